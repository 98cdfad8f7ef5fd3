package com.priletec.supermarket.api;

import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;
import com.priletec.supermarket.bean.AlipayRechargeBean;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.bean.BankCardTypeBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.BecomeEnrolmentBean;
import com.priletec.supermarket.bean.CancelMoneyBean;
import com.priletec.supermarket.bean.CancelOrderBean;
import com.priletec.supermarket.bean.ChooseCommunityBean;
import com.priletec.supermarket.bean.CircleMasterBean;
import com.priletec.supermarket.bean.CircleMasterCommitBean;
import com.priletec.supermarket.bean.CommunityDataBean;
import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;
import com.priletec.supermarket.bean.ConfirmOrderBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.bean.EwmPayBean;
import com.priletec.supermarket.bean.GetRechargePayListBean;
import com.priletec.supermarket.bean.GetTradeRecordListBean;
import com.priletec.supermarket.bean.GoodsDetailEvaluationBean;
import com.priletec.supermarket.bean.HomeClassifyBean;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.bean.InvitationCodeBean;
import com.priletec.supermarket.bean.InviteesListBean;
import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.bean.MarketDetailBean;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.bean.MarketShopCarBean;
import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.NearByTradeAreaBean;
import com.priletec.supermarket.bean.OrderNumBean;
import com.priletec.supermarket.bean.OrderProcessBean;
import com.priletec.supermarket.bean.PayOrderForAliBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.bean.PayOrderWebBean;
import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.bean.QueryCardBean;
import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.bean.QueryTradeDetailBean;
import com.priletec.supermarket.bean.RealNameAuthBean;
import com.priletec.supermarket.bean.RefundDetailsBean;
import com.priletec.supermarket.bean.RefundOrderBean;
import com.priletec.supermarket.bean.RegisterBean;
import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;
import com.priletec.supermarket.bean.SelectAllCityBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;
import com.priletec.supermarket.bean.SelectCashCouponDetailBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;
import com.priletec.supermarket.bean.SelectMyAdvertisingSpaceBean;
import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;
import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.bean.SelectTradeArealdBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.bean.ShopCheckInCommitBean;
import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.bean.SubmitOrderToSeverBean;
import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.bean.UpLoadImgBean;
import com.priletec.supermarket.bean.UpLoadImgListBean;
import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;
import com.priletec.supermarket.bean.WXLoginBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 超市业务相关接口
 */
public interface SupermarketApi {
    //******************************************登录注册模块******************************************//

    //登录
    @POST("scsj-user/auth/login")
    Observable<LoginBean> login(@Body RequestBody requestBody);

    //发送验证码
    @POST("scsj-user/auth/sendRegisterCode")
    Observable<BaseBean> sendRegisterCode(@Body RequestBody requestBody);

    //短信验证码
    @POST("scsj-base/sms/sendSmsCode")
    Observable<BaseBean> sendSmsCode(@Body RequestBody requestBody);

    //注册
    @POST("scsj-user/auth/register")
    Observable<RegisterBean> register(@Body RequestBody requestBody);

    //重设新token
    @POST("scsj-user/auth/getNewToken")
    Observable<LoginBean> getNewToken(@Body RequestBody requestBody);

//******************************************购物车和订单模块******************************************//

    //获取购物车列表
    @POST("scsj-order/appShopCart/selectGoodsByShopCart")
    Observable<ShopCarBean> selectGoodsByShopCart();

    //获取商店
    @POST("scsj-order/appShopCart/selectGoodsByShopCartStore")
    Observable<MarketShopCarBean> selectGoodsByShopCartStore(@Body RequestBody requestBody);

    //删除商品(删除一整行)
    @POST("scsj-order/appShopCart/delGoodsById")
    Observable<BaseBean> delGoodsById(@Body RequestBody requestBody);

    //添加和减少购物车商品
    @POST("scsj-order/appShopCart/addOrSubtractShopCartGooods")
    Observable<AddOrDeleteCartGoodsBean> addOrSubtractCartGoods(@Body RequestBody requestBody);

