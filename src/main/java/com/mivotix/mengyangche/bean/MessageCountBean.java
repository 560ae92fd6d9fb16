/*
 * Extends BaseBean with a Result holding one DefaultActivityBean and a list of StasticsDatasBean
 * entries, each pairing a MessageType int and its text with a Count; every member is a public
 * field without accessors.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class MessageCountBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {

        public DefaultActivityBean DefaultActivity;
        public List<StasticsDatasBean> StasticsDatas;

        public static class DefaultActivityBean {

            public int Id;
            public String Name;
            public String Title;
            public String Content;
            public String ICon;
            public String SendUserTypeJsons;
            public String H5FilePath;
            /**
             * SendStatus is a boolean, while SendUserTypeJsons and CreateTime stay plain strings
             * that nothing here parses.
             */
            public boolean SendStatus;
            public String CreateTime;
        }

        public static class StasticsDatasBean {
            /**
             * MessageType : 0
             * MessageTypeStr : string
             * Count : 0
             */

            public int MessageType;
            public String MessageTypeStr;
            public int Count;
        }
    }
}
