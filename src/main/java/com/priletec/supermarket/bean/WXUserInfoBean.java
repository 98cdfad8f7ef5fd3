/*
 * Holds the user profile WeChat returns after login as plain fields with getters and setters and
 * no checks. The field names are lower case and run together, as the keys of WeChat's user info
 * reply are, so renaming a field would stop it being filled when values are mapped by name.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * WeChat user info handed back by the WeChat login.
 */
public class WXUserInfoBean {

    private String openid;
    /**
     * Spelled unionid here but unionId in WXBindBean and WXLoginBean, so copying between them must
     * go field by field.
     */
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    private String country;
    private String language;
    /**
     * Null when never set, so a caller must check it before walking the list.
     */
    private List<String> privilege;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<String> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }
}