    //添加和减少购物车商品
    @POST("scsj-order/appShopCart/addOrSubtractShopCartGooods")
    Observable<BaseBean> addOrSubtractCartGoodsBase(@Body RequestBody requestBody);

    //确认购物车单（从购物车中选择商品）
    @POST("scsj-order/appShopCart/confirmShopCart")
    Observable<SubmitOrderBean> confirmShopCart(@Body RequestBody requestBody);

    //直接结算订单
    @POST("scsj-order/appShopCart/directProductionOrder")
    Observable<SubmitOrderBean> directProductionOrder(@Body RequestBody requestBody);

    //提交订单
    @POST("scsj-order/appShopOrder/addShopOrder")
    Observable<SubmitOrderToSeverBean> addShopOrder(@Body RequestBody requestBody);

    //微信支付
    @POST("scsj-order/appShopOrder/payForShopOrder")
    Observable<PayOrderForWxBean> payShopOrderByWechat(@Body RequestBody requestBody);

    //支付宝支付
    @POST("scsj-order/appShopOrder/payForShopOrder")
    Observable<PayOrderForAliBean> payShopOrderByAlipay(@Body RequestBody requestBody);

    //查询订单(未支付和已支付的都算)
    @POST("scsj-order/appShopOrder/getShopOrderListByTypeForBuyer")
    Observable<MineOrderBean> getShopOrderListByType(@Body RequestBody requestBody);

    //获取订单信息
    @POST("scsj-order/appShopOrder/getShopOrderInfoForBuyer")
    Observable<MineOrderDetailBean> getShopOrderInfoForBuyer(@Body RequestBody requestBody);

    //查询未支付和待评价的订单总数
    @POST("scsj-order/appShopOrder/getOrderListSumForBuyer")
    Observable<OrderNumBean> getOrderListSumForBuyer();

    //获取订单流程
    @POST("scsj-order/appShopOrder/getOrderProcedure")
    Observable<OrderProcessBean> getOrderProcedure(@Body RequestBody requestBody);

    //取消订单
    @POST("scsj-order/appShopOrder/cancelShopOrder")
    Observable<CancelOrderBean> cancelShopOrder(@Body RequestBody requestBody);

    //申请售后
    @POST("scsj-order/appShopOrder/addRefundOrder")
    Observable<RefundOrderBean> addRefundOrder(@Body RequestBody requestBody);

    //取消售后
    @POST("scsj-order/appShopOrder/cancelRefundOrder")
    Observable<CancelMoneyBean> cancelRefundOrder(@Body RequestBody requestBody);

    //获取售后详情
    @POST("scsj-order/appRefundOrder/getRefundOrderInfoForBuyer")
    Observable<RefundDetailsBean> getRefundOrderInfoForBuyer(@Body RequestBody requestBody);

    //评价订单
    @POST("scsj-order/appShopOrder/evaluateOrder")
    Observable<BaseBean> evaluateOrder(@Body RequestBody requestBody);

    //完成订单--获取收货密码
    @POST("scsj-order/appShopOrder/finishOrder")
    Observable<ConfirmOrderBean> finishOrder(@Body RequestBody requestBody);

    //*****************************************地址模块**************************************//

    //获取地址列表
    @POST("scsj-order/appAddress/getOwnDeliveryAddressList")
    Observable<DeliveryAddressBean> getOwnDeliveryAddressList(@Body RequestBody requestBody);

    //添加地址
    @POST("scsj-order/appAddress/addUserDeliveryAddress")
    Observable<BaseBean> addUserDeliveryAddress(@Body RequestBody requestBody);

    //删除地址，根据地址id
    @POST("scsj-order/appAddress/delUserDeliveryAddress")
    Observable<BaseBean> delUserDeliveryAddress(@Body RequestBody requestBody);

    //修改地址
    @POST("scsj-order/appAddress/updateUserDeliveryAddress")
    Observable<BaseBean> updateUserDeliveryAddress(@Body RequestBody requestBody);

    //设置默认地址
    @POST("scsj-order/appAddress/updateAddressIsDefult")
    Observable<BaseBean> updateAddressIsDefault(@Body RequestBody requestBody);

//******************************商家模块***********************************//

