/*
 * Routes the app's screen changes through one place: most static methods here build an explicit
 * Intent naming a single target activity, attach the caller's arguments as extras under fixed
 * string keys, and start it from the given Context. There are no fields or shared state, so calls
 * are independent and can come in any order. Only toNewSetting uses the login check inherited from
 * IsLoginUtils, and it launches nothing when that check fails. toChangeNickName and toChangeSex
 * start for a result and cast the context to Activity, while a few entries show a toast instead of
 * opening a screen.
 */
package com.priletec.supermarket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.bean.RequestTobeCircleManBean;
import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.view.activity.adressmodel.AdressActivity;
import com.priletec.supermarket.view.activity.adressmodel.AdressEditActivity;
import com.priletec.supermarket.view.activity.bankcardmodel.AddBankCardActivity;
import com.priletec.supermarket.view.activity.bankcardmodel.AddBankCardPicActivity;
import com.priletec.supermarket.view.activity.bankcardmodel.BankCardDetailActivity;
import com.priletec.supermarket.view.activity.bankcardmodel.VerificationCardActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.NoNetWorkActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlTongLianActivity;
import com.priletec.supermarket.view.activity.businesscirclemodel.BusinessCircleDetailActivity;
import com.priletec.supermarket.view.activity.cfbmodel.ConsumerDetailsActivity;
import com.priletec.supermarket.view.activity.cfbmodel.ConsumptionCouponsActivity;
import com.priletec.supermarket.view.activity.city.SelectCityActivity;
import com.priletec.supermarket.view.activity.collectmodel.MineCollectionActivity;
import com.priletec.supermarket.view.activity.cooperationmodel.BusinessCircleMasterRegisterActivity;
import com.priletec.supermarket.view.activity.cooperationmodel.BusinessCircleMasterRegisterActivity2;
import com.priletec.supermarket.view.activity.cooperationmodel.BusinessCircleMasterRegisterActivity3;
import com.priletec.supermarket.view.activity.cooperationmodel.BusinessOwnersJoinActivity;
import com.priletec.supermarket.view.activity.cooperationmodel.ToCooperationActivity;
import com.priletec.supermarket.view.activity.customerservicemodel.CustomerServiceActivity1;
import com.priletec.supermarket.view.activity.customerservicemodel.SurveyFeedbackActivity;
import com.priletec.supermarket.view.activity.generalizemodel.GeneralizeActivity;
import com.priletec.supermarket.view.activity.generalizemodel.GeneralizeMembersActivity;
import com.priletec.supermarket.view.activity.generalizemodel.MyCommissionActivity;
import com.priletec.supermarket.view.activity.generalizemodel.MyGeneralizeMembersActivity;
import com.priletec.supermarket.view.activity.generalizemodel.ToGeneralizeActivity;
import com.priletec.supermarket.view.activity.goodmodel.AllGoodsCommentActivity;
import com.priletec.supermarket.view.activity.goodmodel.CoupouActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodCommEditActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodsDetailActivity;
import com.priletec.supermarket.view.activity.goodmodel.MineCommentActivity;
import com.priletec.supermarket.view.activity.identity.RealNameAuthenticationActivity;
import com.priletec.supermarket.view.activity.identity.RealNameAuthenticationShowActivity;
import com.priletec.supermarket.view.activity.loginmodel.ForgetPasswordActivity;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;
import com.priletec.supermarket.view.activity.loginmodel.RegisterActivity;
import com.priletec.supermarket.view.activity.mainmodel.ChooseCommunityActivity;
import com.priletec.supermarket.view.activity.mainmodel.IndexTenFuncActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.mainmodel.RobActivity;
import com.priletec.supermarket.view.activity.mapmodel.AddShopMarkActivity;
import com.priletec.supermarket.view.activity.marketmodel.MarketActivity;
import com.priletec.supermarket.view.activity.ordermodel.MyOrderActivity;
import com.priletec.supermarket.view.activity.ordermodel.OrderDetailActivity;
import com.priletec.supermarket.view.activity.ordermodel.OrderProcessActivity;
import com.priletec.supermarket.view.activity.ordermodel.RufundDetailActivity;
import com.priletec.supermarket.view.activity.orderpaymodel.OrderPayActivity;
import com.priletec.supermarket.view.activity.personalsettingmodel.ChangeNickNameActivity;
import com.priletec.supermarket.view.activity.personalsettingmodel.ChangeSexActivity;
import com.priletec.supermarket.view.activity.scanmodel.MyQRCodeActivity;
import com.priletec.supermarket.view.activity.serchmodel.MapSearchResultActivity;
import com.priletec.supermarket.view.activity.serchmodel.SearchActivity;
import com.priletec.supermarket.view.activity.serchmodel.SearchResultActivity;
import com.priletec.supermarket.view.activity.settingmodel.AccountBindingActivity;
import com.priletec.supermarket.view.activity.settingmodel.AuthenticationActivity;
import com.priletec.supermarket.view.activity.settingmodel.BindPhoneActivity;
import com.priletec.supermarket.view.activity.settingmodel.ChangeLoginPasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.ChangePaymentPasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.GeneralSettingsActivity;
import com.priletec.supermarket.view.activity.settingmodel.NewAboutUsActivity;
import com.priletec.supermarket.view.activity.settingmodel.NewRetrievePasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.NewSettingActivity;
import com.priletec.supermarket.view.activity.settingmodel.PaymentSettingsActivity;
import com.priletec.supermarket.view.activity.settingmodel.PersonalInformationActivity;
import com.priletec.supermarket.view.activity.settingmodel.ResetPaymentPasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.SetNewPhoneNumberActivity;
import com.priletec.supermarket.view.activity.shopermodel.ApplicationRecordActivity;
import com.priletec.supermarket.view.activity.shopermodel.BusinessCheckInActivity;
import com.priletec.supermarket.view.activity.shopermodel.DeliveryRecruitActivity;
import com.priletec.supermarket.view.activity.shopermodel.RegisterFirstStepActivity;
import com.priletec.supermarket.view.activity.shopermodel.RegisterSecondStepActivity;
import com.priletec.supermarket.view.activity.shopermodel.RegisterThirdStepActivity;
import com.priletec.supermarket.view.activity.splashmodel.SplashActivity;
import com.priletec.supermarket.view.activity.submitmodel.SubmitOrderActivity;
import com.priletec.supermarket.view.activity.testmodel.TestGoodsTypeActivity;
import com.priletec.supermarket.view.activity.walletmodel.BalanceDetailActivity;
import com.priletec.supermarket.view.activity.walletmodel.CashBalanceActivity;
import com.priletec.supermarket.view.activity.walletmodel.MineRechargeActivity;
import com.priletec.supermarket.view.activity.walletmodel.MyWalletActivity;
import com.priletec.supermarket.view.activity.walletmodel.RechargeRecordActivity;
import com.priletec.supermarket.view.activity.walletmodel.WithdrawalRecordActivity;
import com.priletec.supermarket.view.activity.withdrawmodel.WithDrawActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SkipUtils
 * <p>
 * 跳转UITILS
 *
 */
