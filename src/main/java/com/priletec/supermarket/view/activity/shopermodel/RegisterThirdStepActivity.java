/*
 * Runs the third step of merchant registration: it collects business-licence and
 * legal-representative details, lets the user pick, crop, show and upload several images, and then
 * submits the whole application. The ShoperCommitInfoBean passed in from the earlier steps is the
 * shared state. Validation writes the typed fields into it, and bus events write uploaded image
 * ids into it. submitStore then turns it into a nested ShoperRequestInfoBean sent as JSON through
 * ShopCheckInPresenter, whose callbacks are onSuccess and onError. Image picking is a chain:
 * onClick records pickTarget, showPickerDialog starts the camera or gallery, and onActivityResult
 * crops the result, then shows and uploads it into the view that pickTarget selects.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShopCheckInCommitBean;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.bean.ShoperRequestInfoBean;
import com.priletec.supermarket.contract.ShopCheckInCommitContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.ShopCheckInPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GetFileByUri;
import com.priletec.supermarket.utils.ImageLoder;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Acts as its own click listener for every clickable view, and as the presenter's View2, receiving
 * the outcome of the check-in request.
 */
public class RegisterThirdStepActivity extends BaseActivity implements View.OnClickListener, ShopCheckInCommitContract.View2 {
    private ImageView backButton;
    /**
     * Read from the intent, with -1 when the extra is absent. submitStore uses it to decide how
     * the delivery configuration is sent.
     */
    int checkType = 0;
    /**
     * Arrives from the previous step, and every later method reads or fills it. It must be
     * non-null, because initData dereferences it straight away.
     */
    private ShoperCommitInfoBean commitInfo;
    /**
     * Read from the intent, with -1 when absent. It is copied into the request only when checkType
     * is 0, 1 or 2.
     */
    int deliveryBossType = 0;
    private EditText idNumEdit;
    /**
     * Output URI of the most recent crop. loadPickedImage and the 5003 branch read this field to
     * find the file to upload.
     */
    private Uri imageUri;
    private ImageView licenseImage;
    private LinearLayout licenseLayout;
    private EditText licenseNameEdit;
    private EditText licenseNumEdit;
    /**
     * Created once in initData. It is shown while the delayed validation runs and is dismissed on
     * every outcome.
     */
    private SafeDialog loadingDialog;
    private RelativeLayout nextLayout;
    private EditText originNumEdit;
    private EditText ownerNameEdit;
    private EditText ownerTelEdit;
    // Which image receives the picked photo: 3 step-three image, 4 shop logo, 5 shop info image, 6 account permit image
    private int pickTarget;
    private RelativeLayout popupConfirmLayout;
    /**
     * Confirmation popup shown after validation passes. onPause sets it to null, so each
     * showSubmitPopup builds a fresh one.
     */
    private PopupWindow submitPopup;
    private ShopCheckInPresenter shopCheckInPresenter;
    private ImageView shopInfoImage;
    private LinearLayout shopInfoUploadLayout;
    private ImageView shopLogoImage;
    private LinearLayout shopLogoUploadLayout;
    private ImageView stepThreeImage;
    private LinearLayout stepThreeLoadLayout;
    private Toolbar toolbar;
    private ImageView topRightImage;
    private TextView titleText;
    private TextView uploadTip;
    private TextView uploadTipContent;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_third_step);
    }

    @Override
    protected void initViews() {
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.titleText = (TextView) findViewById(R.id.tv_top_tittle);
        this.topRightImage = (ImageView) findViewById(R.id.iv_top_right);
        // This step has no top-right action, so its icon is hidden.
        this.topRightImage.setVisibility(View.GONE);
        this.nextLayout = (RelativeLayout) findViewById(R.id.registerthird_next_rl);
        this.stepThreeLoadLayout = (LinearLayout) findViewById(R.id.step_three_load_img);
        this.stepThreeImage = (ImageView) findViewById(R.id.step_three_iv);
        this.licenseNameEdit = (EditText) findViewById(R.id.registerthird_lisencename_et);
        this.licenseNumEdit = (EditText) findViewById(R.id.registerthird_lisencenum_et);
        this.originNumEdit = (EditText) findViewById(R.id.registerthird_origan_num);
        this.ownerNameEdit = (EditText) findViewById(R.id.registerthird_ownername_et);
        this.idNumEdit = (EditText) findViewById(R.id.registerthird_idnum_et);
        this.ownerTelEdit = (EditText) findViewById(R.id.registerthird_ownertel_et);
        this.shopLogoUploadLayout = (LinearLayout) findViewById(R.id.upload_shop_logo);
        this.shopInfoUploadLayout = (LinearLayout) findViewById(R.id.upload_shop_info_img);
        this.licenseLayout = (LinearLayout) findViewById(R.id.kaihuxuke_layout);
        this.shopLogoImage = (ImageView) findViewById(R.id.shop_logo_iv);
        this.shopInfoImage = (ImageView) findViewById(R.id.shop_info_iv);
        this.licenseImage = (ImageView) findViewById(R.id.kaihuxuke_iv);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_register_stepthree_layout);
        // Lets ImmersionBar adjust the toolbar for the status bar. It needs the toolbar reference
        // assigned on the line above.
        ImmersionBar.setTitleBar(this, this.toolbar);
        this.shopLogoUploadLayout = (LinearLayout) findViewById(R.id.upload_shop_logo);
        this.shopInfoUploadLayout = (LinearLayout) findViewById(R.id.upload_shop_info_img);
        this.licenseLayout = (LinearLayout) findViewById(R.id.kaihuxuke_layout);
        this.shopLogoImage = (ImageView) findViewById(R.id.shop_logo_iv);
        this.shopInfoImage = (ImageView) findViewById(R.id.shop_info_iv);
        this.licenseImage = (ImageView) findViewById(R.id.kaihuxuke_iv);
        this.uploadTip = (TextView) findViewById(R.id.tv_shangchuang1);
        this.uploadTipContent = (TextView) findViewById(R.id.tv_shangchuang1_content);
    }

    @Override
    protected void initListeners() {
        // All six views share onClick, which tells them apart by view id.
        this.nextLayout.setOnClickListener(this);
        this.stepThreeLoadLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.shopLogoUploadLayout.setOnClickListener(this);
        this.shopInfoUploadLayout.setOnClickListener(this);
        this.licenseLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.titleText.setText("商家注册");
        // The earlier step must supply this extra. The next few lines dereference the bean, so a
        // missing extra throws here.
        this.commitInfo = (ShoperCommitInfoBean) getIntent().getSerializableExtra("delivery_shopdata2");
        this.checkType = getIntent().getIntExtra("checkType", -1);
        this.deliveryBossType = getIntent().getIntExtra("deliveryBossType", -1);
        this.commitInfo.getShopName();
        Logger.d("在第三步收到的传过来的店铺信息==》", new Gson().toJson(this.commitInfo));
        // The presenter keeps this activity as its view and later reports to onSuccess or onError.
        this.shopCheckInPresenter = new ShopCheckInPresenter(this);
        // The null check keeps a single dialog instance for the activity's lifetime.
        if (this.loadingDialog == null) {
            this.loadingDialog = createProgressDialog(this, "加载中……");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.kaihuxuke_layout:
                // Value 6 makes the next picked image go to licenseImage. The other upload cases
                // below use 3, 4 and 5 in the same way.
                this.pickTarget = 6;
                showPickerDialog();
                return;
            case R.id.registerthird_next_rl:
                // Shows the dialog only if it is not already up, so a second tap does not stack
                // dialogs.
                if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                // The checks run 1500 ms later on the main thread, because the Handler is created
                // there. The loading dialog stays visible for that time. A second tap during the
                // wait posts a second independent check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String lisencename = RegisterThirdStepActivity.this.licenseNameEdit.getText().toString();
                        String lisencenum = RegisterThirdStepActivity.this.licenseNumEdit.getText().toString();
                        String origannum = RegisterThirdStepActivity.this.originNumEdit.getText().toString();
                        String ownername = RegisterThirdStepActivity.this.ownerNameEdit.getText().toString();
                        String idnum = RegisterThirdStepActivity.this.idNumEdit.getText().toString();
                        String ownertel = RegisterThirdStepActivity.this.ownerTelEdit.getText().toString();
                        // The checks run in a fixed order: licence image, six text fields, then
                        // both ID-card images. Only the first missing item is reported, so one tap
                        // yields at most one toast. The image checks read ids that the upload bus
                        // events store in commitInfo.
                        if (TextUtils.isEmpty(RegisterThirdStepActivity.this.commitInfo.getLisenceImg())) {
                            MyToast.show(RegisterThirdStepActivity.this, "请完善营业执照照片");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(lisencename)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入营业执照名称");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(lisencenum)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入营业执照注册号");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(origannum)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入组织机构代码");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(ownername)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入法人名称");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(idnum)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入法人身份证号");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(ownertel)) {
                            MyToast.show(RegisterThirdStepActivity.this, "请输入法人电话");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(RegisterThirdStepActivity.this.commitInfo.getShenfenzheng1())) {
                            MyToast.show(RegisterThirdStepActivity.this, "请完善法人身份证正面图片");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else if (TextUtils.isEmpty(RegisterThirdStepActivity.this.commitInfo.getShenfenzheng2())) {
                            MyToast.show(RegisterThirdStepActivity.this, "请完善法人身份证背面图片");
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                        } else {
                            // The typed values reach commitInfo only once every check has passed.
                            // submitStore later reads them back from there, not from the
                            // EditTexts.
                            RegisterThirdStepActivity.this.commitInfo.setLisencename(lisencename);
                            RegisterThirdStepActivity.this.commitInfo.setLisencenameNum(lisencenum);
                            RegisterThirdStepActivity.this.commitInfo.setOriganNum(origannum);
                            RegisterThirdStepActivity.this.commitInfo.setBossName(ownername);
                            RegisterThirdStepActivity.this.commitInfo.setIdCardNum(idnum);
                            RegisterThirdStepActivity.this.commitInfo.setBossTel(ownertel);
                            if (RegisterThirdStepActivity.this.loadingDialog != null && RegisterThirdStepActivity.this.loadingDialog.isShowing()) {
                                RegisterThirdStepActivity.this.loadingDialog.dismiss();
                            }
                            // The confirm button in this popup is the only route to submitStore.
                            RegisterThirdStepActivity.this.showSubmitPopup();
                        }
                    }
                }, 1500);
                return;
            case R.id.step_three_load_img:
                this.pickTarget = 3;
                showPickerDialog();
                return;
            case R.id.upload_shop_info_img:
                this.pickTarget = 5;
                showPickerDialog();
                return;
            case R.id.upload_shop_logo:
                this.pickTarget = 4;
                showPickerDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Each call inflates a new popup, sized to wrap its content and centred by gravity 17. The
     * window behind is dimmed to half opacity. Because the popup is focusable, it takes touches
     * and the back key. WindowRestoreListener undoes the dimming on dismissal, and the popup stays
     * open until onSuccess or onPause closes it.
     */
    private void showSubmitPopup() {
        View view = View.inflate(this, R.layout.registerfour_submit_pop, null);
        this.popupConfirmLayout = (RelativeLayout) view.findViewById(R.id.registerfour_confirm_rl);
        setWindowAlpha(0.5f);
        this.submitPopup = new PopupWindow(view, -2, -2);
        this.submitPopup.setFocusable(true);
        this.submitPopup.showAtLocation(view, 17, 0, 0);
        // Value 16 is SOFT_INPUT_ADJUST_RESIZE, so the popup is resized rather than covered when a
        // keyboard appears.
        this.submitPopup.setSoftInputMode(16);
        this.submitPopup.setOnDismissListener(new WindowRestoreListener());
        this.popupConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterThirdStepActivity.this.submitStore();
            }
        });
    }

    /**
     * The attributes are read, changed and written back, because editing the LayoutParams object
     * alone does not update the window. For example, 0.5f dims it and 1.0f restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.alpha = alpha;
        getWindow().setAttributes(attr);
    }

    @Override
    public void onSuccess(String msg, ShopCheckInCommitBean bean) {
        // Only a successful bean closes anything. When isSuccess is false the popup and any dialog
        // stay as they are, and no message is shown.
        if (bean.isSuccess()) {
            if (this.submitPopup != null && this.submitPopup.isShowing()) {
                this.submitPopup.dismiss();
            }
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            // The toast text is the bean's data string.
            MyToast.show(this, bean.getData());
            // Finishes this activity, then every activity RxActivityTool tracks, leaving the
            // registration flow entirely.
            com.vondear.rxtool.RxActivityTool.finishActivity(this);
            com.vondear.rxtool.RxActivityTool.finishAllActivity();
        }
    }

    @Override
    public void onError(String message) {
        // A failed request keeps the confirm popup open, so the user can tap confirm again.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        MyToast.show(this, message);
    }

    /**
     * Copies commitInfo into the request's nested beans. Each sub-bean is built, filled, then
     * attached to requestInfoBean, and the result is serialised and handed to the presenter.
     */
    private void submitStore() {
        ShoperRequestInfoBean requestInfoBean = new ShoperRequestInfoBean();
        ShoperRequestInfoBean.DeliveryConfigBean normalWayBean = new ShoperRequestInfoBean.DeliveryConfigBean();
        // checkType 0 sends no delivery configuration, and 1 sends the full standard and increment
        // pricing. Value 2 sends an empty DeliveryConfigBean. Any other value, such as the -1
        // default, also sends an empty bean and leaves the boss type unset.
        if (this.checkType == 0) {
            requestInfoBean.setDeliveryBossType(this.deliveryBossType);
            normalWayBean = null;
        } else if (this.checkType == 1) {
            normalWayBean.setNormDist(this.commitInfo.getStandardDistance());
            normalWayBean.setNormWeight(this.commitInfo.getStandardWeight());
            normalWayBean.setMinDeliveryFee(this.commitInfo.getStandardPrice());
            normalWayBean.setIncreaseDist(this.commitInfo.getIncrementDistance());
            normalWayBean.setIncreaseDistFee(this.commitInfo.getIncrementDistancePrice());
            normalWayBean.setIncreaseWeight(this.commitInfo.getIncrementWeight());
            normalWayBean.setIncreaseWeightFee(this.commitInfo.getIncrementWeightPrice());
            normalWayBean.setMaxDist(this.commitInfo.getFarthestDistance());
            normalWayBean.setMaxWeight(this.commitInfo.getMostWeight());
            requestInfoBean.setDeliveryBossType(this.deliveryBossType);
        } else if (this.checkType == 2) {
            requestInfoBean.setDeliveryBossType(this.deliveryBossType);
        }
        // For checkType 0 this sets null, which Gson leaves out of the JSON by default.
        requestInfoBean.setDeliveryConfig(normalWayBean);
        ShoperRequestInfoBean.StoreBean storeBean = new ShoperRequestInfoBean.StoreBean();
        storeBean.setStoreType(this.commitInfo.getShopType());
        storeBean.setName(this.commitInfo.getShopName());
        // The shop address fills both the store's address info and the location's address.
        storeBean.setAddressInfo(this.commitInfo.getShopAddress());
        requestInfoBean.setStore(storeBean);
        ShoperRequestInfoBean.StoreLocationBean storeLocationInfoBean = new ShoperRequestInfoBean.StoreLocationBean();
        storeLocationInfoBean.setAddress(this.commitInfo.getShopAddress());
        storeLocationInfoBean.setLatitude(this.commitInfo.getLat());
        storeLocationInfoBean.setLongitude(this.commitInfo.getLon());
        storeLocationInfoBean.setCity(this.commitInfo.getCity());
        storeLocationInfoBean.setBusiness(this.commitInfo.getBusiness());
        storeLocationInfoBean.setProvince(this.commitInfo.getProvince());
        storeLocationInfoBean.setDistrict(this.commitInfo.getDistrict());
        requestInfoBean.setStoreLocation(storeLocationInfoBean);
        ShoperRequestInfoBean.StoreRegisterDetailsBean detailsBean = new ShoperRequestInfoBean.StoreRegisterDetailsBean();
        // The concatenation produces a String. A null licence number therefore becomes the text
        // "null" rather than being left out.
        detailsBean.setBusinessLicense("" + this.commitInfo.getLisencenameNum());
        detailsBean.setCompanyName(this.commitInfo.getLisencename());
        detailsBean.setLegalName(this.commitInfo.getBossName());
        detailsBean.setLegalIds(this.commitInfo.getIdCardNum());
        detailsBean.setOrganizationCode(this.commitInfo.getOriganNum());
        detailsBean.setTelephone(this.commitInfo.getBossTel());
        requestInfoBean.setStoreRegisterDetails(detailsBean);
        new ShoperRequestInfoBean.UserBankCardForApplyBean();
        // No bank card is sent, so Gson omits this field.
        requestInfoBean.setUserBankCardForApply(null);
        ShoperRequestInfoBean.LogoResourceInfoBean logoBean = new ShoperRequestInfoBean.LogoResourceInfoBean();
        // The logo and facade ids are read as commitInfo holds them. The bus listener in this
        // activity only sets the licence, ID-card and account-permit ids.
        logoBean.setId(this.commitInfo.getShopLogoId());
        requestInfoBean.setLogoResourceInfo(logoBean);
        ShoperRequestInfoBean.FacadeResourceInfoBean facadeBean = new ShoperRequestInfoBean.FacadeResourceInfoBean();
        facadeBean.setId(this.commitInfo.getShopInfoId());
        requestInfoBean.setFacadeResourceInfo(facadeBean);
        ShoperRequestInfoBean.LicenseResourceInfoBean licenseResourceInfoBean = new ShoperRequestInfoBean.LicenseResourceInfoBean();
        licenseResourceInfoBean.setId(this.commitInfo.getLisenceImg());
        requestInfoBean.setLicenseResourceInfo(licenseResourceInfoBean);
        ShoperRequestInfoBean.IdCardBeforeResourceInfoBean idCardBeforeResourceInfoBean = new ShoperRequestInfoBean.IdCardBeforeResourceInfoBean();
        idCardBeforeResourceInfoBean.setId(this.commitInfo.getShenfenzheng1());
        requestInfoBean.setIdCardBeforeResourceInfo(idCardBeforeResourceInfoBean);
        ShoperRequestInfoBean.IdCardBackResourceInfoBean idCardBackResourceInfoBean = new ShoperRequestInfoBean.IdCardBackResourceInfoBean();
        idCardBackResourceInfoBean.setId(this.commitInfo.getShenfenzheng2());
        requestInfoBean.setIdCardBackResourceInfo(idCardBackResourceInfoBean);
        ShoperRequestInfoBean.AllowAccountResourceInfoBean allowAccountResourceInfoBean = new ShoperRequestInfoBean.AllowAccountResourceInfoBean();
        allowAccountResourceInfoBean.setId(this.commitInfo.getKaihuxukezheng());
        requestInfoBean.setAllowAccountResourceInfo(allowAccountResourceInfoBean);
        // Gson serialises the assembled bean to JSON, and it is sent with a UTF-8 JSON content
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(requestInfoBean));
        // The outcome comes back asynchronously through onSuccess or onError.
        this.shopCheckInPresenter.checkIn(this, requestBody);
    }

    /**
     * Opens a dialog with camera, gallery and cancel options, each of which dismisses it. The
     * chosen picker's result comes back to onActivityResult, where pickTarget, set before this
     * call, picks the destination.
     */
    private void showPickerDialog() {
        DialogUtils.getInstance().with(this).setlayoutId(R.layout.choose_type_setting_photo_layout).setlayoutPosition(80).setlayoutAnimaType(0).setlayoutPading(0, 0, 0, 0).setOnChildViewclickListener(new DialogUtils.ViewInterface() {
            @Override
            public void getChildView(View contentView, int layoutResId) {
                ((LinearLayout) contentView.findViewById(R.id.layout_open_cama)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RxPhotoTool keeps the capture URI in imageUriFromCamera, and the 5001
                        // branch reads it from there.
                        RxPhotoTool.openCameraImage(RegisterThirdStepActivity.this);
                        DialogUtils.dismiss();
                    }
                });
                ((LinearLayout) contentView.findViewById(R.id.layout_open_local_photo)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxPhotoTool.openLocalImage(RegisterThirdStepActivity.this);
                        DialogUtils.dismiss();
                    }
                });
                ((TextView) contentView.findViewById(R.id.dismiss_tv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss();
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps pickTarget to its ImageView. For example, 5 selects shopInfoImage.
        ImageView targetImage = null;
        if (this.pickTarget == 3) {
            targetImage = this.stepThreeImage;
        } else if (this.pickTarget == 4) {
            targetImage = this.shopLogoImage;
        } else if (this.pickTarget == 5) {
            targetImage = this.shopInfoImage;
        } else if (this.pickTarget == 6) {
            targetImage = this.licenseImage;
        }
        // pickTarget is still 0 or holds an unknown value, so only the default handling runs.
        if (targetImage == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The target view is made visible before the result code is checked, so a cancelled pick
        // still reveals it.
        targetImage.setVisibility(View.VISIBLE);
        switch (requestCode) {
            // photo taken with the camera: crop it
            case 5001:
                // -1 is RESULT_OK. A cancelled capture falls through and does nothing.
                if (resultCode == -1) {
                    startCrop(RxPhotoTool.imageUriFromCamera);
                    break;
                }
                break;
            // photo picked from the gallery: crop it
            case 5002:
                if (resultCode == -1) {
                    // The gallery returns the chosen image's URI in the intent data, and it goes
                    // straight to cropping.
                    startCrop(data.getData());
                    break;
                }
                break;
            // cropped image returned
            case 69:
                // A result that is neither OK nor UCrop's error code 96 is ignored.
                if (resultCode != -1) {
                    if (resultCode == 96) {
                        com.yalantis.ucrop.UCrop.getError(data);
                        break;
                    }
                } else {
                    // The field is assigned first because loadPickedImage reads this.imageUri, not
                    // its argument, to find the file to upload.
                    this.imageUri = com.yalantis.ucrop.UCrop.getOutput(data);
                    loadPickedImage(this.imageUri, targetImage);
                    // Also stores the cropped URI string in shared preferences under "AVATAR".
                    RxSPTool.putString(this, "AVATAR", this.imageUri.toString());
                    break;
                }
                break;
            case 96:
                com.yalantis.ucrop.UCrop.getError(data);
                break;
            // The displayed image comes from RxPhotoTool.cropImageUri. The uploaded file comes
            // from the imageUri field, and pickTarget is passed so the loader can tell which image
            // it is.
            case 5003:
                ImageLodingUtil.getInstance(this).setImageLoader(RxPhotoTool.cropImageUri, targetImage, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                new ImageLoder().startLoad(GetFileByUri.getFileByUri(this.imageUri, getApplicationContext()).getPath(), this.commitInfo, this.pickTarget);
                // store the uploaded image ids reported back over the bus
                RxBus.getDefault().toObservable(FirstEvent.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onUploadEvent((FirstEvent) o);
                    }

                    public void onUploadEvent(FirstEvent firstEvent) {
                        // Each event code fills one commitInfo field with the event title, which
                        // is the id the validation checks read. Unmatched codes are ignored, and a
                        // later event with the same code overwrites the earlier id.
                        if (firstEvent.getCode().equals("uploadZizhiImg")) {
                            RegisterThirdStepActivity.this.commitInfo.setLisenceImg(firstEvent.getTitle());
                        }
                        if (firstEvent.getCode().equals("uploadIdCard1Img")) {
                            RegisterThirdStepActivity.this.commitInfo.setShenfenzheng1(firstEvent.getTitle());
                        }
                        if (firstEvent.getCode().equals("uploadIdCard2Img")) {
                            RegisterThirdStepActivity.this.commitInfo.setShenfenzheng2(firstEvent.getTitle());
                        }
                        if (firstEvent.getCode().equals("uploadKaihuImg")) {
                            RegisterThirdStepActivity.this.commitInfo.setKaihuxukezheng(firstEvent.getTitle());
                        }
                    }
                });
                break;
        }
        // Every request code, whether handled above or not, also reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the image into the cache directory under a name of the form yyyyMMdd_HHmmss.jpeg. Two
     * crops in the same second share a name and the later one overwrites it. The crop is locked to
     * a 1:1 ratio with at most 5x zoom, and its result returns to onActivityResult as the
     * cropped-image case.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())) + ".jpeg";
        Uri uri2 = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(android.support.v4.app.ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(android.support.v4.app.ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0f);
        options.setImageToCropBoundsAnimDuration(666);
        com.yalantis.ucrop.UCrop.of(uri, uri2).withAspectRatio(1.0f, 1.0f).withOptions(options).start(this);
    }

    /**
     * Shows the URI in the given view and starts the upload with pickTarget, so the resulting bus
     * event can be matched to the right commitInfo field. It also returns the image as a File
     * resolved through RxPhotoTool, though the caller above does not use it.
     */
    private File loadPickedImage(Uri uri, ImageView headImage) {
        ImageLodingUtil.getInstance(this).setImageLoader(uri, headImage, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
        String path = GetFileByUri.getFileByUri(this.imageUri, getApplicationContext()).getPath();
        new ImageLoder().startLoad(path, this.commitInfo, this.pickTarget);
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    /**
     * Closing the popup here also fires WindowRestoreListener, which restores full opacity.
     * Setting it to null means a return to this screen needs a new validation pass to reopen it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.submitPopup != null && this.submitPopup.isShowing()) {
            this.submitPopup.dismiss();
        }
        this.submitPopup = null;
    }

    /**
     * Restores full window opacity however the popup closed, whether by back key, onPause or
     * onSuccess.
     */
    class WindowRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            RegisterThirdStepActivity.this.setWindowAlpha(1.0f);
        }
    }

    /**
     * Stops the presenter's pending work so no callback reaches a destroyed activity. It relies on
     * initData having created the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shopCheckInPresenter.onUnsubscribe();
    }
}
