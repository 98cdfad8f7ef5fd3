/*
 * Holds the key strings under which login data, profile fields, located address parts, goods and
 * relation ids and the first-launch flag are saved and read back. The fields are public static but
 * not final, so any code can reassign a key, and later reads would then look under the new string.
 */
package com.priletec.supermarket.constant;

public class PrefKeys {
    /**
     * The LONGI_ token and user id get keys of their own, distinct from TOKEN and USER_ID, so
     * these entries never overwrite one another in the same store.
     */
    public static String longiToken = "LONGI_TOKEN";
    public static String longiUserId = "LONGI_USERID";
    //用户id
    public static String userId = "USER_ID";
    public static String bizUserId = "BIZUSERID";
    //用户电话
    public static String userPhone = "USER_PHONE";
    //用户密码
    public static String userPwd = "USER_PWD";
    //用户token
    public static String token = "TOKEN";
    //是否登录
    public static String isLogin = "IS_LOGIN";
    //用户昵称
    public static String userNickname = "USER_NICKNAME";
    //登录信息
    public static String loginDataBean = "LOGIN_DATABEAN";
    //用户头像
    public static String userAvatar = "USER_AVATAR";
    //用户真实姓名
    public static String userTruename = "USER_TRUENAME";
    //用户名
    public static String userName = "USER_NAME";
    //最后登录的账号
    public static String lastAccount = "LASTACCOUNT";
    //用户身份证
    public static String idCard = "ID_CARD";
    //城市
    public static String city = "CITY";
    //纬度
    public static String lat = "LAT";
    //经度
    public static String lon = "LON";
    //街道
    public static String street = "STREET";
    //详细地址
    public static String address = "ADDRESS";
    //行政区
    public static String district = "DISTRICT";
    //门牌号
    public static String streetNumber = "STREET_NUMBER";
    //省
    public static String province = "PROVIENCE";

    public static String goodsId = "GOODSID";
    public static String relationId = "RELATIONID";
    //是否第一次进入app
    public static String isFirstInto = "ISFIRSTINTO";

    public static String unionId = "UNIONID";

    public static String communityId = "COMMUNITYID";
}
