/*
 * Collects the first page of a merchant sign-up: shop type, name, addresses, a map location mark
 * and two photos, a logo and a storefront image. Each photo goes from a picker dialog to the
 * camera or gallery, then to a square UCrop crop, then back to onActivityResult. That handler
 * shows the image, starts an upload through ImageLoder and listens on RxBus for the returned image
 * id. The shared ShoperCommitInfoBean gathers location details, image ids and form values, and
 * goes to the second step once the next button's delayed check passes. uploadType must be set by
 * the tap that opens the picker, because it picks which ImageView and upload slot the later result
 * fills.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GetFileByUri;
import com.priletec.supermarket.utils.ImageLoder;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.mapmodel.AddShopMarkActivity;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：商家注册第一步，填写店铺基本信息
 */
public class RegisterFirstStepActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Listener for upload-finished events. It is replaced on each 5003 result and released in
     * onDestroy, so one listener at a time writes image ids into the bean.
     */
    private rx.Subscription uploadSubscription;
    private LinearLayout shopLogoLayout, shopInfoLayout;
    private Toolbar toolbar;
    private ImageView backBtn, shopLogoIv, shopInfoIv;
    private TextView titleTv;
    private ImageView rightIcon;
    /**
     * Uri of the last cropped image. uploadImage and the 5003 branch read the file path from this
     * field rather than from their own arguments.
     */
    private Uri imageUri;
    private RelativeLayout nextButton;
    private RadioGroup shopTypeGroup;
    private EditText shopNameEt, shopAddressEt, detailAddressEt;
    private TextView addressMarkTv;
    private RadioButton selectedShopType;
    private SafeDialog loadingDialog;
    private LinearLayout locationMarkLayout;

    /**
     * Read in onActivityResult to choose the target ImageView, and passed to ImageLoder.startLoad
     * to choose the upload slot.
     */
    private int uploadType = 0;//0代表上传商店logo，1代表上传店铺门头
    /**
     * Bean built up across this screen: location fields from the map reply, image ids from RxBus
     * events, then the form values just before moving to step two.
     */
    private ShoperCommitInfoBean shopInfo;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_resiste_first_step);

    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        rightIcon.setVisibility(View.GONE);
        //初始化对象
        shopInfo = new ShoperCommitInfoBean();
        nextButton = (RelativeLayout) findViewById(R.id.registerfirst_next_rl);
        shopLogoLayout = (LinearLayout) findViewById(R.id.upload_shop_logo);
        shopInfoLayout = (LinearLayout) findViewById(R.id.upload_shop_info_img);
        shopLogoIv = (ImageView) findViewById(R.id.shop_logo_iv);
        shopInfoIv = (ImageView) findViewById(R.id.shop_info_iv);
        shopTypeGroup = (RadioGroup) findViewById(R.id.choose_shop_type_rg);
        shopNameEt = (EditText) findViewById(R.id.shop_name);
        shopAddressEt = (EditText) findViewById(R.id.shop_address);
        detailAddressEt = (EditText) findViewById(R.id.shop_detail_address);
        addressMarkTv = (TextView) findViewById(R.id.shop_address_mark);
        locationMarkLayout = (LinearLayout) findViewById(R.id.location_mark_ll);
        toolbar = (Toolbar) findViewById(R.id.toolbar_register_stepone_layout);
        // ImmersionBar.setTitleBar pads the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
        shopLogoLayout.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        locationMarkLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("商家注册");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Real-name data is read from shared preferences on every resume. Coming back from the
        // authentication screen without both values stored shows the prompt again.
        String userTrueName = RxSPTool.getContent(this, PrefKeys.userTruename);
        String idCard = RxSPTool.getContent(this, PrefKeys.idCard);

        if (TextUtils.isEmpty(userTrueName) || TextUtils.isEmpty(idCard)) {
            showRealNameDialog();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.upload_shop_logo:
                // The slot is recorded before the picker opens, because the image only arrives
                // later in onActivityResult, which has no other way to tell logo from storefront.
                uploadType = 0;
                showPhotoPicker();
                break;
            case R.id.upload_shop_info_img:
                uploadType = 1;
                showPhotoPicker();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.registerfirst_next_rl:
                // The loading dialog is shown only when one has been assigned. Every exit path of
                // the delayed check below hides it again.
                if (null != loadingDialog) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
                // The Handler is bound to the main thread's looper, so the check runs on the UI
                // thread 1500 ms after the tap, with the dialog up in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //获取数据
                        selectedShopType = (RadioButton) findViewById(shopTypeGroup.getCheckedRadioButtonId());
                        String shopType = selectedShopType.getText().toString();
                        String shopName = shopNameEt.getText().toString();
                        String shopAddress = shopAddressEt.getText().toString();
                        String detailAddress = detailAddressEt.getText().toString();
                        String shopMark = addressMarkTv.getText().toString();

                        if (TextUtils.isEmpty(shopType)) {
                            MyToast.show(RegisterFirstStepActivity.this, "请选择店铺类型");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(shopName)) {
                            MyToast.show(RegisterFirstStepActivity.this, "店铺名字不能为空");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(shopAddress)) {
                            MyToast.show(RegisterFirstStepActivity.this, "店铺地址不能为空");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(detailAddress)) {
                            MyToast.show(RegisterFirstStepActivity.this, "店铺详细地址不能为空");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(shopMark) || "+添加标记".equals(shopMark)) {
                            MyToast.show(RegisterFirstStepActivity.this, "位置标记不能为空");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(shopInfo.getShopLogoId())) {
                            MyToast.show(RegisterFirstStepActivity.this, "请设置店铺logo图片");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (TextUtils.isEmpty(shopInfo.getShopInfoId())) {
                            MyToast.show(RegisterFirstStepActivity.this, "请设置店铺完整门头图片");
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else {
                            //设置数据
                            if (shopType.contains("网店")) {
                                shopInfo.setShopType("22");
                            } else if (shopType.contains("实体店")) {
                                shopInfo.setShopType("23");
                            } else if (shopType.contains("直营")) {
                                shopInfo.setShopType("24");
                            }
                            shopInfo.setShopName(shopName);
                            shopInfo.setShopAddress(shopAddress);
                            shopInfo.setShopDetailAddress(detailAddress);
                            shopInfo.setShopMark(shopMark);
                            //传送数据
                            Logger.d("在第一步要传的店铺信息==》", new Gson().toJson(shopInfo));
                            if (null != loadingDialog) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            // Hands the filled bean to the second step and closes this screen, so
                            // going back from step two does not return here.
                            SkipUtils.toRegisterSecondStep(RegisterFirstStepActivity.this, shopInfo);
                            com.vondear.rxtool.RxActivityTool.finishActivity(RegisterFirstStepActivity.this);
                        }
                    }
                }, 1500);

                break;
            case R.id.location_mark_ll:
                // Request code 1001 routes the map screen's reply to the location branch of
                // onActivityResult.
                Intent intent = new Intent(context, AddShopMarkActivity.class);
                intent.putExtra("title", "位置");
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Bottom sheet with camera, gallery and cancel. The first two start RxPhotoTool's capture or
     * picker and close the sheet; the reply is handled in onActivityResult.
     */
    private void showPhotoPicker() {
        DialogUtils.getInstance()
                .with(RegisterFirstStepActivity.this)
                .setlayoutId(R.layout.choose_type_setting_photo_layout)
                .setlayoutPosition(Gravity.BOTTOM)
                .setlayoutAnimaType(0)
                .setlayoutPading(0, 0, 0, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        LinearLayout cameraLayout = (LinearLayout) view.findViewById(R.id.layout_open_cama);
                        LinearLayout photoLayout = (LinearLayout) view.findViewById(R.id.layout_open_local_photo);
                        TextView dismissTv = (TextView) view.findViewById(R.id.dismiss_tv);
                        cameraLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxPhotoTool.openCameraImage(RegisterFirstStepActivity.this);
                                DialogUtils.dismiss();
                            }
                        });
                        photoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxPhotoTool.openLocalImage(RegisterFirstStepActivity.this);
                                DialogUtils.dismiss();
                            }
                        });
                        dismissTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The target view comes from uploadType. It is made visible before the request code is
        // examined, and the location branch hides it again.
        ImageView uploadView = null;
        if (uploadType == 0) {
            uploadView = shopLogoIv;
        } else if (uploadType == 1) {
            uploadView = shopInfoIv;
        }
        uploadView.setVisibility(View.VISIBLE);
        switch (requestCode) {
            // 69 and 96 are UCrop's crop request code and error result code. A successful crop
            // shows the image, starts its upload and stores its Uri under AVATAR in shared
            // preferences.
            case 69://裁剪返回
                if (resultCode == RESULT_OK) {
                    imageUri = UCrop.getOutput(data);
                    uploadImage(imageUri, uploadView);
                    RxSPTool.putString(RegisterFirstStepActivity.this, "AVATAR", imageUri.toString());
                } else if (resultCode == 96) {
                    UCrop.getError(data);
                }
                break;
            case 96://裁剪出错
                UCrop.getError(data);
                break;
            // Location picked on the map screen. The labels fill the mark and detail-address
            // views, coordinates default to 0.0 when the extras are missing, and the region fields
            // go straight into the bean.
            case 1001:
                if (data != null) {
                    uploadView.setVisibility(View.GONE);
                    String address_name = "";
                    String detail_address = "";
                    if (data.getStringExtra("address_name") != null) {
                        address_name = data.getStringExtra("address_name");
                        addressMarkTv.setText(address_name);
                    }
                    if (data.getStringExtra("detail_address") != null) {
                        detail_address = data.getStringExtra("detail_address");
                        detailAddressEt.setText(detail_address);
                    }
                    shopInfo.setLat(data.getDoubleExtra("lat", 0.0d));
                    shopInfo.setLon(data.getDoubleExtra("lon", 0.0d));
                    shopInfo.setCountry(data.getStringExtra("country"));
                    shopInfo.setStreet(data.getStringExtra("street"));
                    shopInfo.setStreetNumber(data.getStringExtra("streetNumber"));
                    shopInfo.setProvince(data.getStringExtra("province"));
                    shopInfo.setBusiness(data.getStringExtra("business"));
                    shopInfo.setCity(data.getStringExtra("city"));
                    shopInfo.setDistrict(data.getStringExtra("district"));
                }
                break;
            case 5001://拍照返回，裁剪拍下的图片
                // The camera output is read from RxPhotoTool's static Uri, not from data.
                if (resultCode == RESULT_OK) {
                    cropImage(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002://相册返回，裁剪选中的图片
                if (resultCode == RESULT_OK) {
                    // The gallery reply carries the chosen image's Uri in data.
                    cropImage(data.getData());
                }
                break;
            case 5003: {
                // Shows RxPhotoTool's crop output, uploads the file behind imageUri, then
                // subscribes for the id the upload reports.
                ImageLodingUtil.getInstance(this).setImageLoader(RxPhotoTool.cropImageUri, uploadView, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                String path = GetFileByUri.getFileByUri(imageUri, getApplicationContext()).getPath();
                new ImageLoder().startLoad(path, shopInfo, uploadType);
                //上传完成后记录返回的图片id
                if (uploadSubscription != null) {
                    uploadSubscription.unsubscribe();
                }
                // Events are handled on the main thread. The event code, not uploadType, decides
                // whether the title becomes the logo id or the storefront id.
                uploadSubscription = RxBus.getDefault().toObservable(FirstEvent.class).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Object>() {
                            @Override
                            public void call(Object event) {
                                FirstEvent firstEvent = (FirstEvent) event;
                                if (firstEvent.getCode().equals("uploadLogoImg")) {
                                    shopInfo.setShopLogoId(firstEvent.getTitle());
                                }
                                if (firstEvent.getCode().equals("uploadMentouImg")) {
                                    shopInfo.setShopInfoId(firstEvent.getTitle());
                                }
                            }
                        });
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops into a new JPEG in the cache directory, named by the pattern yyyyMMdd_HHmmss, at a
     * fixed 1:1 ratio with zoom up to 5x. UCrop replies with request code 69, so the result lands
     * in that branch.
     */
    private void cropImage(Uri inputUri) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String str = simpleDateFormat.format(new Date(time));
        String destinationFileName = str + ".jpeg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(android.support.v4.app.ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(android.support.v4.app.ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0F);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(inputUri, destinationUri)
                .withAspectRatio(1.0F, 1.0F)
                .withOptions(options)
                .start(this);
    }

    private File uploadImage(Uri uri, ImageView uploadView) {
        // The path comes from the imageUri field, which the caller in the 69 branch has just set
        // to the same Uri as the argument.
        ImageLodingUtil.getInstance(RegisterFirstStepActivity.this).setImageLoader(uri, uploadView, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
        String path = GetFileByUri.getFileByUri(imageUri, getApplicationContext()).getPath();
        new ImageLoder().startLoad(path, shopInfo, uploadType);
        return new File(RxPhotoTool.getImageAbsolutePath(RegisterFirstStepActivity.this, uri));
    }

    /**
     * 实名认证提示框
     */
    private void showRealNameDialog() {
        // The positive button opens real-name authentication and the negative one finishes this
        // screen, so registration cannot go on from here without it.
        AAMyAlertDialog alertDialog = new AAMyAlertDialog(RegisterFirstStepActivity.this);


        alertDialog.setMessage("温馨提示");
        alertDialog.setMessageRed("您还没有进行实名认证，需要实名认证之后才能继续操作！");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SkipUtils.toRealNameAuthentication(RegisterFirstStepActivity.this);
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the RxBus listener so upload events after the screen closes no longer write
        // into its bean.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
