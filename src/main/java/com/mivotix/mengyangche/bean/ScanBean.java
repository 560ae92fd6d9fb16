/*
 * Reply whose Result is one object holding a Feature number, a CodeStr and a Parameter string.
 */
package com.mivotix.mengyangche.bean;

public class ScanBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public int Feature;
        public String CodeStr;
        public String Parameter;
    }
}
