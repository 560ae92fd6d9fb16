/*
 * Gson fills each private field through SerializedName, which ties it to the matching lowercase
 * key of the WeChat sns/userinfo reply; the getters only read these fields.
 */
package com.mivotix.mengyangche.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat user profile (sns/userinfo) as parsed on the WeChat sign-in path.
 */
public class ResWxUserInfoModel {

    /**
     * The field stays null when the reply omits the key, because Gson leaves absent fields at
     * their default value.
     */
    @SerializedName("unionid")
    private String unionId;
    @SerializedName("openid")
    private String openId;
    @SerializedName("nickname")
    private String nickName;
    /**
     * sex is stored as the raw integer from the reply and defaults to 0 when the reply omits it.
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("headimgurl")
    private String headImgUrl;
    @SerializedName("country")
    private String country;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        // Prints all eight fields on one line, with openid first.
        return "ResWxUserInfoModel{openid=" + openId + ", unionid=" + unionId + ", nickname=" + nickName
                + ", sex=" + sex + ", headimgurl=" + headImgUrl + ", country=" + country
                + ", province=" + province + ", city=" + city + "}";
    }
}
