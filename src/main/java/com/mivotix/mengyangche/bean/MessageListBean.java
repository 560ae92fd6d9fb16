/*
 * Extends BaseBean with a list of message rows as Result; fields are public, ReadStatus and Type
 * are ints and CreateTime is a string.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class MessageListBean extends BaseBean{

    public List<ResultBean> Result;

    public static class ResultBean {

        public int Id;
        public int Type;
        public String Title;
        public String Content;
        public String ICon;
        public String H5FilePath;
        public String CreateTime;
        public int ReadStatus;

    }
}
