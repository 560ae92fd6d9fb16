/*
 * Extends BaseBean with a Result holding two counts and two lists, of ClientToolsContractsBean and
 * NoticesBean entries. Every member is a public field with no accessors, and the sample comment
 * lists the keys the fields mirror; unset counts read 0 and unset lists null.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class MyToolBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        /**
         * ClientToolsContracts : [{"Name":"string","H5Path":"string","Feature":"string","Type":"string","Ico":"string","Id":0,"Order":0}]
         * Notices : [{"Id":0,"Name":"string","H5LinkAddress":"string","LinkShowText":"string","Icon":"string"}]
         * CarCount : 0
         * CouponCount : 0
         */

        public int CarCount;
        public int CouponCount;
        public List<ClientToolsContractsBean> ClientToolsContracts;
        public List<NoticesBean> Notices;

        /**
         * Type is a String, and Order is an int stored as given; no code here orders the list by
         * it.
         */
        public static class ClientToolsContractsBean {
            /**
             * Name : string
             * H5Path : string
             * Feature : string
             * Type : string
             * Ico : string
             * Id : 0
             * Order : 0
             */

            public String Name;
            public String H5Path;
            public String Feature;
            public String Type;
            public String Ico;
            public int Id;
            public int Order;
        }

        /**
         * Same five fields as HomeBean.ResultBean.Notices but a separate type, so values cannot
         * pass between the two without copying field by field.
         */
        public static class NoticesBean {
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
    }
}
