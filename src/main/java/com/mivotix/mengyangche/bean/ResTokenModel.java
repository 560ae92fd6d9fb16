/*
 * Gson fills these private fields through SerializedName, which maps the snake_case reply keys
 * onto camelCase names that the getters then expose. expires_in is kept as a String, so a numeric
 * JSON value arrives as its text.
 */
package com.mivotix.mengyangche.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The token response that TokenManager.saveToken stores.
 */
public class ResTokenModel {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }
}
