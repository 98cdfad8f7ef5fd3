/*
 * Collects a feedback report and posts it as JSON. The user picks one of three problem categories,
 * attaches pictures and writes text. Choosing pictures opens an image selector with request code
 * 124; in onActivityResult the chosen paths go to ImageLoder for upload, and an RxBus listener
 * fills resourceInfos from the "uploadDiaoChaImg" event. Tapping the submit row first checks that
 * resourceInfos is non-empty and the text isn't blank, then sends the body through
 * submitPresenter, and onFeedbackSuccess or onError reports the outcome. onActivityResult also
 * handles camera, gallery and uCrop results, which show a single image in surveyImageView.
 */
package com.priletec.supermarket.view.activity.customerservicemodel;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageConfig;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.contract.ProfitListContract;
import com.priletec.supermarket.contract.UpdateUserProfilePictureContract;
import com.priletec.supermarket.customview.imageloader.ImagePickerAdapter;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.AvatarPresenter;
import com.priletec.supermarket.presenter.ProfitListPresenter;
import com.priletec.supermarket.utils.GetFileByUri;
import com.priletec.supermarket.utils.ImageLoder;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * The two presenter contracts supply the callbacks onFeedbackSuccess, onSuccess and onError, so
 * this activity is the view for both presenters.
 */
