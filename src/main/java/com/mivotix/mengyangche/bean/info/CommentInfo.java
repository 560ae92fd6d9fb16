package com.mivotix.mengyangche.bean.info;

import java.util.List;

public class CommentInfo {

    public String OrderId;
    public String ClientUserId;
    public String EngineerUserId;
    /**
     * JSON list of the picked tag names, e.g. ["准时","专业"].
     */
    public String TagCountsJson = "";
    /**
     * The overall comment.
     */
    public String Content;
    /**
     * A comment defaults to five stars if the caller sets nothing, and TagCountsJson defaults to
     * an empty string rather than null.
     */
    public int StarLevel = 5;
    public List<GoodsBean> CommodityCommentsList;

    public static class GoodsBean {
        public String CommodityId;
        public String Content;
        public List<String> Imgs;
    }
}
