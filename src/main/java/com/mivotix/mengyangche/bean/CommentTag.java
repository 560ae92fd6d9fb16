package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * Reply to GET_COMMENT_TAG: the tags a comment can carry. A tag whose StarLevelsStr holds "1" is
 * offered for low ratings.
 */
public class CommentTag extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public List<CommentTagListBean> CommentTagList;

        public static class CommentTagListBean {
            public String TagName;
            public String StarLevelsStr;
            /**
             * 1 when picked on screen; never sent.
             */
            public int choice;
        }
    }
}