public class SkipUtils extends IsLoginUtils {

    /**
     * 跳转添加门店标签页面
     */
    public static void toAddShopMarkPage(Context mContext) {
        // A plain launch: the explicit class target means no intent filter or resolution step is
        // involved, and no extras are attached.
        mContext.startActivity(new Intent(mContext, AddShopMarkActivity.class));
    }


    /**
     * 跳转商圈搜索页面
     */
    public static void toTradeAreaSearchPage(Context mContext, String tradeId, double lat, double lon, String tradePhone, String tradeName) {
        // lat and lon go in as double extras, so a reader must fetch them as doubles with
        // getDoubleExtra; fetching them as float or another type yields the default value, not the
        // coordinates. The keys mix camelCase with trade_name, and any reader must match these
        // exact strings.
        Intent intent = new Intent(mContext, MapSearchResultActivity.class);
        intent.putExtra("tradeId", tradeId);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("tradePhone", tradePhone);
        intent.putExtra("trade_name", tradeName);
        mContext.startActivity(intent);
    }


    /**
     * 跳转订单流程页面
     */
    public static void toOrderProcessPage(Context mContext, String orderid) {
        // The order id travels under "orderid", all lowercase, unlike the "order_id" key that
        // toOrderDetail uses, so the two target screens do not share a key.
        Intent intent = new Intent(mContext, OrderProcessActivity.class);
        intent.putExtra("orderid", orderid);
        mContext.startActivity(intent);
    }



