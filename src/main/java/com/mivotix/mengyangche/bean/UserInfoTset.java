/*
 * Envelope with an error flag, a code, a message and a User result, stored in private fields
 * behind getters and setters. Gson maps the keys IsError, Code, Message and Result directly to the
 * matching field names, since none has @SerializedName.
 */
package com.mivotix.mengyangche.bean;

public class UserInfoTset {

    private boolean IsError;
    private String Code;
    private String Message;
    private User Result;



    /**
     * Gson reads the field itself, so this getter's name has no effect on parsing.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public User getResult() {
        return Result;
    }

    public void setResult(User Result) {
        this.Result = Result;
    }

}
