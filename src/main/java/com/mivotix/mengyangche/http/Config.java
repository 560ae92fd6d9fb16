/*
 * Holds the backend URLs as string constants, each built once when the class loads. Callers hand
 * them to the HTTP client; no method here builds or checks a URL. Changing the server needs no
 * edit below, but it only takes effect in a new process.
 */
package com.mivotix.mengyangche.http;

/**
 * Addresses of the app's backend. The server address comes from the system property
 * {@code mengyangche.server} (loopback by default); each endpoint is {@code BASE_URL + "api/<NAME>"}.
 * Constants that callers append an id or path to end with "/".
 */
public class Config {

    /**
     * Read only once, when Config is first used. Setting the property later has no effect, because
     * every constant below has already been joined from this value. The value must end with a
     * slash, since the endpoints append straight onto it: a value ending in a port number with no
     * slash would run directly into "api/...".
     */
    public static final String BASE_URL = System.getProperty("mengyangche.server", "http://127.0.0.1:8790/");

    /**
     * Each path repeats its constant's name letter for letter. Renaming a constant leaves the
     * request path unchanged, but editing the string changes what the server receives.
     */
    public static final String ADD_ADDRESS = BASE_URL + "api/ADD_ADDRESS";
    public static final String ADD_CAR_VIN = BASE_URL + "api/ADD_CAR_VIN";
    public static final String ADD_COMMENT = BASE_URL + "api/ADD_COMMENT";
    public static final String ADD_FEED = BASE_URL + "api/ADD_FEED";
    public static final String ALL_ADDRESS = BASE_URL + "api/ALL_ADDRESS";
    public static final String ALL_CAR = BASE_URL + "api/ALL_CAR";
    /**
     * Worked example: with an id of 42 appended, the request path ends in api/ALL_CARD/42.
     */
    public static final String ALL_CARD = BASE_URL + "api/ALL_CARD/";
    public static final String ALL_CAR_CHILDREN = BASE_URL + "api/ALL_CAR_CHILDREN";
    public static final String ALL_COMMENT = BASE_URL + "api/ALL_COMMENT";
    public static final String API_ORDER = BASE_URL + "api/API_ORDER";
    public static final String CAR_ADD = BASE_URL + "api/CAR_ADD";
    public static final String CAR_COLOR = BASE_URL + "api/CAR_COLOR";
    public static final String CAR_CONFIG = BASE_URL + "api/CAR_CONFIG";
    public static final String CAR_DELETE = BASE_URL + "api/CAR_DELETE";
    public static final String DEFAULT_CAR = BASE_URL + "api/DEFAULT_CAR";
    public static final String DELETE_ADDRESS = BASE_URL + "api/DELETE_ADDRESS";
    public static final String ENGINEER_INFO = BASE_URL + "api/ENGINEER_INFO";
    public static final String ENGINEER_PHONE = BASE_URL + "api/ENGINEER_PHONE";
    public static final String FILE_POST = BASE_URL + "api/FILE_POST";
    public static final String GETSERVICE = BASE_URL + "api/GETSERVICE";
    public static final String GET_COMMENT_TAG = BASE_URL + "api/GET_COMMENT_TAG/";
    public static final String GET_COUPON = BASE_URL + "api/GET_COUPON";
    public static final String GET_FEED_TAG = BASE_URL + "api/GET_FEED_TAG";
    public static final String GET_HOME_LIST = BASE_URL + "api/GET_HOME_LIST";
    public static final String GET_NOWRETE = BASE_URL + "api/GET_NOWRETE";
    public static final String HOME_CONFIG = BASE_URL + "api/HOME_CONFIG";
    /**
     * MCOUPONS_LIST and USER_MCOUPONS_LIST end in a slash and expect a segment appended, while
     * USER_CARD does not. A caller switching between them must match the right form.
     */
    public static final String MCOUPONS_LIST = BASE_URL + "api/MCOUPONS_LIST/";
    public static final String MESSAFE_LIST = BASE_URL + "api/MESSAFE_LIST";
    public static final String MY_TOOL = BASE_URL + "api/MY_TOOL";
    public static final String ORDER_CANCEL = BASE_URL + "api/ORDER_CANCEL";
    public static final String ORDER_COMPLETE = BASE_URL + "api/ORDER_COMPLETE";
    public static final String ORDER_DETAIL = BASE_URL + "api/ORDER_DETAIL";
    public static final String ORDER_GOOD = BASE_URL + "api/ORDER_GOOD";
    public static final String ORDER_PAY_MENT = BASE_URL + "api/ORDER_PAY_MENT";
    public static final String ORDER_UPDATA = BASE_URL + "api/ORDER_UPDATA";
    public static final String PAY_RECHARGEPAY = BASE_URL + "api/PAY_RECHARGEPAY";
    public static final String PAY_REWARD = BASE_URL + "api/PAY_REWARD";
    public static final String SEND_PWD_CODE = BASE_URL + "api/SEND_PWD_CODE";
    public static final String SEND_REGISTER_CODE = BASE_URL + "api/SEND_REGISTER_CODE";
    public static final String SEND_UPDATE_PHONE = BASE_URL + "api/SEND_UPDATE_PHONE";
    /**
     * SERIVCE_TIME and SERIVCE_TIME_NEW are separate paths. Each expects its own appended segment.
     */
    public static final String SERIVCE_TIME = BASE_URL + "api/SERIVCE_TIME/";
    public static final String SERIVCE_TIME_NEW = BASE_URL + "api/SERIVCE_TIME_NEW/";
    public static final String SERVICE_GOODS_LIST = BASE_URL + "api/SERVICE_GOODS_LIST/";
    public static final String SUB_INVOICE = BASE_URL + "api/SUB_INVOICE";
    public static final String SUB_REPARATION = BASE_URL + "api/SUB_REPARATION";
    public static final String UPDATEPWD = BASE_URL + "api/UPDATEPWD";
    public static final String UPDATEUSER = BASE_URL + "api/UPDATEUSER";
    public static final String UPDATE_PHONE = BASE_URL + "api/UPDATE_PHONE";
    /**
     * The URL_ prefix of these names is part of the request path too, not only of the constant
     * name.
     */
    public static final String URL_LOGIN = BASE_URL + "api/URL_LOGIN";
    public static final String URL_LOGIN_WECHAT = BASE_URL + "api/URL_LOGIN_WECHAT";
    public static final String URL_REGISTER = BASE_URL + "api/URL_REGISTER";
    public static final String USER_ALL_CAR = BASE_URL + "api/USER_ALL_CAR";
    public static final String USER_CARD = BASE_URL + "api/USER_CARD";
    public static final String USER_MCOUPONS_LIST = BASE_URL + "api/USER_MCOUPONS_LIST/";
    public static final String VERIFICATION_PWD_CODE = BASE_URL + "api/VERIFICATION_PWD_CODE";
    public static final String VERIFICATION_REGISTER_CODE = BASE_URL + "api/VERIFICATION_REGISTER_CODE";
    public static final String VERIFICATION_UPDATE_PHONE = BASE_URL + "api/VERIFICATION_UPDATE_PHONE";