    /**
     * 跳转到支付界面
     */
    public static void toOrderPayPage(Context mContext, ArrayList<String> orderIds,String orderAmount) {
        // orderIds goes in as a String ArrayList extra and orderAmount as a String, not a number.
        // This overload sets no onlyCoupon extra, so a reader calling getBooleanExtra for it gets
        // its own default. For example, toOrderPayPage(ctx, ids, "12.50") and the four-argument
        // form with onlyCoupon false differ only in whether that key is present.
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putStringArrayListExtra("orderIds",orderIds);
        intent.putExtra("orderAmount",orderAmount);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到支付界面 --仅兑换券
     */
    public static void toOrderPayPage(Context mContext, ArrayList<String> orderIds,String orderAmount,boolean onlyCoupon) {
        // Sets the same keys as the three-argument overload on the same screen, plus the
        // onlyCoupon boolean.
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putStringArrayListExtra("orderIds",orderIds);
        intent.putExtra("orderAmount",orderAmount);
        intent.putExtra("onlyCoupon",onlyCoupon);
        mContext.startActivity(intent);
    }


    /**
     * 跳转搜索结果页面
     */
    public static void toSearchResultPage(Context mContext, String keyword) {
        // keyword is stored as given; a null keyword still creates the key with a null value, and
        // a reader then gets null back.
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到综合评价页面
     */
    public static void toMineCommentPage(Context mContext) {
        // Opens the comment screen with no store or goods extras.
        mContext.startActivity(new Intent(mContext, MineCommentActivity.class));
    }


    /**
     * 跳转到查看所有评价页面
     */
    public static void toAllGoodsCommentPage(Context mContext, String storeId) {
        // One of three overloads on AllGoodsCommentActivity. This one sets only storeId, the next
        // adds goodId, and the no-argument form sets neither, so a reader must cope with either
        // key being absent.
        Intent intent = new Intent(mContext, AllGoodsCommentActivity.class);
        intent.putExtra("storeId", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Same target as the storeId-only overload, with goodId under its own key. Passing null for
     * goodId stores a null value instead of leaving the key out, so hasExtra still reports the key
     * as present.
     */
    public static void toAllGoodsCommentPage(Context mContext,String storeId,String goodId) {
        Intent intent = new Intent(mContext, AllGoodsCommentActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodId", goodId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到查看所有评价页面
     */
    public static void toAllGoodsCommentPage(Context mContext) {
        // Opens the comment list with neither the storeId nor the goodId extra.
        mContext.startActivity(new Intent(mContext, AllGoodsCommentActivity.class));
    }


    /**
     * 提交订单
     */
    public static void toSubmitOrderPage(Context mContext, ArrayList<String> orderList) {
        // Puts a String list under "submit_order_list". toSubmitOrderPageBuy targets the same
        // activity with a disjoint set of keys (type, goodsId, storeId, goodsNum), so the two
        // entry routes share no extras.
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putStringArrayListExtra("submit_order_list", orderList);
        mContext.startActivity(intent);
    }

    /**
     * 提交订单--立即购买
     */
    public static void toSubmitOrderPageBuy(Context mContext, int type, String goodsId, String storeId, int goodsNum) {
        // type and goodsNum are int extras and must be read as ints. goodsNum is passed through
        // without a range check, so zero or negative counts reach the target unchanged.
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsNum", goodsNum);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到添加银行卡上传银行卡正反面页面
     */
    public static void toAddBankPicPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, AddBankCardPicActivity.class));
    }


    /**
     * 跳转到忘记密码页面
     */
    public static void toForgetPassWord(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetPasswordActivity.class));
    }

    /**
     * 跳转到商户资质认证页面
     */
    public static void toBusinessCheckin(Context mContext) {
        mContext.startActivity(new Intent(mContext, BusinessCheckInActivity.class));
    }

    /**
     * 跳转到配送员/商户--入驻申请第一步
     */
    public static void toRegisterFirstStep(Context mContext) {
        // The first step of the application screens takes no data, while the second and third
        // steps receive a ShoperCommitInfoBean from their caller.
        mContext.startActivity(new Intent(mContext, RegisterFirstStepActivity.class));
    }


    /**
     * 跳转到申请进度页面
     */
    public static void toRegisterList(Context mContext, String type) {
        // Same ApplicationRecordActivity as toApplicationRecord, but with a String type extra;
        // toApplicationRecord sends none, so that key's absence is the only difference between the
        // two launches.
        Intent intent = new Intent(mContext, ApplicationRecordActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到配送员/商户--入驻申请第二步
     */
    public static void toRegisterSecondStep(Context mContext, ShoperCommitInfoBean bean) {
        // The bean goes through putSerializable, so ShoperCommitInfoBean must implement
        // Serializable, and every field it holds must serialize too, or writing the intent into a
        // parcel fails when the activity is started. The key delivery_shopdata differs from the
        // delivery_shopdata2 used by the third step.
        Intent intent = new Intent(mContext, RegisterSecondStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("delivery_shopdata", bean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到配送员/商户--入驻申请第三步
     */
    public static void toRegisterThirdStep(Context mContext, ShoperCommitInfoBean bean, int checkType,int deliveryBossType) {
        // The extras are packed into a Bundle and merged with putExtras, which puts the same
        // entries on the intent as putExtra calls would, so readers can use getIntExtra for
        // checkType and deliveryBossType. The bean key here is delivery_shopdata2, not the second
        // step's key.
        Intent intent = new Intent(mContext, RegisterThirdStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("delivery_shopdata2", bean);
        bundle.putInt("checkType", checkType);
        bundle.putInt("deliveryBossType", deliveryBossType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到银行卡绑定列表
     */
    public static void toAddBankCardList(Context mContext) {
        // Same target as toAddBankCard; both launch AddBankCardActivity with no extras.
        mContext.startActivity(new Intent(mContext, AddBankCardActivity.class));
    }

    /**
     * 跳转到申请进度页面，配送员/商户入驻
     */
    public static void toApplicationRecord(Context mContext) {
        // Opens ApplicationRecordActivity without the type extra that toRegisterList sets.
        mContext.startActivity(new Intent(mContext, ApplicationRecordActivity.class));
    }


    /**
     * 跳转到我的收藏
     */
    public static void toMineCollection(Context mContext) {
        mContext.startActivity(new Intent(mContext, MineCollectionActivity.class));
    }


    /**
     * 跳转到兑换券
     */
    public static void toCoupon(Context mContext) {
        // Same target as toCoupou further down, also with no extras.
        mContext.startActivity(new Intent(mContext, CoupouActivity.class));
    }


    /**
     * 跳转到登录页面
     */
    public static void toLogin(Context mContext, String fromType) {
        // fromType is stored as a String; a null argument still stores the key with a null value.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("fromType", fromType);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到设置
     */
    public static void toNewSetting(Context mContext) {
        // The only login-gated method here. When the inherited isLogin returns false, this method
        // starts nothing and returns quietly, so any sign-in prompt must come from isLogin itself
        // or from the caller.
        if (isLogin(mContext)) {
            mContext.startActivity(new Intent(mContext, NewSettingActivity.class));
        }
    }


    /**
     * 跳转到test商品类型页面
     */
    public static void toTestGoodsType(Context mContext) {
        mContext.startActivity(new Intent(mContext, TestGoodsTypeActivity.class));
    }


    /**
     * 跳转到商品列表/商品详情页面
     */
    public static void toGoodsDetails(Context mContext, String goodsType) {
        // The Bundle is merged into the intent through putExtras, which copies its entries, so the
        // result is the same as calling putExtra("goodsType", ...) directly.
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goodsType", goodsType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Adds goodId to the same Bundle as the goodsType-only overload, which leaves that key absent.
     */
    public static void toGoodsDetails(Context mContext, String goodsType, String goodId) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goodsType", goodsType);
        bundle.putString("goodId", goodId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到添加编辑收货地址
     */
    public static void toAdressEdit(Context mContext) {
        // Opens the address editor without the "adress" extra that toAdressEditWithData sets.
        mContext.startActivity(new Intent(mContext, AdressEditActivity.class));
    }


    /**
     * 跳转到编辑收货地址（参数）
     */
    public static void toAdressEditWithData(Context mContext, DeliveryAddressBean.DataBean bean) {
        // The key is spelled "adress", and a reader must use the same spelling. The bean's
        // declared type decides which putExtra overload compiles (Serializable or Parcelable), and
        // the reader must fetch it the matching way.
        Intent intent = new Intent(mContext, AdressEditActivity.class);
        intent.putExtra("adress", bean);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到订单详情
     */
    public static void toOrderDetail(Context mContext, int i, String orderDetailBean) {
        // i is stored as the int extra order_state, and orderDetailBean, which is a String here,
        // goes under order_id.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_state", i);
        intent.putExtra("order_id", orderDetailBean);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到订单详情-满意度调查
     */
    public static void toOrderDetail1(Context mContext, int i, String orderDetailBean,MineOrderBean.DataBean.ListBean bean) {
        // Adds the list item bean under CommDataBean to the two keys that toOrderDetail sets.
        // toGoodCommEdit uses the same CommDataBean key for GoodCommEditActivity.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_state", i);
        intent.putExtra("order_id", orderDetailBean);
        intent.putExtra("CommDataBean", bean);
        mContext.startActivity(intent);
    }



    /**
     * The same three extras as toOrderDetail1 plus refund_status as an int, so the refund_status
     * key is absent whenever the screen is opened through the other two order-detail methods.
     */
    public static void toOrderDetailForRefund(Context mContext, int i, String orderDetailBean,MineOrderBean.DataBean.ListBean bean,int refund_status) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_state", i);
        intent.putExtra("order_id", orderDetailBean);
        intent.putExtra("CommDataBean", bean);
        intent.putExtra("refund_status", refund_status);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到个人资料
     */
    public static void toPersonalInformation(Context mContext) {
        mContext.startActivity(new Intent(mContext, PersonalInformationActivity.class));
    }


    /**
     * 跳转我的收货地址
     */
    public static void toAdress(Context mContext) {
        mContext.startActivity(new Intent(mContext, AdressActivity.class));
    }


    /**
     * 跳转我的订单
     */
    public static void toMyOrder(Context mContext, int position) {
        // position is stored under order_state, the same key string the order-detail methods use
        // for their int argument.
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("order_state", position);
        mContext.startActivity(intent);
    }


    /**
     * 修改昵称
     */
    public static void toChangeNickName(Context mContext) {
        // Builds the intent with setClass and an empty Bundle, which adds no extras. The launch
        // casts mContext to Activity for startActivityForResult, so a non-Activity context throws
        // ClassCastException. Request code 0 here versus 1 in toChangeSex lets the caller's
        // onActivityResult tell the two results apart.
        Intent intent = new Intent();
        intent.setClass(mContext, ChangeNickNameActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }


    /**
     * 修改性别
     */
    public static void toChangeSex(Context mContext) {
        // Mirrors toChangeNickName with request code 1, and the cast to Activity places the same
        // requirement on the context.
        Intent intent = new Intent();
        intent.setClass(mContext, ChangeSexActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }


    /**
     * 搜索主界面
     */
    public static void toSerch(Context mContext) {
        mContext.startActivity(new Intent(mContext, SearchActivity.class));
    }

    /**
     * 游戏中心
     */
    public static void toGameCenter(Context mContext) {
        MyToast.show(mContext, "功能完善中");
    }

    /**
     * 我是红包
     */
    public static void toRedPackedge(Context mContext) {
        MyToast.show(mContext, "功能完善中");
    }

    /**
     * 我的金币
     */
    public static void toGold(Context mContext) {
        MyToast.show(mContext, "功能完善中");
    }

    /**
     * 跳转注册页面
     */
    public static void toRegisterPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
    }

    /**
     * 跳钻到支付设置
     */
    public static void toPaymentSettings(Context mContext) {
        mContext.startActivity(new Intent(mContext, PaymentSettingsActivity.class));
    }

    /**
     * 跳钻到身份认证
     */
    public static void toAuthentication(Context mContext) {
        mContext.startActivity(new Intent(mContext, AuthenticationActivity.class));
    }

    /**
     * 跳钻到账户绑定
     */
    public static void toAccountBinding(Context mContext) {
        mContext.startActivity(new Intent(mContext, AccountBindingActivity.class));
    }

    /**
     * 跳转到更改用户登录密码
     */
    public static void toChangeLoginPsw(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChangeLoginPasswordActivity.class));
    }

    /**
     * 跳转到通用设置
     */
    public static void toGeneralSettings(Context mContext) {
        mContext.startActivity(new Intent(mContext, GeneralSettingsActivity.class));
    }

    /**
     * 跳转到关于我们
     */
    public static void toAboutOus(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewAboutUsActivity.class));
    }

    /**
     * 跳转到实名认证
     */
    public static void toRealNameAuthentication(Context mContext) {
        mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
    }

    /**
     * 跳转到修改支付密码
     */
    public static void toChangePaymentPwd(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChangePaymentPasswordActivity.class));
    }

    /**
     * 跳转到找回支付密码
     */
    public static void toRetrievePaymentPwd(Context mContext, boolean isSetPwd) {
        // isSetPwd is a boolean extra; toResetPaymentPwdWithCode sets the same key, so the flag
        // can be passed along through both screens.
        Intent intent = new Intent(mContext, NewRetrievePasswordActivity.class);
        intent.putExtra("isSetPwd", isSetPwd);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到重置支付密码
     */
    public static void toResetPaymentPwd(Context mContext) {
        // Opens the reset screen without SmsCode or isSetPwd; the WithCode variant below sets
        // both.
        mContext.startActivity(new Intent(mContext, ResetPaymentPasswordActivity.class));
    }

    /**
     * 跳转到重置支付密码
     */
    public static void toResetPaymentPwdWithCode(Context mContext, String SmsCode, boolean isSetPwd) {
        // SmsCode keeps its capitalised key; the code is stored as given, with no check for null
        // or empty input.
        Intent intent = new Intent(mContext, ResetPaymentPasswordActivity.class);
        intent.putExtra("SmsCode", SmsCode);
        intent.putExtra("isSetPwd", isSetPwd);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到实名认证
     */
    public static void toRealNameAuthenticationShow(Context mContext) {
        mContext.startActivity(new Intent(mContext, RealNameAuthenticationShowActivity.class));
    }

    /**
     * 跳转到从修改手机号设置新手机号
     */
    public static void toSetNewPhoneNumber(Context mContext) {
        // Sets no username or oldCode extras, unlike the three-argument overload.
        mContext.startActivity(new Intent(mContext, SetNewPhoneNumberActivity.class));
    }

    /**
     * 跳转到从修改手机号设置新手机号
     */
    public static void toSetNewPhoneNumber(Context mContext,String username,String oldCode) {
        // username and oldCode are stored as Strings under keys with the same names as the
        // parameters.
        Intent intent = new Intent(mContext, SetNewPhoneNumberActivity.class);
        intent.putExtra("username",username);
        intent.putExtra("oldCode",oldCode);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到添加银行卡
     */
    public static void toAddBankCard(Context mContext) {
        // Identical launch to toAddBankCardList.
        mContext.startActivity(new Intent(mContext, AddBankCardActivity.class));
    }

    /**
     * 我的钱包
     */
    public static void toMyWallet(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
    }

    /**
     * 兑现
     */
    public static void toCashBalance(Context mContext,String balance,String rate) {
        // balance and rate are passed as Strings, so no parsing or range check happens here.
        Intent intent = new Intent(mContext, CashBalanceActivity.class);
        intent.putExtra("balance",balance);
        intent.putExtra("rate",rate);
        mContext.startActivity(intent);
    }

    /**
     * 我的代金券
     */
    public static void toCoupou(Context mContext) {
        // Same target as toCoupon, with no extras.
        mContext.startActivity(new Intent(mContext, CoupouActivity.class));
    }

    /**
     * 跳转到推广页面
     */
    public static void toGeneralize(Context mContext) {
        mContext.startActivity(new Intent(mContext, GeneralizeActivity.class));
    }

    /**
     * 跳转到我要合作页面
     */
    public static void toToCooperation(Context mContext) {
        mContext.startActivity(new Intent(mContext, ToCooperationActivity.class));
    }

    /**
     * 跳转到配送商招募页面
     */
    public static void toDeliveryRecruit(Context mContext) {
        mContext.startActivity(new Intent(mContext, DeliveryRecruitActivity.class));
    }

    /**
     * 跳转到余额
     */
    public static void toBalance(Context mContext) {
        mContext.startActivity(new Intent(mContext, BalanceDetailActivity.class));
    }

    /**
     * 跳转到验证银行卡信息
     */
    public static void toVerificationCard(Context mContext, HashMap map) {
        // The raw HashMap is stored through putExtra(String, Serializable) because HashMap
        // implements Serializable. Every key and value inside must also be serializable, or
        // putting the intent into a parcel fails.
        Intent intent = new Intent(mContext,VerificationCardActivity.class);
        intent.putExtra("map",map);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到首页商圈界面
     */
    public static void toMarketDetail(Context mContext,String storeId) {
        // type is fixed to "shop_store" in both market methods. store_id uses snake_case, unlike
        // the storeId key used for the comment and submit screens.
        Intent intent = new Intent(mContext, MarketActivity.class);
        intent.putExtra("type","shop_store");
        intent.putExtra("store_id", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Same as toMarketDetail plus class_id, so the target gets the same fixed type and store key
     * with an added class id.
     */
    public static void toMarketDetailCommunity(Context mContext,String storeId,String classId) {
        Intent intent = new Intent(mContext, MarketActivity.class);
        intent.putExtra("type","shop_store");
        intent.putExtra("store_id", storeId);
        intent.putExtra("class_id", classId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到闪屏界面
     */
    public static void toSpash(Context mContext) {
        mContext.startActivity(new Intent(mContext, SplashActivity.class));
    }

    /**
     * 跳转到首页
     */
    public static void toMainPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * 跳转到商圈主注册
     */
    public static void toBusinessCircleMasterRegister(Context mContext) {
        mContext.startActivity(new Intent(mContext, BusinessCircleMasterRegisterActivity.class));
    }

    /**
     * 跳转到商圈主注册2
     */
    public static void toBusinessCircleMasterRegister2(Context mContext, RequestTobeCircleManBean.TradeAreaApplyBean bean) {
        // tradeAreaInfo carries the bean for step two, while step three uses tradeAreaInfo2 for
        // the same bean type, so each screen has its own key.
        Intent intent = new Intent(mContext, BusinessCircleMasterRegisterActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tradeAreaInfo",bean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到商圈主注册3
     */
    public static void toBusinessCircleMasterRegister3(Context mContext, RequestTobeCircleManBean.UserBankCardForApplyBean bankCardBean, RequestTobeCircleManBean.TradeAreaApplyBean tradeAreaBean) {
        // Step three receives both the bank card bean and the trade area bean through
        // putSerializable, which compiles only if both bean types are Serializable.
        Intent intent = new Intent(mContext, BusinessCircleMasterRegisterActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBankCardInfo",bankCardBean);
        bundle.putSerializable("tradeAreaInfo2",tradeAreaBean);
        intent.putExtras(bundle);

        mContext.startActivity(intent);
    }


    /**
     * 跳转到消费专区
     */
    public static void toTenFunc(Context mContext, int type, String title, String advertising,
                                 String urlTarget) {
        // type is an int extra, and title, advertising and urlTarget are Strings. toRobPage sends
        // the same three String keys to RobActivity without type.
        Intent intent = new Intent(mContext, IndexTenFuncActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("advertising", advertising);
        intent.putExtra("urlTarget", urlTarget);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到抢购专区
     */
    public static void toRobPage(Context mContext, String title, String advertising, String urlTarget) {
        // Uses the same three String keys as toTenFunc, without type; toLimitRob opens RobActivity
        // with none of them.
        Intent intent = new Intent(mContext, RobActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("advertising", advertising);
        intent.putExtra("urlTarget",urlTarget);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到店家入驻
     */
    public static void toBusinessOwnersJoin(Context mContext) {
        mContext.startActivity(new Intent(mContext, BusinessOwnersJoinActivity.class));
    }


    /**
     * 跳钻到我得充值
     */
    public static void toMineRecharge(Context mContext) {
        mContext.startActivity(new Intent(mContext, MineRechargeActivity.class));
    }

    /**
     * 推广
     */
    public static void toToGeneralize(Context mContext) {
        mContext.startActivity(new Intent(mContext, ToGeneralizeActivity.class));
    }

    /**
     * 推广会员
     */
    public static void toGeneralizeMembers(Context mContext) {
        mContext.startActivity(new Intent(mContext, GeneralizeMembersActivity.class));
    }

    /**
     * 我得佣金
     */
    public static void toMyCommission(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyCommissionActivity.class));
    }

    /**
     * 我的推广会员
     */
    public static void toMyGeneralizeMembers(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyGeneralizeMembersActivity.class));
    }


    /**
     * 提现记录
     */
    public static void toWithdrawalRecord(Context mContext) {
        mContext.startActivity(new Intent(mContext, WithdrawalRecordActivity.class));
    }

    /**
     * 到商圈详情
     */
    public static void toBusinessCircleDetail(Context mContext ,String tradeId) {
        // tradeId uses the same key string as toTradeAreaSearchPage.
        Intent intent = new Intent(mContext,BusinessCircleDetailActivity.class);
        intent.putExtra("tradeId",tradeId);
        mContext.startActivity(intent);
    }

    /**
     *  跳转到客服中心
     */
    public static void toCustomerServicePage(Context mContext) {
        mContext.startActivity(new Intent(mContext, CustomerServiceActivity1.class));
    }

    /**
     * 问卷调查
     */
    public static void toSurveyFeedbackPage(Context mContext) {
        mContext.startActivity(new Intent(mContext, SurveyFeedbackActivity.class));
    }

    /**
     *  选择城市页面
     */
    public static void toSelectCity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SelectCityActivity.class));
    }

    /**
     * 限时抢购
     */
    public static void toLimitRob(Context mContext) {
        // Opens RobActivity with no title, advertising or urlTarget extras.
        mContext.startActivity(new Intent(mContext, RobActivity.class));
    }

    /**
     * 提现
     */

    public static void toWithDraw(Context mContext, SelectTackCashByPageInfoBean.DataBean.ListBean bean) {
        // The list item bean goes under "item", and its declared type decides which putExtra
        // overload applies.
        Intent intent = new Intent(mContext,WithDrawActivity.class);
        intent.putExtra("item",bean);
        mContext.startActivity(intent);
    }


    /**
     * 到我的二维码
     */
    public static void toMyQRCode(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyQRCodeActivity.class));
    }

    /**
     * 所有url
     */
    public static void toUrlActivity(Context mContext,String url) {
        // url is passed unchanged; no scheme or null check happens here.
        Intent intent = new Intent(mContext, UrlActivity.class);
        intent.putExtra("url",url);
        mContext.startActivity(intent);
    }

    /**
     * 到通联支付
     */
    public static void toUrlTongLianActivity(Context mContext,String url,String type,String from) {
        // url, type and from are all Strings. UrlActivity receives only url, so these two screens
        // share just that key.
        Intent intent = new Intent(mContext, UrlTongLianActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("type",type);
        intent.putExtra("from",from);
        mContext.startActivity(intent);
    }


    /**
     *   到评价
     */
    public static void toGoodCommEdit(Context mContext,MineOrderBean.DataBean.ListBean ListBean){

        // Uses CommDataBean, the key the order-detail variants also use for this bean type.
        Intent intent = new Intent(mContext,GoodCommEditActivity.class);
        intent.putExtra("CommDataBean",ListBean);
        mContext.startActivity(intent);
    }

    public static void toNoNetWork(Context mContext){
        mContext.startActivity(new Intent(mContext,NoNetWorkActivity.class));
    }

    /**
     * 跳转到退款详情
     */
    public static void toRefundDetailsPage(Context mContext, String id) {
        // The refund id is stored under the generic key "id", the same key string
        // toConsumerDetails and toChooseCommunity use for their own targets.
        Intent intent = new Intent(mContext,RufundDetailActivity.class);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    /**
     *  绑定手机
     */
    public static void toBindPhone(Context mContext) {
        mContext.startActivity(new Intent(mContext,BindPhoneActivity.class));
    }

    /**
     * 跳转到银行卡详情
     */
    public static void toBankCardDetail(Context mContext, QueryBankCardBean.DataBean.BindCardListBean bean) {
        // The bank card bean goes under the key "DataBean", and its declared type decides which
        // putExtra overload compiles.
        Intent intent = new Intent(mContext, BankCardDetailActivity.class);
        intent.putExtra("DataBean",bean);
        mContext.startActivity(intent);
    }
    /**
     *  跳转到充值记录页面
     */
    public static void toRechargeRecord(Context mContext){
        mContext.startActivity(new Intent(mContext,RechargeRecordActivity.class));
    }

    /**
     * 跳转到消费兑券页面
     */
    public static void toConsumptionCoupons(Context mContext){
        mContext.startActivity(new Intent(mContext,ConsumptionCouponsActivity.class));
    }

    /**
     *  消费兑券详情页面
     */
    public static void toConsumerDetails(Context mContext, String id){
        Intent intent = new Intent(mContext, ConsumerDetailsActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到小区列表页面
     */
    public static void toChooseCommunity(Context mContext) {
        // setClass on an empty intent gives the same explicit target as the two-argument
        // constructor, and the id extra is always set, so that key is present whenever the screen
        // is opened through this method.
        Intent intent = new Intent();
        intent.setClass(mContext,ChooseCommunityActivity.class);
        intent.putExtra("id","");
        mContext.startActivity(intent);
    }



}
