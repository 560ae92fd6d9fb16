/*
 * Reply whose Result holds token fields, an int errcode, an errmsg and the logged-in User record.
 */
package com.mivotix.mengyangche.bean;

public class WxLoginBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public String openid;
        /**
         * Declared as Object so Gson accepts a string, null or any other JSON value here.
         */
        public Object errmsg;
        public String access_token;
        public String scope;
        public int expires_in;
        public String refresh_token;
        public String unionid;
        public int errcode;
        public User User;


    }
}