    //获取店铺信息
    @POST("scsj-baseinfo/appPageIntoStore/appStoreInializeRewrite")
    Observable<MarketDetailBean> getStoreDetail(@Body RequestBody requestBody);

    //获取店铺定制二级分类
    @POST("scsj-baseinfo/appPageIntoStore/queryTypeIntoSon")
    Observable<MarketRightBean> queryTypeIntoSon(@Body RequestBody requestBody);

//***************************** 收藏模块 *****************************//

    //查询用户收藏的店铺
    @POST("scsj-baseinfo/collent/selectCollectByUser")
    Observable<SelectCollectByUserBean> selectCollectByUser(@Body RequestBody requestBody);

    //收藏店铺
    @POST("scsj-baseinfo/collent/storeCollent")
    Observable<BaseBean> storeCollect(@Body RequestBody requestBody);

    //查询用户收藏的商品
    @POST("scsj-baseinfo/goodsCollect/myCollectGoods")
    Observable<MyCollectGoodsBean> myCollectGoods(@Body RequestBody requestBody);

    //收藏商品
    @POST("scsj-baseinfo/goodsCollect/addGoodsfavorite")
    Observable<BaseBean> addGoodsFavorite(@Body RequestBody requestBody);

    //取消收藏商品
    @POST("scsj-baseinfo/goodsCollect/delGoodsfavorite")
    Observable<BaseBean> delGoodsFavorite(@Body RequestBody requestBody);

//***************************** 搜索模块 *****************************//

    //查询店铺和商品
    @POST("scsj-baseinfo/appSearch/appSelectStoreAndGoods")
    Observable<SearchResultBean> searchStoresAndGoods(@Body RequestBody requestBody);

//***************************** 营销模块 *****************************//

    //查询营销模块功能区
    @POST("scsj-baseinfo/appPage/selectAppLinkAdvertisingSpace")
    Observable<IndexTenFuncBean> selectAppLinkAdvertisingSpace(@Body RequestBody requestBody);

    //查询我的页面广告位
    @POST("scsj-baseinfo/appPage/selectMyAdvertisingSpace")
    Observable<SelectMyAdvertisingSpaceBean> selectMyAdvertisingSpace(@Body RequestBody requestBody);

    //查询商圈所有的商家
    @POST("scsj-baseinfo/appTradeArea/selectStoreInThisTradeArea")
    Observable<QueryShopInTradeBean> selectStoreInTradeArea(@Body RequestBody requestBody);

    //查看商圈中所有的商品
    @POST("scsj-baseinfo/appTradeArea/selectGoodsInThisTradeArea")
    Observable<QueryGoodsInTradeBean> selectGoodsInTradeArea(@Body RequestBody requestBody);

    //查看商圈详细信息
    @POST("scsj-baseinfo/appTradeArea/selectTradeAreaDetails")
    Observable<QueryTradeDetailBean> selectTradeAreaDetails(@Body RequestBody requestBody);

    //获取商品详情信息
    @POST("scsj-baseinfo/appPage/selectAppGoodsDetails")
    Observable<QueryGoodsDetailBean> selectAppGoodsDetails(@Body RequestBody requestBody);

    //商品详情评价
    @POST("scsj-baseinfo/appCommodity/appCommodityEvaluation")
    Observable<GoodsDetailEvaluationBean> getGoodsDetailEvaluation(@Body RequestBody requestBody);

    //商品评价
    @POST("scsj-baseinfo/appCommodity/appCommodityEvaluation")
    Observable<AppCommodityEvaluationBean> getCommodityEvaluation(@Body RequestBody requestBody);

    //查询商品的排行信息
    @POST("scsj-baseinfo/appCommodity/selectAppRank")
    Observable<SelectAppRankBean> selectAppRank(@Body RequestBody requestBody);

    //附近商圈
    @POST("scsj-baseinfo/appTradeArea/selectNearbyTradeArea")
    Observable<NearByTradeAreaBean> selectNearbyTradeArea(@Body RequestBody requestBody);

//***************************** 个人 *****************************//

