/*
 * Sets up the app-wide messaging, push and image-picker services at start-up and holds static
 * state and constants that other screens share. onCreate first stores the instance, then starts
 * the JMessage chat client and JPush and reads the push registration ID. If TokenManager already
 * has an access token, it logs the chat client in right away. It then configures the image picker.
 * loginOut clears the token and sends the user back to the WXEntryActivity screen.
 */
package com.mivotix.mengyangche;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.mivotix.mengyangche.bean.Token;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.FrescoImageLoader;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Starts empty and is replaced in onCreate with the ID that JPush reports.
     */
    public static String RegistrationID = "";

    public static List<Message> ids = new ArrayList();
    private static MyApplication application;
    public static Token token;
    public static List<Message> forwardMsg = new ArrayList<>();
    //转发

    public static final String ATALL = "atall";
    /**
     * Within each group of int constants below the values are distinct (26, 27, 15, 31, 32, 25 and
     * 1 to 7), so a switch can tell them apart.
     */
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final int RESULT_CODE_AT_ALL = 32;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int FILE_MESSAGE = 4;
    public static final int BUSINESS_CARD = 7;
    public static final String CONV_TITLE = "conv_title";
    public static final String MSG_LIST_JSON = "msg_list_json";
    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    public static Conversation delConversation;

    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    public static String THUMP_PICTURE_DIR;


    /**
     * onCreate assigns application, so calls made after start-up return the running instance.
     */
    public static MyApplication getInstance() {
        if (application == null) application = new MyApplication();
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any service is initialised, so getInstance already returns this object
        // during the set-up calls below.
        application = this;
        // The chat client is initialised before the login call further down, which depends on it.
        JMessageClient.init(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Read after JPushInterface.init, because the ID is requested from the push service that
        // init starts.
        RegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
        LogUtils.e("JPush getRegistrationID 1111:  ", RegistrationID);


        LogUtils.e(" getAccessToken :  " + !TokenManager.getInstance().getAccessToken().isEmpty());
        // Only a stored, non-empty access token triggers login; the chat user name is the user ID,
        // and the password is that ID with every hyphen removed.
        if (!TokenManager.getInstance().getAccessToken().isEmpty())
            JMessageClient.login(TokenManager.getInstance().getUserId(), TokenManager.getInstance().getUserId().replaceAll("-", ""), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // The callback only logs the result code and message, so a failed login does
                    // not change any app state.
                    LogUtils.e(" JMessageClient.login :  " + i + "   " + s);
                }
            });


        //图片选择器配置
        SImagePicker.init(new PickerConfig.Builder()
                .setAppContext(this)
                .setImageLoader(new FrescoImageLoader())//图片加载方式，用户自己实现
                .setToolbaseColor(getResources().getColor(R.color.black))
                .build()
        );
    }

    /**
     * The token is cleared before the login screen opens. FLAG_ACTIVITY_NEW_TASK is needed because
     * the activity is started from the application context rather than from an activity, and
     * CLEAR_TOP removes the matching activity from the stack.
     */
    public void loginOut() {
        TokenManager.getInstance().clearToken();
        Intent intent = new Intent(getApplicationContext(),WXEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
