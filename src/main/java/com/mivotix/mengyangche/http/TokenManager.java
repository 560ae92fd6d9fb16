/*
 * Stores the login tokens and a cached user profile in one private SharedPreferences file, reached
 * through a single instance created in advance. saveToken parses a token JSON string into
 * ResTokenModel and writes its fields. saveUserInfo copies a User and the app's version name into
 * the same file. The getters read those keys back and return a default when a key is absent, and
 * clearToken wipes every key, tokens and profile alike. Writes use apply(), so readers in this
 * process see new values at once while the disk write finishes in the background.
 */
package com.mivotix.mengyangche.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.bean.ResTokenModel;
import com.mivotix.mengyangche.bean.User;
import com.mivotix.mengyangche.util.Constant;

import java.lang.reflect.Type;

public class TokenManager {


    /**
     * Key under which both saveToken and saveUserInfo write the access token, so whichever ran
     * last decides what getAccessToken returns.
     */
    private final String TOKEN_ACCESS = "accessToken";

    private static final String TOKEN_REFRESH = "refreshToken";

    private static final String TOKEN_TYPE = "tokenType";

    private static final String TOKEN_EXPIRES_IN = "expiresIn";

    private static final String TOKEN_EXPIRES_DATE = "expiresDate";

    private static final String APP_TOKEN_STRING = "appTokenString";

    private static final String USER_NICKNAME = "nickname";

    private static final String USER_HEAD = "headUrl";

    private static final String USER_TEL = "tel";

    private static final String USER_CODE = "userCOde";

    private static final String APP_VERSION_NAME = "";

    private static final String USER_WX = "WechatAcct";

    private static final String USER_GROWTH = "growthValue";

    private static final String USER_EARN_ALL = "earnAll";

    private static final String USER_EARN_ONE = "earnOne";

    private static final String USER_EARN_TWO = "earnTwo";

    private static final String USER_EARN_THREE = "earnThree";

    private static final String INVITE_CODE = "inviteCode";

    private static final String USER_TYPE = "userType";

    private static final String VIP_STATUS = "vipStatus";

    private static final String USER_ID = "userId";

    private static final String STARLEVEL = "StarLevel";

    private static final String BIRTHDAY = "birthday";

    private static final String WX_UNIONID = "wxUnionId";


    private SharedPreferences preferences;
    /**
     * Created when the class is first loaded, so MyApplication.getInstance() must already return
     * the application before any code touches TokenManager.
     */
    private static TokenManager tokenManager = new TokenManager();

    private TokenManager(){
        preferences = MyApplication.getInstance().getSharedPreferences(Constant.SHAREDPREFERENCES_TOKEN, Context.MODE_PRIVATE);
    }

    public static TokenManager getInstance(){
        return tokenManager;

    }


    public String getRefreshToken(){

        return preferences.getString(TOKEN_REFRESH, "");
    }

    public String getAccessToken() {
        return preferences.getString(TOKEN_ACCESS, "");
    }

    public String getTokenType() {
        return preferences.getString(TOKEN_TYPE, "");
    }

    public boolean isAccessTokenExist() {
        // True once saveToken or saveUserInfo has stored a non-empty access token; false after
        // clearToken or before any save.
        return !preferences.getString(TOKEN_ACCESS, "").isEmpty();
    }



    /**
     * 保存 accessToken
     *
     * @param resTokenString
     */
    public void saveToken(String resTokenString) {
        Log.d("juyouai","保存");
        ResTokenModel accessToken = null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass gives Gson the target type; the input must be a JSON
        // object, because a null result from fromJson would make the getter calls below throw.
        Type type = new TypeToken<ResTokenModel>() {
        }.getType();
        accessToken = gson.fromJson(resTokenString, type);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN_REFRESH, accessToken.getRefreshToken());
        editor.putString(TOKEN_ACCESS, accessToken.getAccessToken());
        editor.putString(TOKEN_TYPE, accessToken.getTokenType());
        editor.putString(TOKEN_EXPIRES_IN, accessToken.getExpiresIn());

        // apply() updates the in-memory map immediately and persists asynchronously, so a
        // following getAccessToken already sees the new value.
        editor.apply();
    }

    public void clearToken() {

        SharedPreferences.Editor editor = preferences.edit();
        // Removes all keys in this preferences file, including the cached user profile, not only
        // the token entries.
        editor.clear();
        editor.apply();
    }

    public void saveUserInfo(User info){
        PackageInfo pinfo = null;
        // The version name is looked up for this app's own package; on NameNotFoundException pinfo
        // stays null and the exception is only printed.
        try {
            pinfo = MyApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(MyApplication.getInstance().getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Id and Birthday are stored as given, while the fields below are built by string
        // concatenation, so a null field there is saved as the text "null" instead of removing the
        // key.
        editor.putString(USER_ID, info.Id);//id
        editor.putString(BIRTHDAY, info.Birthday);
        editor.putString(USER_NICKNAME, ""+info.NickName);//用户昵称
        editor.putString(USER_HEAD, ""+info.Photo);//用户头像
        editor.putString(USER_TEL, ""+info.Phone);//手机号码
        editor.putString(APP_VERSION_NAME, ""+pinfo.versionName);
        editor.putString(INVITE_CODE, ""+info.Phone);
        editor.putString(STARLEVEL, ""+info.StarLevel);//星级
        // Replaces the access token saved by saveToken with the token carried on the user object.
        editor.putString(TOKEN_ACCESS, ""+info.Token);//token

        editor.apply();
    }


    public String getUserTel(){
        return preferences.getString(USER_TEL, "");
    }

    /**
     * Single-key update that leaves the other profile fields as saveUserInfo wrote them.
     */
    public void setUserTel(String tel){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_TEL, tel);
        editor.apply();
    }

    public String getInviteCode(){
        return preferences.getString(INVITE_CODE, "");
    }


    public int getUserType(){
        // Read with getInt, so the value under this key must have been stored as an int, or
        // SharedPreferences throws ClassCastException.
        return preferences.getInt(USER_TYPE, 0);
    }

    public String getVipStatus(){
        return preferences.getString(VIP_STATUS, "");
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public String getStarlevel() {
        return preferences.getString(STARLEVEL, "");
    }
    public String getBirthday() {
        return preferences.getString(BIRTHDAY, "");
    }

    public String getUserNickname(){
        return preferences.getString(USER_NICKNAME, "");
    }

    public String getUserHead(){

        return preferences.getString(USER_HEAD, "");
    }

    public void setUserHead(String head){

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_HEAD, head);
        editor.apply();
    }

    public void setNickName(String nickName){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_NICKNAME, nickName);
        editor.apply();
    }
    public void setBirthday(String birthday){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BIRTHDAY, birthday);
        editor.apply();
    }

    public String getUserCode(){
        return preferences.getString(USER_CODE, "");
    }

    public String getAppVersionName(){
        return preferences.getString(APP_VERSION_NAME, "");
    }

    public String getUserWx(){
        return preferences.getString(USER_WX, "");
    }

    public float getUserGrowth(){
        // Float reads such as this one and the earnings getters below return 0 when the key has
        // not been written.
        return preferences.getFloat(USER_GROWTH, 0f);
    }
    public float getUserEarnAll(){
        return preferences.getFloat(USER_EARN_ALL, 0f);
    }

    public float getUserEarnOne(){
        return preferences.getFloat(USER_EARN_ONE, 0f);
    }

    public float getUserEarnTwo(){
        return preferences.getFloat(USER_EARN_TWO, 0f);
    }

    public float getUserEarnThree(){
        return preferences.getFloat(USER_EARN_THREE, 0f);
    }
}