    //修改用户昵称
    @POST("/scsj-user/user/updateUserNickName")
    Observable<BaseBean> updateUserNickName(@Body RequestBody requestBody);

    //发送换绑手机号验证码
    @POST("scsj-user/user/getChangeBindPhoneCode")
    Observable<BaseBean> getChangeBindPhoneCode(@Body RequestBody requestBody);

    //换绑手机号
    @POST("scsj-user/user/changeBindPhone")
    Observable<BaseBean> changeBindPhone(@Body RequestBody requestBody);

    //修改密码
    @POST("scsj-user/user/updatePassword")
    Observable<BaseBean> updateUserPassword(@Body RequestBody requestBody);

    //忘记密码
    @POST("scsj-user/user/forgetPassword")
    Observable<BaseBean> forgetPassword(@Body RequestBody requestBody);

    //发送验证码忘记密码
    @POST("scsj-user/user/getForgetPasswordCode")
    Observable<BaseBean> getForgetPasswordCode(@Body RequestBody requestBody);

    //获取用户收益
    @POST("scsj-order/appOrderSettle/selectMyCommission")
    Observable<SelectMyCommissionBean> selectMyCommission(@Body RequestBody requestBody);

    //获取收益详情
    @POST("scsj-order/appOrderSettle/selectMyCommissionList")
    Observable<SelectMyCommissionListBean> selectMyCommissionList(@Body RequestBody requestBody);

//***************************** 优惠券 *****************************//

    //选择现金券
    @POST("scsj-treasure/cashCoupon/selectCashCoupon")
    Observable<SelectCashCouponBean> selectCashCoupon(@Body RequestBody requestBody);

    //兑换优惠券
    @POST("scsj-treasure/cashCoupon/exCashCoupon")
    Observable<BaseBean> exCashCoupon(@Body RequestBody requestBody);

    //优惠券详情
    @POST("scsj-treasure/cashCoupon/selectCashCouponDetail")
    Observable<SelectCashCouponDetailBean> selectCashCouponDetail(@Body RequestBody requestBody);

//***************************** 小程序 *****************************//

    //查询微信小程序的团长主页
    @POST("scsj-baseinfo/appPage/selectMiniHomepage")
    Observable<CommunityDataBean> selectMiniHomepage(@Body RequestBody requestBody);

    //查询团长主页的热销爆品
    @POST("scsj-baseinfo/appPage/selectMiniHomepageHotGoods")
    Observable<CommunityDataHotGoodsBean> selectMiniHomepageHotGoods(@Body RequestBody requestBody);

    //选择团购小区信息
    @POST("scsj-baseinfo/appPage/selectMiniStoreList")
    Observable<ChooseCommunityBean> selectMiniStoreList(@Body RequestBody requestBody);

//***************************** 实名认证 *****************************//

    //实名认证
    @POST("scsj-user/user/trueNameSet")
    Observable<RealNameAuthBean> setTrueName(@Body RequestBody requestBody);

    //取消实名认证
    @POST("scsj-user/user/cancelTrueNameSet")
    Observable<BaseBean> cancelTrueNameSet(@Body RequestBody requestBody);

//***************************** 注册登录模块 *****************************//

    //发送验证码
    @POST("scsj-user/user/sendVerificationCode")
    Observable<BaseBean> sendVerificationCode(@Body RequestBody requestBody);

    //绑定手机号
    @POST("scsj-user/user/bindPhone")
    Observable<BaseBean> bindPhone(@Body RequestBody requestBody);

    //入驻时查询商圈
    @POST("scsj-baseinfo/registrationInfo/selectTradeAreald")
    Observable<SelectTradeArealdBean> selectTradeArea(@Body RequestBody requestBody);

    //发送验证码
    @POST("scsj-baseinfo/registrationInfo/sendSms")
    Observable<BaseBean> sendSms(@Body RequestBody requestBody);

    //入驻
    @POST("scsj-baseinfo/registrationInfo/registration")
    Observable<BecomeEnrolmentBean> registration(@Body RequestBody requestBody);

//***************************** App *****************************//

