/*
 * Feedback screen where the user picks feedback tags, writes text, attaches at most three images
 * and submits. init builds the image grid and requests the tag list; setTag turns that list into
 * toggleable chips whose state lives in each ResultBean.choice. Images reach imageItem through the
 * image picker's result. Submitting disables the title button, compresses each image, uploads all
 * of them once every compression is done, and then posts the text, the chosen tag keys and the ids
 * returned by the upload. Every failure re-enables the button, and success closes the screen.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;
import com.jkt.tcompress.OnCompressListener;
import com.squareup.okhttp.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.GirdViewImageAdapter;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.FeedbackTag;
import com.mivotix.mengyangche.bean.FileResultBean;
import com.mivotix.mengyangche.dialog.SelectDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.ImageFileUtil;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.tv_nummber)
    TextView tvNummber;
    @BindView(R.id.iv_addPic)
    ImageView ivAddPic;
    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.layout_tag)
    FlowLayout layoutTag;
    /**
     * The picker and the crop screen both report back with this code, so onActivityResult handles
     * both results in the same branch, reading the EXTRA_RESULT_SELECTION list.
     */
    public static final int REQUEST_CODE_IMAGE = 101;
    private GirdViewImageAdapter simpleAdapter;//网格显示缩略图的适配器
    private ArrayList<String> Imgs = new ArrayList<>();
    /**
     * Local paths of the attached images; the adapter gets this same instance, so changing it and
     * calling notifyDataSetChanged refreshes the grid, and the add button and the picker's
     * maxCount keep it at three entries or fewer.
     */
    private ArrayList<String> imageItem;
    private final int CAP_IMG = REQUEST_CODE_IMAGE;
    private final int CHOOSE_PHOTO = 2;
    /**
     * Stays null until the tag request succeeds; its ResultBean.choice values are the selection
     * state that sendFeedback reads at submit time.
     */
    private FeedbackTag feedbackTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The light-status-bar flag is set only on releases after M, giving dark icons on the
        // white bar set just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_feedback);
        // Binding has to come before init, because init writes to the bound title views and the
        // grid.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("有奖反馈");
        titleR.setText("提交");
        titleR.setTextColor(getResources().getColor(R.color.main_color_red));
        showPic();
        getData();
    }

    private void getData() {
        // Errors are ignored here, so the tag area stays empty and a later submit sends an empty
        // tag list.
        OkHttpClientManager.getInstance().getAsyn(Config.GET_FEED_TAG, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                feedbackTag = new Gson().fromJson(response, FeedbackTag.class);
                // A Code of 200 means success; for any other code the server's Message is shown
                // and no chips are built.
                if (feedbackTag.Code == 200) {
                    setTag(feedbackTag.Result);
                } else {
                    ToastUtil.show(feedbackTag.Message);
                }
            }
        });
    }

    private void setTag(final List<FeedbackTag.ResultBean> comList) {
        // Clearing first keeps a repeated call from stacking duplicate chips.
        layoutTag.removeAllViews();
        //添加反馈标签
        for (int i = 0; i < comList.size(); i++) {
            final FeedbackTag.ResultBean valuesEntity = comList.get(i);
            // Inflated without a parent; the layout params passed to addView supply the fixed 26dp
            // height and the left and top margins instead.
            View view = LayoutInflater.from(this).inflate(R.layout.item_car_item, null);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(valuesEntity.Value);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().
                    getResources().getDimensionPixelSize(R.dimen.d26dp));
            linearParams.leftMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d10dp);
            linearParams.topMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.d6dp);
            layoutTag.addView(view, linearParams);
            // The chip starts highlighted when the server already marks the tag chosen.
            if (valuesEntity.choice == 1) {
                tvName.setBackgroundResource(R.drawable.bg_car_2);
                tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
            }
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap selects an unselected tag, but deselects a selected one only when
                    // another tag is also selected, so at least one stays chosen. For example,
                    // with A selected and B not, tapping A changes nothing; after B is tapped,
                    // tapping A clears it. Any choice value other than 0 or 1 makes the tap do
                    // nothing.
                    switch (valuesEntity.choice) {
                        case 0:
                            tvName.setBackgroundResource(R.drawable.bg_car_2);
                            tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                            valuesEntity.choice = 1;
                            break;
                        case 1://已选择，至少保留一个选中的标签
                            boolean otherChosen = false;
                            for (FeedbackTag.ResultBean bean : comList) {
                                // Skips the tapped tag itself, so only the other tags count toward
                                // otherChosen.
                                if (!valuesEntity.equals(bean)) {
                                    if (bean.choice == 1) {
                                        otherChosen = true;
                                    }
                                }
                            }
                            if (otherChosen) {
                                tvName.setBackgroundResource(R.drawable.bg_car_1);
                                tvName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_96));
                                valuesEntity.choice = 0;
                            }
                            break;
                    }

                }
            });
        }
    }

    private void showPic() {
        imageItem = new ArrayList<>();
        simpleAdapter = new GirdViewImageAdapter(this, imageItem, 1);
        //显示网格适配器
        gridView1.setAdapter(simpleAdapter);
        gridView1.setSelection(R.color.white);
        // Only positions that hold an image open the removal dialog; taps beyond the list size are
        // ignored.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //点击某个网格图片的时候（移除图片）
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // the trailing add cell holds no picture to remove
                if (position < imageItem.size()) dialog(position);
            }
        });
    }

    //对话框，对应点击某个图片的时候移除某个图片，点击确定移除，点击取消不移除
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removes the picked entry and refreshes the grid. When the list becomes empty,
                // the grid is hidden and the add icon returns; for example, confirming on the only
                // image leaves size 0 and shows the add icon.
                if (imageItem != null && imageItem.size() > 0) {
                    imageItem.remove(position);
                    simpleAdapter.notifyDataSetChanged();
                }
                if (imageItem.size() == 0) {
                    ivAddPic.setVisibility(View.VISIBLE);
                    gridView1.setVisibility(View.GONE);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick({R.id.btn_back, R.id.iv_addPic, R.id.title_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_addPic://添加图片
                // The add icon opens the source dialog only while fewer than three images are
                // attached.
                if (imageItem.size() < 3) {
                    showPhotoDialog();
                } else {
                    ToastUtil.show("最多只能上传3张图片");
                }
                break;
            case R.id.title_r://提交
                // Disabling the button prevents duplicate submissions while the request chain
                // runs; each failure path below turns it back on, and success finishes the
                // activity.
                titleR.setEnabled(false);
                compressFile();
                break;
        }

    }

    /**
     * With no images, the compression and upload steps are skipped and the feedback is posted with
     * an empty image list.
     */
    private void compressFile() {
        //没有图片时直接提交反馈
        if (imageItem.isEmpty()) {
            sendFeedback(new ArrayList<String>());
            return;
        }
        // fileKey keeps each original path as the upload key. files is filled by index, because
        // compression callbacks can arrive in any order.
        final String[] fileKey = new String[imageItem.size()];
        final File[] files = new File[imageItem.size()];
        for (int i = 0; i < imageItem.size(); i++) {
            File file = new File(imageItem.get(i));
            fileKey[i] = imageItem.get(i);
            final int finalI = i;
            ImageFileUtil.getImage(file, new OnCompressListener<File>() {
                @Override
                public void onCompressFinish(boolean success, File result) {
                    if (success) {
                        files[finalI] = result;
                        boolean finish = true;
                        // The upload starts only when no slot is still null. For example, with
                        // three images whose callbacks arrive for indexes 2, 0 and then 1, only
                        // the callback for 1 uploads.
                        for (File r : files) {
                            if (r == null) {
                                finish = false;
                            }
                        }
                        if (finish) {
                            uploadFile(files, fileKey);
                        }
                        LogUtils.e("");
                    } else {
                        // A failed compression re-enables submit so the user can try again.
                        titleR.setEnabled(true);
                    }
                }
            });
        }
    }

    //显示pop
    public void showPhotoDialog() {
        List<String> listItem = new ArrayList<>();
        listItem.add("相册");

        showDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // The picker's limit is three minus the images already attached; with one
                        // attached, it allows two more.
                        SImagePicker.from(FeedBackActivity.this)
                                .maxCount(3 - imageItem.size())
                                .rowCount(3)
                                .showCamera(true)
                                .pickText(R.string.btn_ok)
                                .pickMode(SImagePicker.MODE_IMAGE)
                                .forResult(REQUEST_CODE_IMAGE);
                        break;
                    case 1: {
                        //从相册获取图片
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setType("image/*");
                        // This result comes back under CHOOSE_PHOTO, where its Uri is resolved to
                        // a file path before the crop screen opens.
                        startActivityForResult(intent, CHOOSE_PHOTO);
                        break;
                    }
                }
            }
        }, listItem);

    }

    //打开相册回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is first turned into a file path and then sent to the crop screen,
        // which replies with REQUEST_CODE_IMAGE.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_PHOTO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                handleImageOnKitKat(data);
            } else {
                handleImageBeforeKitKat(data);
            }
        }
        switch (requestCode) {
            case (REQUEST_CODE_IMAGE):
                if (resultCode == RESULT_OK) {
                    // A result without the selection list returns early and leaves the list and
                    // the UI unchanged.
                    ArrayList<String> ImgPath = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    if (ImgPath != null) {
                        imageItem.addAll(ImgPath);
                    } else {
                        return;
                    }
                    tvNummber.setText("最多上传3张照片" + " " + "0/" + imageItem.size());
                    // Once any image is attached, the grid replaces the add icon.
                    ivAddPic.setVisibility(View.GONE);
                    gridView1.setVisibility(View.VISIBLE);
                    simpleAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    private void uploadFile(File[] files, String[] fileKeys) {
        // Posts every compressed file with its key. On Code 200, the server's Result list goes to
        // sendFeedback as the image ids; otherwise the message is shown and submit is re-enabled.
        OkHttpClientManager.getInstance().postFile(Config.FILE_POST, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                titleR.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                FileResultBean bean = new Gson().fromJson(response, FileResultBean.class);
                if (bean.Code == 200) {
                    sendFeedback(bean.Result);
                } else {
                    ToastUtil.show(bean.Message);
                    titleR.setEnabled(true);
                }
            }
        }, files, fileKeys);
    }

    private void sendFeedback(List<String> keys) {
        Map<String, String> params = new HashMap<>();
        // The user id comes from TokenManager, and the tag and image lists are sent as JSON
        // strings inside the form map.
        params.put("ClientId", TokenManager.getInstance().getUserId());
        List<Integer> tags = new ArrayList<>();
        // Only tags with choice 1 are sent. Key is parsed with Integer.valueOf, so a non-numeric
        // Key throws NumberFormatException. For example, with keys "1" and "3" selected, TagsJson
        // is [1,3].
        // No tags are sent when the tag list never arrived.
        if (feedbackTag != null && feedbackTag.Result != null)
        for (FeedbackTag.ResultBean bean : feedbackTag.Result) {
            if (bean.choice == 1) {
                tags.add(Integer.valueOf(bean.Key));
            }
        }
        params.put("TagsJson", new Gson().toJson(tags));
        params.put("Content", etFeedback.getText().toString() + "");
        params.put("Imgs", new Gson().toJson(keys));
        OkHttpClientManager.getInstance().postByMap2(Config.ADD_FEED, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                titleR.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.Code == 200) {
                    ToastUtil.show("反馈已提交");
                    finish();
                } else {
                    ToastUtil.show(bean.Message);
                    titleR.setEnabled(true);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // A media document id such as "image:42" splits to "42", which becomes the _ID selection
        // on the external images table; a downloads document id is parsed as a long and appended
        // to the public downloads Uri.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri,则通居document id 处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri，和普通处理方式
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        // imagePath stays null when no branch matches or the query finds no row, and that null is
        // still passed on to the crop screen.
        displayImage(imagePath);//根据图片路径显示图片

    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    //跳转到剪切界面
    private void displayImage(String imagePath) {
        intent = new Intent(this, CupActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("width", "1f");//宽度比例
        intent.putExtra("height", "1f");//高度比例
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CODE_IMAGE);

    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Reads the DATA column of the first row only; a null cursor or an empty result returns
        // null, and the cursor is closed whenever one is returned.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            }
            cursor.close();
        }
        return path;
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, list);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;

    }
}
