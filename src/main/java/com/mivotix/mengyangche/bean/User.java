/*
 * Holds an account's fields as public members named after their JSON keys, so Gson fills them
 * directly; WxLoginBean and UserInfoTset embed it.
 */
package com.mivotix.mengyangche.bean;

public class User {
    public String Id;
    public String Phone;
    public String NickName;
    public String Birthday;
    public String Photo;
    public String Token;
    public String ResisterTime;
    public String ResisterTimeStr;
    public double Money;
    public int StarLevel;
    public String StarLevelStr;
    public int OrderCount;
    public String IndexWindowJsons;
}
