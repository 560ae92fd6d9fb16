package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * Brand catalogue (ALL_CAR): the brands grouped by index letter, plus the recommended brands.
 * The group key is "key" in the tree and "Key" in the recommends, as the server sends them.
 */
public class AllCarBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public List<AutoBrandTreesBean> AutoBrandTrees;
        public List<AutoBrandRecommendsBean> AutoBrandRecommends;

        public static class AutoBrandTreesBean {
            public String key;
            public List<UserEntity> Datas;
        }

        public static class AutoBrandRecommendsBean {
            public String Key;
            public String BrandId;
            public String Name;
            public String Icon;
        }
    }
}
