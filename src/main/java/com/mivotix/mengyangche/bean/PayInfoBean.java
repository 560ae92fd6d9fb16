/*
 * Extends BaseBean with one String Result and adds Serializable, otherwise matching OrderPay.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;

public class PayInfoBean extends BaseBean implements Serializable {

    public String Result;
}
