/*
 * Serializable holder for invoice details: personal or company title, company tax number, email
 * and phone, all strings.
 */
package com.mivotix.mengyangche.bean.info;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {
    public String PersonalTitle; //个人发票抬头
    public String CompanyTitle;// 公司发票抬头
    public String CompanyTax; //公司税号
    public String Mail;//邮箱
    public String Tel;


}
