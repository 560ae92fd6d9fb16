/*
 * Reply whose Result is a single string.
 */
package com.mivotix.mengyangche.bean;

public class StringBean extends BaseBean {
    public String Result;
}
