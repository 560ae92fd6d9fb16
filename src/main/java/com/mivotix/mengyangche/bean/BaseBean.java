package com.mivotix.mengyangche.bean;

import java.io.Serializable;

/**
 * The envelope every server reply carries. Code 200 means success; the subclasses declare Result.
 */
public class BaseBean implements Serializable {
    public int Code;
    public String Message;
    public int Total;
}
