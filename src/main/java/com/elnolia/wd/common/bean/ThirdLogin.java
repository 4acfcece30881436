/*
 * Gathers sign-in data: tokens, ids, profile fields, and an error code and message. Three public
 * constants hold the strings weixin, sinaweibo and qq for callers to compare or assign. Fields
 * either start with fixed defaults or stay null, and each accessor reads or writes one field with
 * no checks.
 */
package com.elnolia.wd.common.bean;

public class ThirdLogin {


    public static final String WEI_XIN = "weixin";
    public static final String SINA_WEIBO = "sinaweibo";
    public static final String QQ = "qq";

    /**
     * file :
     * device_no :
     * third_type_name :
     * token_expire_at :
     * city :
     * appid :
     * province :
     * sex : 0
     * age : 23
     * nickname :
     * birthday :
     * userName :
     * password :
     * access_token :
     * openid :
     * headimgurl :
     */

    private String access_token;
    /**
     * access_token, third_type_name, token_expire_at, appid and openid have no initializer, so
     * they stay null until set. token_expire_at is a String, so no time parsing happens here.
     */
    private String third_type_name;
    private String token_expire_at;
    private String appid;
    /**
     * sex starts at 0 and age at 23 when a caller never sets them, so a value read back may be
     * this default rather than one a caller supplied.
     */
    private int sex = 0;
    private String openid;
    private int age = 23;
    /**
     * These eight strings start empty instead of null, so their getters return "" until a setter
     * stores something else, null included.
     */
    private String userName = "";
    private String password = "";
    private String province = "";
    private String city = "";
    private String nickname = "";
    private String birthday = "";
    private String file = "";
    private String device_no = "";

    public String getAccess_token() {
        return access_token;
    }

    public int getAge() {
        return age;
    }

    public String getAppid() {
        return appid;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getDevice_no() {
        return device_no;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getFile() {
        return file;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getThird_type_name() {
        return third_type_name;
    }

    public String getToken_expire_at() {
        return token_expire_at;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    /**
     * Setting errcode to 0 cannot be told apart from never setting it.
     */
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThird_type_name(String third_type_name) {
        this.third_type_name = third_type_name;
    }

    public void setToken_expire_at(String token_expire_at) {
        this.token_expire_at = token_expire_at;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * headimgurl, errcode and errmsg are declared after the methods, which Java allows; they start
     * as null, 0 and null.
     */
    private String headimgurl;
    private int errcode;
    private String errmsg;
}
