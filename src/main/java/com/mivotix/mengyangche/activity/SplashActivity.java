/*
 * Launch screen that either forwards a deep link straight to a goods page or, after a two-second
 * pause, moves on to the next screen. onCreate logs the parts of any incoming URI, then for a VIEW
 * intent pulls goodsId from the link. A non-empty id starts GoodsDetailsActivity marked as a share
 * and finishes at once. Otherwise mRunnable is posted on mhandler and later calls goHome. goHome
 * picks the welcome guide until the first_open flag is set, and after that picks the random-ad
 * screen or the main screen by isAd. isAd starts false and nothing shown changes it.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.SpUtils;

import org.xutils.common.util.LogUtil;

public class SplashActivity extends Activity {
    /**
     * Preference key whose stored flag decides in goHome whether the welcome guide is still shown.
     */
    private static final String FIRST_OPEN = "first_open";
    private ImageView imageView;
    private boolean isAd = false;
    /**
     * The empty string means no goods link was found, and onCreate tests for exactly that value.
     */
    private String goodsId="";
    /**
     * Created during field initialisation on the thread that builds the activity, so the posted
     * runnable runs on that thread's looper.
     */
    Handler mhandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
          goHome();
        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        LogUtil.e("SplashActivity  onCreate ");
        Uri uri = getIntent().getData();
        if (uri != null) {
            LogUtils.d(" uri : ", uri.toString());
            String name = uri.getQueryParameter("name");
            String rscheme = uri.getScheme();
            String rhost = uri.getHost();
            String rport = uri.getPort()+"";
            String rpath = uri.getPath();
            String rquery = uri.getQuery();
            Log.e("randomad", "获得的数据name=" + name + "/rscheme"+rscheme+"/rhosthost"+rhost+"/rport"+rport+"/rpath"+rpath+"/rquery"+rquery);
        }
        // Deep link: take the goods id from the query, or from the end of the URI when there is none
        Intent launchIntent = getIntent();
        // Only VIEW intents, which is how links arrive, are parsed for an id; other launches keep
        // goodsId empty.
        if ("android.intent.action.VIEW".equals(launchIntent.getAction())) {
            Uri link = launchIntent.getData();
            if(link!=null){
                LogUtils.d(" uri1 : ", link.toString());
                String host = link.getHost();
                String dataString = launchIntent.getDataString();
                String id = link.getQueryParameter("id");
                String path = link.getPath();
                String encodedPath = link.getEncodedPath();
                String queryString = link.getQuery();
                // A link that ends in '/' yields "" and falls through to the normal splash. A
                // query without '=' gives indexOf -1, so the whole query up to the first '&' is
                // used.
                if(queryString == null){
                    // With no query, the id is everything after the last '/': ".../goods/42" gives "42".
                    goodsId = link.toString().substring(link.toString().lastIndexOf("/") + 1, link.toString().length());
                }else {
                    // Takes the first parameter's value: "id=42&x=1" gives "42".
                    goodsId = queryString.substring(queryString.indexOf("=")+1, queryString.length()).split("&")[0];
                }
            }

        }
        // With an id, the splash delay is never posted, so goHome does not run for this launch.
        if(!goodsId.equals("")){
            Intent intent = new Intent(this, GoodsDetailsActivity.class);
            intent.putExtra("talkingPageName", "");
            intent.putExtra("flag", "share");
            intent.putExtra("goodsId", ""+goodsId);
            // NEW_TASK lets the details screen start as its own task when the app was opened from
            // outside.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity(intent);
            finish();
        }else {
            imageView = (ImageView)findViewById(R.id.imgView_splash);
            // Two seconds (2000 ms) pass before mRunnable calls goHome.
            mhandler.postDelayed(mRunnable, 2000);
            getAd();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void goHome() {
        // Until SpUtils reports FIRST_OPEN as true, every launch goes to the welcome guide.
        if(!SpUtils.getBoolean(this,FIRST_OPEN)){
            startActivity(new Intent(this,WelcomeGuideActivity.class));
        } else {
            startActivity(isAd?new Intent(this, RandomAdActivity.class):new Intent(this,MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    private void getAd() {
    }
}
