/*
 * Holds a token reply whose JSON keys (access_token, expires_in, refresh_token, openid, scope,
 * unionid, errcode) Gson maps onto differently named private fields through @SerializedName.
 * Callers read the parsed values through the getters, and the setters let code fill an instance by
 * hand.
 */
package com.mivotix.mengyangche.bean;

import com.google.gson.annotations.SerializedName;

public class ResWxTokenModel {

    /**
     * Gson sets these private fields by reflection and matches on the annotation value, not the
     * field name, so renaming a field is harmless but editing an annotation string breaks the
     * mapping.
     */
    @SerializedName("access_token")
    private String wxAccessToken;
    @SerializedName("expires_in")
    private int wxExpiresIn;
    @SerializedName("refresh_token")
    private String wxRefreshToken;
    @SerializedName("openid")
    private String wxOpenId;
    @SerializedName("scope")
    private String wxScope;
    @SerializedName("unionid")
    private String wxUnionId;
    /**
     * Unlike the other keys, errcode is public with no accessor, so callers read it directly; it
     * stays null when the reply has no errcode key.
     */
    @SerializedName("errcode")
    public String errcode;


    public String getWxAccessToken() {
        return wxAccessToken;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public int getWxExpiresIn() {
        return wxExpiresIn;
    }

    public void setWxExpiresIn(int wxExpiresIn) {
        this.wxExpiresIn = wxExpiresIn;
    }

    public String getWxRefreshToken() {
        return wxRefreshToken;
    }

    public void setWxRefreshToken(String wxRefreshToken) {
        this.wxRefreshToken = wxRefreshToken;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxScope() {
        return wxScope;
    }

    public void setWxScope(String wxScope) {
        this.wxScope = wxScope;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }
}
