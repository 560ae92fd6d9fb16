package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * GET_FEED_TAG answer: the feedback tags. Key is numeric; choice 1 marks a chosen tag.
 */
public class FeedbackTag extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean {
        public String Key;
        public String Value;
        public int choice;
    }
}
