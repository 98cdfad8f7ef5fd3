/*
 * Shows the user's invite code together with a QR code generated from it, and a top-right menu for
 * sharing or opening the commission and referrer screens. initData creates the share sheet, the
 * share helper and the presenter, shows a loading dialog and asks the presenter for the code. The
 * presenter answers through showSuccessMsg or showErrorMsg. Opening the menu dims the window until
 * the popup is dismissed, and sharing captures the scroll view as a bitmap that is handed to the
 * share helper.
 */
package com.priletec.supermarket.view.activity.generalizemodel;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.InvitationCodeBean;
import com.priletec.supermarket.contract.InvitationCodeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.ShareActionSheet;
import com.priletec.supermarket.customview.ShareHelper;
import com.priletec.supermarket.presenter.InvitationCodePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.QRCodeEncoder;
import com.priletec.supermarket.utils.ShootUtils;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 我要推广
 */
public class ToGeneralizeActivity extends BaseActivity implements View.OnClickListener, InvitationCodeContract.InvitationCodeView {

    private ImageView backBtn;
    private TextView titleTv;
    private ImageView moreIcon;
    private Toolbar toolbar;
    private TextView phoneTv;
    private ImageView qrIv;

    /**
     * A new popup is built each time the menu opens, and its item handlers dismiss whichever popup
     * is current.
     */
    private PopupWindow popupWindow;

    /**
     * Created once in initData and reused by every share from the menu.
     */
    ShareActionSheet shareSheet;
    ShareHelper shareHelper;

    private ScrollView scrollView;

    /**
     * Created and shown only if none exists yet; showSuccessMsg and showErrorMsg dismiss it while
     * it is showing.
     */
    private SafeDialog progressDialog;

    private InvitationCodePresenter presenter;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_generalize);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        moreIcon = (ImageView) findViewById(R.id.iv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_generalize_layout);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        qrIv = (ImageView) findViewById(R.id.qr_iv);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("我要推广");
        shareSheet = new ShareActionSheet(this);
        shareHelper = new ShareHelper(this);
        // onDestroy calls onUnsubscribe on this presenter.
        presenter = new InvitationCodePresenter(this);

        if (progressDialog == null) {
            progressDialog = createProgressDialog(this, "加载中");
            progressDialog.show();
        }
        presenter.loadInvitationCode();

        moreIcon.setImageResource(R.mipmap.more_circle_white_pic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_top_right:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        // Halves the window opacity behind the popup; the dismiss listener set below restores it
        // to 1.
        setWindowAlpha(0.5f);
        //1.获得popupwindow的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_generalize_top_end_layout, null);
        //2.将布局文件设置给popupwindow
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //3.设置触摸
        popupWindow.setTouchable(true);
        //4.设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //5.计算contentView的高、宽
        contentView.measure(0, 0);
        // Gives an x offset of 90 minus the width in pixels. For example, a 200 px wide popup gets
        // an offset of -110, so it extends 110 px to the left of the icon's left edge.
        int popupWindowWidth = popupWindow.getContentView().getMeasuredWidth();

        //6.在更多按钮下方显示
        popupWindow.showAsDropDown(moreIcon,90 - popupWindowWidth,24);

        // Runs on every dismissal, whether from a menu item or from a touch outside, so the
        // dimming never stays behind.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        //7.设置分享按钮的点击事件
        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.share_ll);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken when the item is tapped, so it shows the current code
                // and QR image. If capture returns null, no share sheet opens but the popup still
                // closes.
                final Bitmap bitmap = ShootUtils.shotScrollView(scrollView);
                if (bitmap != null) {
                    // The listeners are attached after the sheet is shown. Both share targets
                    // receive the same captured bitmap and caption, then close the sheet.
                    shareSheet.buildView().show();
                    shareSheet.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareSheet.dismiss();
                        }
                    });
                    shareSheet.setWechatListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareHelper.share("WeChat", "分享邀请码", bitmap);
                            shareSheet.dismiss();
                        }
                    });
                    shareSheet.setWechatCircleListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareHelper.share("WeChatCircle", "分享邀请码", bitmap);
                            shareSheet.dismiss();
                        }
                    });
                }
                popupWindow.dismiss();
            }
        });
        // 邀请人
        LinearLayout invitePeopleLayout = (LinearLayout) contentView.findViewById(R.id.invite_people_ll);
        invitePeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores full window opacity before the next screen opens.
                popupWindow.dismiss();
                SkipUtils.toGeneralizeMembers(ToGeneralizeActivity.this);
            }
        });
        // 佣金
        LinearLayout commissionLayout = (LinearLayout) contentView.findViewById(R.id.commission_ll);
        commissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SkipUtils.toMyCommission(ToGeneralizeActivity.this);
            }
        });
    }

    //设置屏幕背景透明度，范围为0-1，1为不透明
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window through its layout params; it is used
        // only to dim the screen behind the menu popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showSuccessMsg(String methodName, InvitationCodeBean result) {
        // Only a result that reports success changes the screen: it closes the loading dialog,
        // shows the code and starts QR encoding.
        if (result.isSuccess()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String inviteCode = result.getData().getPromoCode();
            phoneTv.setText(inviteCode);
            // The QR content is a fixed web address with the invite code appended as its code
            // query parameter.
            String inviteUrl = "https://h5.store.example/buyer/app?code=" + inviteCode;
            // The size argument is Tool.dip2px(this, 250). Success puts the bitmap into qrIv, and
            // failure shows a toast while leaving the image unchanged.
            QRCodeEncoder.encodeQRCode(inviteUrl, Tool.dip2px(this, 250), new QRCodeEncoder.Delegate() {
                @Override
                public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                    qrIv.setImageBitmap(bitmap);
                }

                @Override
                public void onEncodeQRCodeFailure() {
                    MyToast.show(ToGeneralizeActivity.this, "生成二维码失败");
                }
            });
        }
    }

    @Override
    public void showErrorMsg(String errMessage) {
        // Closes the loading dialog if it is showing, then shows the presenter's error text as a
        // short toast.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, errMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter unsubscribe after the activity is destroyed.
        presenter.onUnsubscribe();
    }
}
