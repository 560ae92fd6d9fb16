package com.mivotix.mengyangche.bean;

/**
 * Data is one String, not an object or list.
 */
public class ProductDes {

    /**
     * Success : true
     * Code : 200
     * Message : string
     * RequestId : string
     * Total : 0
     * Data : string
     */

    public boolean Success;
    public int Code;
    public String Message;
    public String RequestId;
    public int Total;
    public String Data;
}