    //团长申请
    @POST("scsj-baseinfo/appTradeAreaApply/tradeAreaApply")
    Observable<CircleMasterCommitBean> applyTradeArea(@Body RequestBody requestBody);

    //根据用户位置查询团长申请时附近的商圈
    @POST("scsj-baseinfo/appTradeArea/selectNearbyTradeAreaForRegister")
    Observable<CircleMasterBean> selectNearbyTradeAreaForRegister(@Body RequestBody requestBody);

    //选择所有省市区
    @POST("scsj-base/districtManage/selectAllCity")
    Observable<SelectAllCityBean> selectAllCity(@Body RequestBody requestBody);

    //商家入驻
    @POST("scsj-baseinfo/appStoreApply/storeApply")
    Observable<ShopCheckInCommitBean> applyStore(@Body RequestBody requestBody);

    //获取图片上传参数
    @POST("scsj-base/resource/getUploadToken")
    Observable<UpLoadImgBean> getUploadToken(@Body RequestBody requestBody);

    //获取多张图片上传参数
    @POST("scsj-base/resource/getUploadTokenList")
    Observable<UpLoadImgListBean> getUploadTokenList(@Body RequestBody requestBody);

    //查询首页一级分类标签  用于首页三级分类搜索时的业务条件 参数为空
    @POST("scsj-baseinfo/appPage/selectAppParentGoodsClassPt")
    Observable<HomeClassifyBean> selectAppParentGoodsClassPt();

    //查询首页二级分类标签  用于首页三级分类搜索时的业务条件 根据parent查询 的子类
    @POST("scsj-baseinfo/appPage/selectAppSonGoodsClassPt")
    Observable<SelectAppSonGoodsClassPtBean> selectAppSonGoodsClassPt(@Body RequestBody requestBody);

    //三级搜索 查询店铺和商品
    @POST("scsj-baseinfo/appSearch/appSelectStoreAndGoodsByGoodsClassPt")
    Observable<SearchClassifyResultBean> searchStoresAndGoodsByClassPt(@Body RequestBody requestBody);

    //更新头像
    @POST("scsj-user/user/AppUpdateUserProfilePicture")
    Observable<UpdateUserProfilePictureBean> updateUserProfilePicture(@Body RequestBody requestBody);

    //添加反馈
    @POST("scsj-baseinfo/feedback/addFeedBack")
    Observable<BaseBean> addFeedBack(@Body RequestBody requestBody);

    //查询用户申请团长记录
    @POST("scsj-baseinfo/appTradeAreaApply/selectTradeAreaApplyRecord")
    Observable<SelectTradeAreaApplyRecordBean> selectTradeAreaApplyRecord(@Body RequestBody requestBody);

    //查询用户申请入驻记录
    @POST("scsj-baseinfo/appStoreApply/selectStoreApplyRecord")
    Observable<SelectStoreApplyRecordBean> selectStoreApplyRecord(@Body RequestBody requestBody);

//****微信相关
    //微信自动登陆
    @POST("scsj-wechat/auto/login")
    Observable<WXLoginBean> wechatAutoLogin(@Body RequestBody requestBody);

    //查询手机号是否被注册
    @POST("scsj-user/user/selectIsRegisterByPhone")
    Observable<WXIsRegisterByPhoneBean> selectIsRegisterByPhone(@Body RequestBody requestBody);

    //设置密码(微信)
    @POST("scsj-user/user/updatePhoneAndPasswordByUnionId")
    Observable<WXBindBean> updatePhoneAndPasswordByUnionId(@Body RequestBody requestBody);

    //获取邀请码
    @GET("scsj-user/user/getPromoCode")
    Observable<InvitationCodeBean> getPromoCode();

    //查询个人优惠券
    @POST("scsj-treasure/discountCoupon/selectByPrimaryKey")
    Observable<MineCouponBean> selectDiscountCoupon(@Body RequestBody requestBody);

    //邀请列表
    @POST("scsj-user/user/getInviteesList")
    Observable<InviteesListBean> getInviteesList();

//*******************支付宝相关
    // 校验银行卡类型
    @GET("validateAndCacheCardInfo.json?_input_charset=utf-8")
    Observable<QueryCardBean> validateCardInfo(@Query("cardNo") String bankCardNumber,
                                                  @Query("cardBinCheck") boolean validated);

//***************************** 返利模块 *****************************//

