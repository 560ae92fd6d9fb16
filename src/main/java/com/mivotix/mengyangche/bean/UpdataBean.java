/*
 * Reply whose Result holds a download address, a force-update flag, an int version number and an
 * int device code, read from lowercase JSON keys.
 */
package com.mivotix.mengyangche.bean;

public class UpdataBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public String downloadaddress;
        public boolean isforceupdate;
        public int versionno;
        public int device;
    }
}
