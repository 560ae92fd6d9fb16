/*
 * Holds a composite response: HomeBean extends BaseBean with one Result, and ResultBean gathers a
 * single WindowBean and seven lists whose element types are declared inside ResultBean. Field
 * names match the capitalised keys given in the sample comments. WindowBean, BannersBean,
 * HotCategorysBean, ArticlesBean and its TagsBean add getters and setters over their public
 * fields, while the other nested types offer fields only. Every accessor reads or writes one
 * field, so no call order matters and nothing is copied or defaulted.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class HomeBean extends BaseBean {

    /**
     * Null until assigned; getResult returns it as stored, so callers must check for null before
     * reaching into the sections.
     */
    public ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    public static class ResultBean {

        /**
         * The one single-object section; each of the seven lists below also starts as null, not
         * empty, so callers must check before iterating.
         */
        public WindowBean Window;
        public List<BannersBean> Banners;
        public List<HotCategorysBean> HotCategorys;
        public List<ClientCarsBean> ClientCars;
        /**
         * The field and the nested class share the name Notices: inside ResultBean, a bare Notices
         * in an expression means this field, while in type positions such as List<Notices> or new
         * Notices() it means the class.
         */
        public List<Notices> Notices;
        public List<AdsenseBean> Adsenses;
        public List<ArticlesBean> Articles;
        public List<Category> CategoryList;

        /**
         * Has the same four fields as BannersBean yet is a separate type, so neither can be
         * assigned to the other, and a change to one shape must be repeated in the other to keep
         * them alike.
         */
        public static class WindowBean {
            /**
             * Id : 0
             * Name : string
             * ShowImgPath : string
             * H5FilePath : string
             */

            public int Id;
            public String Name;
            public String ShowImgPath;
            public String H5FilePath;

            public int getId() {
                return Id;
            }

            /**
             * The parameter shares the field's name, so this. is required; a bare Id = Id would
             * only assign the parameter to itself and leave the field at 0.
             */
            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getShowImgPath() {
                return ShowImgPath;
            }

            public void setShowImgPath(String ShowImgPath) {
                this.ShowImgPath = ShowImgPath;
            }

            public String getH5FilePath() {
                return H5FilePath;
            }

            public void setH5FilePath(String H5FilePath) {
                this.H5FilePath = H5FilePath;
            }
        }

        /**
         * Accessors mirror WindowBean exactly; getters return stored values unchanged, so an unset
         * ShowImgPath or H5FilePath reads as null.
         */
        public static class BannersBean {
            /**
             * Id : 0
             * Name : string
             * ShowImgPath : string
             * H5FilePath : string
             */

            public int Id;
            public String Name;
            public String ShowImgPath;
            public String H5FilePath;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getShowImgPath() {
                return ShowImgPath;
            }

            public void setShowImgPath(String ShowImgPath) {
                this.ShowImgPath = ShowImgPath;
            }

            public String getH5FilePath() {
                return H5FilePath;
            }

            public void setH5FilePath(String H5FilePath) {
                this.H5FilePath = H5FilePath;
            }
        }

        /**
         * ShowType is a String here, whereas AdsenseBean.ShowType is an int; Order is stored as
         * given, and nothing in this class sorts HotCategorys by it.
         */
        public static class HotCategorysBean {
            /**
             * Name : string
             * Ico : string
             * ShowType : string
             * LinkAddress : string
             * Order : 0
             */

            public String Name;
            public String Ico;
            public String ShowType;
            public String LinkAddress;
            public int Order;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getIco() {
                return Ico;
            }

            public void setIco(String Ico) {
                this.Ico = Ico;
            }

            public String getShowType() {
                return ShowType;
            }

            public void setShowType(String ShowType) {
                this.ShowType = ShowType;
            }

            public String getLinkAddress() {
                return LinkAddress;
            }

            public void setLinkAddress(String LinkAddress) {
                this.LinkAddress = LinkAddress;
            }

            public int getOrder() {
                return Order;
            }

            public void setOrder(int Order) {
                this.Order = Order;
            }
        }

        /**
         * ClientCarsBean, Notices, AdsenseBean and Category have public fields only, so code reads
         * them directly and unset fields keep Java defaults: 0 for ints and null for strings.
         */
        public static class ClientCarsBean {
            /**
             * Id : 0
             * LicensePlate : string
             */

            public int Id;
            public String LicensePlate;
        }

        public static class Notices {
            /**
             * Id : 0
             * Name : string
             * H5LinkAddress : string
             * LinkShowText : string
             * Icon : string
             */

            public int Id;
            public String Name;
            public String H5LinkAddress;
            public String LinkShowText;
            public String Icon;
        }

        public static class AdsenseBean {
            /**
             * Id : 0
             * Name : string
             * ShowType : 0
             * LinkShowImg : string
             * H5LinkAddress : string
             */

            public int Id;
            public String Name;
            public int ShowType;
            public String LinkShowImg;
            public String H5LinkAddress;
        }

        /**
         * LayerType and ArticleType each have a text twin, LayerTypeCn and ArticleTypeCn, stored
         * independently; setting one never updates the other. Prices are doubles, so a sample
         * value of 0 and fractional amounts such as 19.9 both fit.
         */
        public static class ArticlesBean {

            /**
             * Id : 0
             * Title : string
             * Summary : string
             * LayerType : 0
             * LayerTypeCn : string
             * ArticleType : 0
             * ArticleTypeCn : string
             * PayPrice : 0
             * OldPrice : 0
             * H5Path : string
             * Tags : [{"Tag":"string","IsHot":true}]
             * ShowImgs : ["string"]
             */


            public int Id;
            public String Title;
            public String Summary;
            public int LayerType;
            public String LayerTypeCn;
            public int ArticleType;
            public String ArticleTypeCn;
            public double PayPrice;
            public double OldPrice;
            public String H5Path;
            /**
             * getTags and getShowImgs return the stored list itself, not a copy, so adding to the
             * returned list changes this bean; both stay null until set.
             */
            public List<TagsBean> Tags;
            public List<String> ShowImgs;

            public int getId() {
                return Id;
            }

            /**
             * Parameter names differ from the fields only in case, so Id = id reaches the field
             * without this.; setH5Path, setTags and setShowImgs reuse the field name and therefore
             * need this.
             */
            public void setId(int id) {
                Id = id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String summary) {
                Summary = summary;
            }

            public int getLayerType() {
                return LayerType;
            }

            public void setLayerType(int layerType) {
                LayerType = layerType;
            }

            public String getLayerTypeCn() {
                return LayerTypeCn;
            }

            public void setLayerTypeCn(String layerTypeCn) {
                LayerTypeCn = layerTypeCn;
            }

            public int getArticleType() {
                return ArticleType;
            }

            public void setArticleType(int articleType) {
                ArticleType = articleType;
            }

            public String getArticleTypeCn() {
                return ArticleTypeCn;
            }

            public void setArticleTypeCn(String articleTypeCn) {
                ArticleTypeCn = articleTypeCn;
            }

            public double getPayPrice() {
                return PayPrice;
            }

            public void setPayPrice(double payPrice) {
                PayPrice = payPrice;
            }

            public double getOldPrice() {
                return OldPrice;
            }

            public void setOldPrice(double oldPrice) {
                OldPrice = oldPrice;
            }

            public String getH5Path() {
                return H5Path;
            }

            public void setH5Path(String H5Path) {
                this.H5Path = H5Path;
            }

            public List<TagsBean> getTags() {
                return Tags;
            }

            public void setTags(List<TagsBean> Tags) {
                this.Tags = Tags;
            }

            public List<String> getShowImgs() {
                return ShowImgs;
            }

            public void setShowImgs(List<String> ShowImgs) {
                this.ShowImgs = ShowImgs;
            }

            /**
             * Element type of ArticlesBean.Tags, one entry per tag with its IsHot flag; an unset
             * flag reads false.
             */
            public static class TagsBean {
                /**
                 * Tag : string
                 * IsHot : true
                 */

                public String Tag;
                public boolean IsHot;

                public String getTag() {
                    return Tag;
                }

                public void setTag(String Tag) {
                    this.Tag = Tag;
                }

                /**
                 * The getter for a boolean field named IsHot, hence the doubled prefix in isIsHot;
                 * it returns the field unchanged.
                 */
                public boolean isIsHot() {
                    return IsHot;
                }

                public void setIsHot(boolean IsHot) {
                    this.IsHot = IsHot;
                }
            }
        }
        /**
         * Public fields only; OrderBy is stored as given and nothing here sorts CategoryList by
         * it.
         */
        public static class Category {
            public int Id;
            public String Name;
            public int OrderBy;
        }
    }
}
