/*
 * Extends BaseBean with a list of strings as Result, readable directly or through accessors.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class HotWord extends BaseBean {

    public List<String> Result;

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> result) {
        Result = result;
    }
}
