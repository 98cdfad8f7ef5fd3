/*
 * Shows the user's invitation code as text and as a QR image, next to the nickname and avatar
 * cached in shared preferences. The request to InvitationCodePresenter starts in setupLayout with
 * a progress dialog already showing. Replies arrive in showSuccessMsg or showErrorMsg, and each
 * one dismisses that dialog. On success the code is prefixed with a fixed marker and encoded into
 * a bitmap by QRCodeEncoder, whose delegate either fills the image view or shows a failure toast.
 */
package com.priletec.supermarket.view.activity.scanmodel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.InvitationCodeBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.InvitationCodeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.InvitationCodePresenter;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.QRCodeEncoder;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

public class MyQRCodeActivity extends BaseActivity implements InvitationCodeContract.InvitationCodeView{

    private ImageView backButton;
    private TextView titleText;
    private ImageView userHeadImg;
    private TextView userNameText;
    private TextView qrNumText;
    private InvitationCodePresenter presenter;
    private ImageView qrPicImg;
    private SafeDialog loadingDialog;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qr_code);
        presenter = new InvitationCodePresenter(this);
        // Created and shown at once because the load starts here rather than on a user action.
        loadingDialog = super.createProgressDialog(this, "加载中");
        loadingDialog.show();
        presenter.loadInvitationCode();
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        userHeadImg = (ImageView) findViewById(R.id.user_header_iv);
        qrPicImg = (ImageView) findViewById(R.id.qr_pic_iv);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        qrNumText = (TextView) findViewById(R.id.qr_num_tv);
        toolbar=(Toolbar)findViewById(R.id.toolbar_my_qrcode_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText("邀请码");
        // Nickname and avatar come from preferences, not from the invitation-code reply. The
        // nickname is the value ChangeNickNameActivity stores after a successful change.
        String nickName = RxSPTool.getContent(this, PrefKeys.userNickname);
        userNameText.setText(nickName);
        String avatar = RxSPTool.getContent(this, PrefKeys.userAvatar);
        Log.e("用户头像：：",avatar);
        // Glide is asked to load only when an avatar value exists, and the default head icon is
        // passed along with it.
        if ( avatar != null ){
            GlideLoadUtils.getInstance().glideLoad(this, avatar,userHeadImg,R.mipmap.default_head_icon);
        }
    }

    @Override
    public void showSuccessMsg(String tag, InvitationCodeBean invitationCodeBean) {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (invitationCodeBean.isSuccess()){
            String promoCode = invitationCodeBean.getData().getPromoCode();
            qrNumText.setText("邀请码：" + promoCode);
            // The encoded text is the fixed prefix followed by the code, so code 1234 becomes
            // "scsjInvitationCode1234". The size is 250 dp converted to pixels, which keeps the
            // image the same physical size across screen densities.
            QRCodeEncoder.encodeQRCode("scsjInvitationCode" + promoCode, Tool.dip2px(this, 250), new QRCodeEncoder.Delegate() {
                @Override
                public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                    qrPicImg.setImageBitmap(bitmap);
                }

                @Override
                public void onEncodeQRCodeFailure() {
                    MyToast.show(MyQRCodeActivity.this,"生成中文二维码失败");
                }
            });

        }else {
            // Both failure paths put the same placeholder text in the code label and also show a
            // toast.
            qrNumText.setText("没有获取到邀请码");
            MyToast.show(this, "二维码获取失败");

        }
    }

    @Override
    public void showErrorMsg(String error) {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        qrNumText.setText("没有获取到邀请码");
        MyToast.show(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
