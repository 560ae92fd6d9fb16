/*
 * Describes a page layout response that carries its own Code, Message, RequestId, Success and
 * Total fields instead of extending BaseBean. Data nests a page, one SearchBean and a list of
 * containers, each container holding a list of items. Every class implements Serializable, which
 * Java serialization requires of each object reached through these fields.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class NewHomeList implements Serializable {

    public int Code;
    public String Message;
    public String RequestId;
    public boolean Success;
    public int Total;
    public DataBean Data;

    public static class DataBean implements Serializable{

        public String PageId;
        public String Name;
        public String Remark;
        public SearchBean Search;
        public List<ContainersBean> Containers;

        public static class SearchBean implements Serializable{

            public String PageId;
            public int SearchId;
            public String Name;
            public String DefalutText;

        }

        public static class ContainersBean implements Serializable{
            public int ContainerId;
            public String ItemType;
            public String PageId;
            public int Seq;
            public String Title;
            public String SubTitle;
            public String Icon;
            public String BgPic;
            public int Status;
            public String Remark;
            public String LibId;
            public List<ItemsBean> Items;

            public static class ItemsBean implements Serializable{

                /**
                 * ContainerId on each item is a plain int copy, and nothing here checks it against
                 * the owning container's ContainerId.
                 */
                public int ChannelId;
                public String LibId;
                public int ContainerId;
                public String UrlType;
                public String Pic;
                public String BannerUrl;
                public String Keyword;
                public String BgColor;
                public String Name;
                public String Icon;
                public int Seq;
                public int Status;
                public String Remark;
                public int SectionId;
                public int BannerId;
                /**
                 * Declared as Object, so it holds whatever value is assigned; Java serialization
                 * of a NewHomeList throws NotSerializableException if that object is not
                 * Serializable.
                 */
                public Object LimitCid;
            }
        }
    }
}
