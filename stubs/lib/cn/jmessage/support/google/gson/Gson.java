// Stand-in for JMessage's repackaged Gson (cn.jmessage.support.google.gson.Gson): hands every call on to the
// served com.google.gson.Gson, which is final and so can't be extended.
package cn.jmessage.support.google.gson;

import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