public class SurveyFeedbackActivity extends BaseActivity implements View.OnClickListener,
        ProfitListContract.ProfitListView, UpdateUserProfilePictureContract.View2{

    /**
     * Despite its id, tapping this row submits the feedback (see the add_deliver_adress case in
     * onClick).
     */
    private LinearLayout addressLayout;
    private ImageView questionOneIcon;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout questionOneLayout;
    private LinearLayout questionTwoLayout;
    private LinearLayout questionThreeLayout;
    private ImageView questionTwoIcon;
    private ImageView questionThreeIcon;
    private RelativeLayout cameraLayout;
    /**
     * Sends the finished feedback body through loadExpectedProfit; created in setupLayout and
     * unsubscribed in onDestroy.
     */
    private ProfitListPresenter submitPresenter;
    // 调查反馈 显示照片
    private ImageView surveyImageView;
    /**
     * Passed to ImageLoder together with the cropped file in the uCrop result path.
     */
    private ShoperCommitInfoBean commitInfo;
    private EditText otherInfoEditText;
    private AvatarPresenter feedbackPresenter;
    private Toolbar toolbar;

    private ImageConfig imagePicker;
    /**
     * Given to the picker container and to ImageLoder; onActivityResult binds surveyImageView only
     * while this is 8, while the picker's own selection limit is set separately to 9.
     */
    private int maxImageCount = 8;
    /**
     * Starts as a resource URI built in initData and is replaced by the uCrop output once a crop
     * succeeds.
     */
    private Uri imageUri;//拍照图片保存路径
    /**
     * Set from the title of an upload event in the crop path.
     */
    String uploadedImageUrl = "";//获取的上传图片路径
    /**
     * Fed back to the picker through pathList so earlier choices reappear preselected; replaced as
     * a whole by each picker result.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Filled from the upload event's data; submission is refused while it is empty, and otherwise
     * it is sent as the "resourceInfos" field.
     */
    private List<String> resourceInfos = new ArrayList<>();
    /**
     * Keeps the listener for picker uploads so that a new pick can drop the previous listener and
     * onDestroy can end it.
     */
    private rx.Subscription imageUploadSubscription;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_survey_feedback);
        // The presenter is created with the layout so that it exists before any click can submit.
        submitPresenter = new ProfitListPresenter(this);
    }

    @Override
    protected void initViews() {
        questionOneLayout = (LinearLayout) findViewById(R.id.question_one);
        questionTwoLayout = (LinearLayout) findViewById(R.id.question_two);
        questionThreeLayout = (LinearLayout) findViewById(R.id.question_three);

        questionOneIcon = (ImageView) findViewById(R.id.question_one_iv);
        questionTwoIcon = (ImageView) findViewById(R.id.question_two_iv);
        questionThreeIcon = (ImageView) findViewById(R.id.question_three_iv);

        otherInfoEditText = (EditText) findViewById(R.id.order_other_info);

        addressLayout = (LinearLayout) findViewById(R.id.add_deliver_adress);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        cameraLayout = (RelativeLayout) findViewById(R.id.open_camera);
        surveyImageView = (ImageView) findViewById(R.id.diaocha_iv);

        commitInfo = new ShoperCommitInfoBean();

        toolbar = (Toolbar) findViewById(R.id.toolbar_survey_feedback_layout);
        // Registers the toolbar with ImmersionBar as the title bar, so the bar library can fit it
        // under the status bar.
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        questionOneLayout.setOnClickListener(this);
        questionTwoLayout.setOnClickListener(this);
        questionThreeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("调查反馈");

        feedbackPresenter = new AvatarPresenter(this);

        // Question one is the default; every category click then selects exactly one icon and
        // clears the other two, so the submit branch always finds a selected type.
        questionOneIcon.setSelected(true);
        questionTwoIcon.setSelected(false);
        questionThreeIcon.setSelected(false);

        //资源id转Uri
        Resources resources = getResources();
        imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(R.drawable.ic_launcher_background)
                + "/" + resources.getResourceTypeName(R.drawable.ic_launcher_background)
                + "/" + resources.getResourceEntryName(R.drawable.ic_launcher_background));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_one:
                questionOneIcon.setSelected(true);
                questionTwoIcon.setSelected(false);
                questionThreeIcon.setSelected(false);
                // Submission reads only the selected state; the background swap just shows the
                // choice.
                questionOneIcon.setBackgroundResource(R.mipmap.check_select);
                questionTwoIcon.setBackgroundResource(R.mipmap.check_no_select);
                questionThreeIcon.setBackgroundResource(R.mipmap.check_no_select);
                break;
            case R.id.question_two:
                questionOneIcon.setSelected(false);
                questionTwoIcon.setSelected(true);
                questionThreeIcon.setSelected(false);
                questionOneIcon.setBackgroundResource(R.mipmap.check_no_select);
                questionTwoIcon.setBackgroundResource(R.mipmap.check_select);
                questionThreeIcon.setBackgroundResource(R.mipmap.check_no_select);
                break;
            case R.id.question_three:
                questionOneIcon.setSelected(false);
                questionTwoIcon.setSelected(false);
                questionThreeIcon.setSelected(true);
                questionOneIcon.setBackgroundResource(R.mipmap.check_no_select);
                questionTwoIcon.setBackgroundResource(R.mipmap.check_no_select);
                questionThreeIcon.setBackgroundResource(R.mipmap.check_select);
                break;
            case R.id.add_deliver_adress:
                // resourceInfos is filled only when the upload event arrives, so this also blocks
                // submission while the picked images are still uploading.
                if(resourceInfos == null || resourceInfos.size() == 0){
                    MyToast.show(this,"请选择图片");
                    return;
                }
                // Trimmed so that input made only of spaces counts as empty.
                String content = otherInfoEditText.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    MyToast.show(SurveyFeedbackActivity.this,"请提出宝贵意见");
                    return;
                }

                com.alibaba.fastjson.JSONObject
                        jsonObject = new com.alibaba.fastjson.JSONObject();
                // The chosen category is sent as its full label text under "type".
                if(questionOneIcon.isSelected() == true){
                    jsonObject.put("type","功能异常：功能障碍或不可用");
                }else if(questionTwoIcon.isSelected() == true){
                    jsonObject.put("type","用户体验：产品设计存在问题，我有建议");
                }else if(questionThreeIcon.isSelected() == true){
                    jsonObject.put("type","其他问题");
                }

                jsonObject.put("content",content);
                jsonObject.put("sourceFrom","买家端app");
                // The list is stored as it is, and fastjson writes it out as a JSON array of
                // strings.
                jsonObject.put("resourceInfos",resourceInfos);

                // The JSON text is posted as a UTF-8 application/json body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());

                submitPresenter.loadExpectedProfit(body);
                break;
            case R.id.open_camera:
                // 开启权限
                RxPermissionsTool.with(this)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.CAMERA)
                        .initPermission();
                // The picker shows the chosen thumbnails in this container, three per row.
                LinearLayout llContainer = (LinearLayout) findViewById(R.id.llContainer);
                openImagePicker(llContainer, maxImageCount);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 动态打开PickerView
     */
    private void openImagePicker(LinearLayout llContainer, int imageNum){
        // Allows multi-select of up to 9 images, preselects the earlier paths, offers a camera
        // entry, and returns its result to onActivityResult with request code 124.
        imagePicker = new ImageConfig.Builder(new ImagePickerAdapter())
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                .titleTextColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(9)
                .setContainer(llContainer, 3, false)
                .pathList(selectedImagePaths)                             //将原选择过的图片路径重新回传
                .filePath("/temp")
                .showCamera()
                .requestCode(124).build();                   //设置请求码
        com.jaiky.imagespickers.ImageSelector.open(this,imagePicker);
    }


    @Override
    public void onFeedbackSuccess(String msg, BaseBean data) {
        // On success, shows thanks and closes the screen.
        MyToast.show(this,"谢谢您的反馈");
        finish();
    }

    @Override
    public void onSuccess(String msg, UpdateUserProfilePictureBean data) {

    }

    @Override
    public void onError(String error) {
        // Any failure gets the same message and leaves the form open, so the user can submit
        // again.
        MyToast.show(this,"提交失败");
    }

    @Override
    protected void onDestroy() {
        // Ends the upload listener before teardown so that late events no longer write to this
        // activity's fields.
        if(imageUploadSubscription != null){
            imageUploadSubscription.unsubscribe();
        }
        super.onDestroy();
        submitPresenter.onUnsubscribe();
        feedbackPresenter.onUnsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // maxImageCount starts at 8 and is not reassigned here, so headImageView is
        // surveyImageView and is made visible for every result, including picker results.
        ImageView headImageView = null;
        if(maxImageCount == 8){
            headImageView = surveyImageView;
        }
        headImageView.setVisibility(View.VISIBLE);
        switch (requestCode) {
            // 5001 is a camera capture, cropped from RxPhotoTool.imageUriFromCamera; 5002 is a
            // gallery pick, cropped from the returned data URI.
            case 5001:
                if (resultCode == RESULT_OK) {
                    startCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    startCrop(data.getData());
                }
                break;
            // 69 is uCrop's crop request code; a successful crop is shown, saved and uploaded.
            case 69:    //剪切成功
                if (resultCode == RESULT_OK) {
                    //获取剪切结果Uri
                    imageUri = com.yalantis.ucrop.UCrop.getOutput(data);
                    showImage(imageUri,headImageView);

                    // Stores the crop URI string in shared preferences under the key "AVATAR".
                    RxSPTool.putString(SurveyFeedbackActivity.this,"AVATAR",imageUri.toString());

                    ImageLoder imageLoder = new ImageLoder();
                    // Resolves the crop URI to a file and uploads it with commitInfo and the count
                    // limit.
                    imageLoder.startLoad(GetFileByUri.getFileByUri(imageUri,getApplicationContext()).getPath(),commitInfo,maxImageCount);

                    //监听图片上传的url
                    RxBus.getDefault().toObservable(FirstEvent.class)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<FirstEvent>() {
                                @Override
                                public void call(FirstEvent event) {
                                    if(event.getCode().equals("uploadDiaoChaImg")){
                                        uploadedImageUrl = event.getTitle();
                                    }
                                }
                            });
                } else if (resultCode == 96) { //剪切失败
                    // 96 is uCrop's error result code; the error is read from the intent.
                    com.yalantis.ucrop.UCrop.getError(data);
                }
                break;
            case 5003:
                // 5003 loads RxPhotoTool.cropImageUri as a circle, with the default icon as
                // placeholder and error image.
                Glide.with(this).load(RxPhotoTool.cropImageUri)
                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).placeholder(R.mipmap.default_goods_icon).error(R.mipmap.default_goods_icon).dontAnimate().centerCrop())
                        .into(headImageView);
                break;
            case 96:
                com.yalantis.ucrop.UCrop.getError(data);
                break;
        }

        // -1 is RESULT_OK; only a completed picker result with data is handled here.
        if (requestCode == 124 && resultCode == -1 && data != null) {
            ArrayList<String> temps = data.getStringArrayListExtra("select_result");

            ImageLoder imageLoder = new ImageLoder();

            // Replaced rather than appended, because the picker was seeded with the old paths and
            // returns the full current selection.
            selectedImagePaths.clear();
            selectedImagePaths.addAll(temps);

            // Uploads every selected path; the resulting URLs arrive later on RxBus.
            imageLoder.startLoad(selectedImagePaths,maxImageCount);

            //监听图片上传的url
            if(imageUploadSubscription != null){
                imageUploadSubscription.unsubscribe();
            }
            imageUploadSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<FirstEvent>() {
                        @Override
                        public void call(FirstEvent event) {
                            if(event.getCode().equals("uploadDiaoChaImg")){
                                // Replaces the list with the uploaded image data that submission
                                // sends.
                                resourceInfos = event.getData();
                            }
                        }
                    });
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCrop(Uri uri) {
        // The file name is the current time to the second, e.g. pattern yyyyMMdd_HHmmss, so crops
        // started in different seconds get different files.
        String destinationFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // The cropped output goes to the app cache directory as a .jpeg.
        Uri destinationUri = Uri.fromFile(new File(this.getCacheDir(), destinationFileName + ".jpeg"));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        //配置选项
        options.setAllowedGestures(1,2, 3);
        options.setToolbarColor(android.support.v4.app.ActivityCompat.getColor(this,R.color.colorPrimary));
        options.setStatusBarColor(android.support.v4.app.ActivityCompat.getColor(this,R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0f);
        options.setImageToCropBoundsAnimDuration(666);
        // Crops to a square no larger than 1000x1000; the result comes back through
        // onActivityResult with request code 69.
        com.yalantis.ucrop.UCrop.of(uri, destinationUri)
                .withAspectRatio(1.0f,1.0f)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    //显示图片 返回图片资源为File
    private File showImage(Uri uri,ImageView imageView){
        // Shows the image circle-cropped and uses the default icon while it loads or if loading
        // fails.
        Glide.with(this).load(uri)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                        .placeholder(R.mipmap.default_goods_icon)
                        .error(R.mipmap.default_goods_icon)
                        .dontAnimate().centerCrop())
                .into(imageView);
        // Resolves the URI to an absolute file path through RxPhotoTool.
        File file = new File(RxPhotoTool.getImageAbsolutePath(this, uri));
        return file;
    }
}