    /** product details (GoodsDetailsActivity → ProductDetail) */
    public static final String PRODUCT_DETAIL = BASE_URL + "api/PRODUCT_DETAIL";
    /** hot search words (GoodsSearchActivity, HotWord) */
    public static final String HOT_WORD = BASE_URL + "api/HOT_WORD";
    /** parts-mall channel list (NewHomeList) */
    public static final String NEW_HOME_LIST = BASE_URL + "api/NEW_HOME_LIST";
    /** the user's order list (OrderListData) */
    public static final String ORDER_LIST = BASE_URL + "api/ORDER_LIST";
    /** delete a finished order from the user's list (OrderAdapter, state 93) */
    public static final String ORDER_DELETE = BASE_URL + "api/ORDER_DELETE";
    /** bind a phone to a WeChat openid (BindTelActivity): send the code, then bind with it */
    public static final String SEND_BIND_CODE = BASE_URL + "api/SEND_BIND_CODE";
    public static final String BIND_PHONE = BASE_URL + "api/BIND_PHONE";
    /** token for a user id (TokenApi) */
    public static final String URL_TOKEN = BASE_URL + "api/URL_TOKEN";

    /** Stand-ins for the OCR service's token and VIN endpoints (AddVinActivity), on the same server. */
    public static final String OCR_TOKEN = BASE_URL + "ocr/token";
    /**
     * Like OCR_TOKEN, this path sits under ocr/ in lower case. It does not follow the api/<NAME>
     * pattern and cannot be derived from the constant's name.
     */
    public static final String OCR_VIN = BASE_URL + "ocr/vin_code";

    /** WeChat app secret (placeholder; only the unused direct WeChat token request sends it). */
    public static final String WEIXIN_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