    //查询用户余额
    @POST("scsj-treasure/appTreasure/getOwnTreasureInfo")
    Observable<QueryBalanceBean> getOwnTreasureInfo(@Body RequestBody requestBody);

    //查询用户微信充值的数据
    @POST("scsj-treasure/appRechargePay/appWeCahtRechargePay")
    Observable<PayOrderForWxBean> payRechargeByWechat(@Body RequestBody requestBody);

    //查询用户支付宝充值的数据
    @POST("scsj-treasure/appRechargePay/appAlipayRechargePay")
    Observable<AlipayRechargeBean> payRechargeByAlipay(@Body RequestBody requestBody);

    //查询用户提现记录
    @POST("scsj-treasure/appTakeCash/appSelectTakeCash")
    Observable<SelectTackCashByPageInfoBean> selectTakeCash(@Body RequestBody requestBody);

    //二维码支付
    @POST("scsj-treasure/appTreasure/ewmPay")
    Observable<EwmPayBean> ewmPay(@Body RequestBody requestBody);

    //修改宝账户密码
    @POST("scsj-treasure/appTreasure/updatePassword")
    Observable<BaseBean> updateTreasurePassword(@Body RequestBody requestBody);

    //找回宝账户密码发送验证码
    @POST("scsj-treasure/appTreasure/getBackPasswordCode")
    Observable<BaseBean> getBackPasswordCode(@Body RequestBody requestBody);

    //找回宝账户密码
    @POST("scsj-treasure/appTreasure/getBackPassword")
    Observable<BaseBean> getBackPassword(@Body RequestBody requestBody);

    //绑卡发送验证码
    @POST("scsj-treasure/appUserBankCard/sendBindBankCardCode")
    Observable<BaseBean> sendBindBankCardCode(@Body RequestBody requestBody);

    //宝账户绑卡
    @POST("scsj-treasure/appUserBankCard/bindBankCard")
    Observable<BaseBean> bindTreasureBankCard(@Body RequestBody requestBody);

    //查询交易记录
    @POST("scsj-treasure/tradeRecord/getTradeRecordList")
    Observable<GetTradeRecordListBean> getTradeRecordList(@Body RequestBody requestBody);

    //提取金额
    @POST("scsj-treasure/takeAway/takeAwayMoney")
    Observable<BaseBean> takeAwayMoney(@Body RequestBody requestBody);

//***************************** 通联支付相关 *********************************//

    //查询用户绑定的银行卡
    @POST("scsj-user/allinpayBindBankCard/queryBankCard")
    Observable<QueryBankCardBean> queryBankCard(@Body RequestBody requestBody);

    //解绑通联银行卡
    @POST("scsj-user/allinpayBindBankCard/unbindBankCard")
    Observable<UnbindBankCardBean> unbindBankCard(@Body RequestBody requestBody);

    //查询银行卡类型
    @POST("scsj-allinpay/memberService/getCardBin")
    Observable<BankCardTypeBean> getCardBin(@Body RequestBody requestBody);

    //申请绑定银行卡
    @POST("scsj-user/allinpayBindBankCard/applyBindBankCard")
    Observable<ApplyBindingBankCardBean> applyBindBankCard(@Body RequestBody requestBody);

    //绑定银行卡
    @POST("scsj-user/allinpayBindBankCard/bindBankCard")
    Observable<ApplyBindingBankCardBean> bindAllinpayBankCard(@Body RequestBody requestBody);

//***************************** 充值模块 *********************************//

    //用户申请充值
    @POST("scsj-treasure/appRechargePay/allinpayDepositApply")
    Observable<PayOrderWebBean> allinpayDepositApply(@Body RequestBody requestBody);

    //查询充值记录列表
    @POST("scsj-treasure/rechargePay/getRechargePayList")
    Observable<GetRechargePayListBean> getRechargePayList(@Body RequestBody requestBody);
}
