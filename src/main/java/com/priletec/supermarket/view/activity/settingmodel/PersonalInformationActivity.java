/*
 * Shows the signed-in user's profile and lets them change the avatar and nickname or open the
 * address screen. Tapping the avatar row opens a bottom sheet for camera or gallery.
 * onActivityResult passes the chosen picture to uCrop for a square crop into the cache directory.
 * The cropped image is then shown, saved to preferences and handed to ImageLoder. A later
 * "uploadUserImg" event on RxBus makes AvatarPresenter.changeAvatar send the new picture's
 * resource id, and the presenter answers through onSuccess or onError.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.UpdateUserProfilePictureContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.AvatarPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GetFileByUri;
import com.priletec.supermarket.utils.ImageLoder;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener, UpdateUserProfilePictureContract.View2 {

    private ImageView backButton, iconImage;
    private RelativeLayout iconLayout, userNameLayout, nicknameLayout;
    private TextView titleText, usernameText, nicknameText;
    /**
     * Chooses which ImageView onActivityResult updates; only the value 7 maps to iconImage. The
     * same value is also forwarded to ImageLoder.startLoad.
     */
    private int imageTarget = 7;
    /**
     * Starts as an android.resource URI for a bundled drawable and is replaced by the uCrop output
     * once a crop succeeds.
     */
    private Uri imageUri;
    private AvatarPresenter presenter;
    /**
     * Created fresh in initViews and passed to ImageLoder with each cropped avatar.
     */
    private ShoperCommitInfoBean commitInfo;
    private Toolbar toolbar;
    /**
     * Kept so onDestroy can stop listening on the bus.
     */
    private rx.Subscription eventSubscription;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_information);

        // Listens on the app-wide bus for the upload result; the subscription is
        // unsubscribed in onDestroy.
        eventSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                handleEvent((FirstEvent) o);
            }

            // Events with any other code are ignored. The body carries the user id from
            // preferences, the event title as resourceInfoId and two fixed frame-capture sizes of
            // 20. It relies on presenter having been created in initData before an event arrives.
            private void handleEvent(FirstEvent firstEvent) {
                if (firstEvent.getCode().equals("uploadUserImg")) {
                    JSONObject params = new JSONObject();
                    params.put("userId", RxSPTool.getContent(PersonalInformationActivity.this, PrefKeys.userId));
                    params.put("resourceInfoId", firstEvent.getTitle());
                    params.put("heightFrameCapture", 20);
                    params.put("widthFrameCapture", 20);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                    presenter.changeAvatar(body);
                }
            }
        });

    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        iconLayout = (RelativeLayout) findViewById(R.id.icon_rl);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        usernameText = (TextView) findViewById(R.id.username_tv);
        userNameLayout = (RelativeLayout) findViewById(R.id.user_name_rl);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_rl);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        commitInfo = new ShoperCommitInfoBean();
        toolbar = (Toolbar) findViewById(R.id.toolbar_personal_infor_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        iconLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("个人信息");
        presenter = new AvatarPresenter(this);
        Resources resources = getResources();
        imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(R.drawable.ic_launcher_background) + "/" +
                resources.getResourceTypeName(R.drawable.ic_launcher_background) + "/" +
                resources.getResourceEntryName(R.drawable.ic_launcher_background));
        // Loads the saved avatar only when one is stored; otherwise the layout's own image stays.
        // The placeholder and error image are both default_head_icon, so a broken URL falls back
        // to the default head.
        if (!TextUtils.isEmpty(RxSPTool.getContent(this, PrefKeys.userAvatar))) {
            Glide
                    .with(PersonalInformationActivity.this)
                    .load(RxSPTool.getContent(this, PrefKeys.userAvatar))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                            .placeholder(R.mipmap.default_head_icon)
                            .error(R.mipmap.default_head_icon)
                            .dontAnimate()
                            .centerCrop())
                    .into(iconImage);
        }
        if (!TextUtils.isEmpty(RxSPTool.getContent(this, PrefKeys.userName))) {
        }
        // The nickname text is only overwritten when a saved nickname exists.
        if (!TextUtils.isEmpty(RxSPTool.getContent(this, PrefKeys.userNickname))) {
            nicknameText.setText(RxSPTool.getContent(this, PrefKeys.userNickname));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.icon_rl:
                showPhotoChooser();
                break;
            case R.id.user_name_rl:
                SkipUtils.toAdress(this);
                break;
            case R.id.nickname_rl:
                SkipUtils.toChangeNickName(this);
                break;
        }
    }

    /**
     * Builds a bottom-anchored dialog with no padding. Each picker option starts its RxPhotoTool
     * activity and then dismisses the dialog, so the choice comes back through onActivityResult as
     * request 5001 or 5002.
     */
    private void showPhotoChooser() {
        DialogUtils
                .getInstance()
                .with(this)
                .setlayoutId(R.layout.choose_type_setting_photo_layout)
                .setlayoutPosition(Gravity.BOTTOM)
                .setlayoutAnimaType(0)
                .setlayoutPading(0, 0, 0, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {

                    @Override
                    public void getChildView(View view, int positin) {
                        LinearLayout openCamera = (LinearLayout) view.findViewById(R.id.layout_open_cama);
                        LinearLayout openPhotoes = (LinearLayout) view.findViewById(R.id.layout_open_local_photo);
                        TextView dismiss = (TextView) view.findViewById(R.id.dismiss_tv);
                        openCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RxPhotoTool.openCameraImage(PersonalInformationActivity.this);
                                DialogUtils.dismiss();
                            }
                        });
                        openPhotoes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RxPhotoTool.openLocalImage(PersonalInformationActivity.this);
                                DialogUtils.dismiss();
                            }
                        });
                        dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Routes every returned result by request code: camera and gallery results go to uCrop, and
     * the crop result is displayed and handed on for upload. The nickname screen's result updates
     * the text.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // iv is picked once up front and shared by the display cases below.
        ImageView iv = null;
        if (imageTarget == 7) {
            iv = iconImage;
        }
        iv.setVisibility(View.VISIBLE);
        switch (requestCode) {
            // photo taken with the camera
            case 5001:
                // -1 is Activity.RESULT_OK; the camera writes to the path held in RxPhotoTool.imageUriFromCamera rather than
                // returning it in the intent.
                if (resultCode == -1) {
                    startCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            // photo picked from the gallery
            case 5002:
                if (resultCode == -1) {
                    // A gallery result carries the picked image's URI in the intent data.
                    startCrop(data.getData());
                }
                break;
            // Loads RxPhotoTool.cropImageUri into iv without checking resultCode.
            case 5003:
                Glide.with(this).load(RxPhotoTool.cropImageUri)
                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CenterCrop())
                                .placeholder(R.mipmap.default_head_icon)
                                .error(R.mipmap.default_head_icon)
                                .dontAnimate()
                                .centerCrop())
                        .into(iv);
                break;
            case 0:
                // Reads the "nickname" extra from the returned bundle and shows it directly.
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    String nickname = bundle.getString("nickname");
                    nicknameText.setText(nickname);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == -1) {
                    // The crop output replaces the field so the same URI is displayed, stored and
                    // uploaded.
                    imageUri = UCrop.getOutput(data);
                    File file = loadAvatar(imageUri, iv);
                    // Stored under both "AVATAR" and PrefKeys.userAvatar. The latter is what
                    // initData reads, so the new avatar shows on the next visit.
                    RxSPTool.putString(PersonalInformationActivity.this, "AVATAR", imageUri.toString());
                    RxSPTool.putContent(PersonalInformationActivity.this, PrefKeys.userAvatar, imageUri.toString());
                    ImageLoder myloder = new ImageLoder();
                    // Converts the URI to a File path for ImageLoder together with commitInfo and
                    // imageTarget.
                    myloder.startLoad(GetFileByUri.getFileByUri(imageUri, getApplicationContext()).getPath(), commitInfo, imageTarget);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
        }
        // Called after handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts uCrop on the given source. The destination is a file named from the current time, for
     * example yyyyMMdd_HHmmss.jpeg, in the app cache, so each crop gets its own file. The crop is
     * locked to a 1:1 aspect ratio, capped at 1000×1000 pixels, and allows zoom up to 5×.
     */
    private void startCrop(Uri source) {
        String destinationFileName = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        //格式化
        destinationFileName = sdf.format(new Date(time));
        // Local variable that shadows the field; the field is only set when the crop result
        // returns.
        Uri imageUri = null;
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        // 设置导航栏颜色
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // 设置状态栏颜色
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        imageUri = Uri.fromFile(new File(getCacheDir(), destinationFileName + ".jpeg"));
        options.setMaxScaleMultiplier(5.0F);
        // Duration in milliseconds of the animation that fits the image back into the crop bounds.
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(source, imageUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(PersonalInformationActivity.this);
    }

    /**
     * Shows the given URI in target_iv with the same default-head placeholder rules as initData.
     * It returns a File built from the absolute path that RxPhotoTool resolves for that URI.
     */
    private File loadAvatar(Uri file, ImageView target_iv) {
        Glide.with(this).load(file)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .placeholder(R.mipmap.default_head_icon)
                        .error(R.mipmap.default_head_icon)
                        .dontAnimate()
                        .centerCrop())
                .into(target_iv);
        return new File(RxPhotoTool.getImageAbsolutePath(this, file));//将 uri 转化成 file
    }


    @Override
    public void onSuccess(String message, UpdateUserProfilePictureBean bean) {
        // Shows the server message only when the bean reports success; a response with success
        // false shows nothing here.
        if (bean.isSuccess()) {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onError(String message) {
        MyToast.show(this, message);
    }

    /**
     * The bus subscription is released before super.onDestroy, and the presenter's own
     * subscriptions are released after it.
     */
    @Override
    protected void onDestroy() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
