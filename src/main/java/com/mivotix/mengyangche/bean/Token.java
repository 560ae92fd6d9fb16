/*
 * The field names match the snake_case keys of the token reply, so a parser can fill them without
 * annotations.
 */
package com.mivotix.mengyangche.bean;

/**
 * The token response as MyApplication keeps it.
 */
public class Token {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public String expires_in;

    @Override
    public String toString() {
        // refresh_token is left out of the printed text.
        return "Token{access_token=" + access_token + ", token_type=" + token_type + ", expires_in=" + expires_in + "}";
    }
}
