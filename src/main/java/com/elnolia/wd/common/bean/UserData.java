/*
 * Process-wide user state: the first UserData.getInstance call builds one shared instance, and its
 * constructor loads token, payMethodId, userId, uId and thirdPartyAuth from SpUtil through
 * AnalyticsManager's context. The setters for those five fields write through to the same storage.
 * No other field is restored by the constructor, so the rest live only in memory. The static
 * isLogin, isVip and isBinding helpers delegate to the nested Companion, which answers from the
 * shared instance, so the first call needs AnalyticsManager to already supply a context.
 */
package com.elnolia.wd.common.bean;

import android.text.TextUtils;

import com.elnolia.wd.common.util.SpUtil;

import app.core.AnalyticsManager;

/**
 * 用户的基本数据
 */
public final class UserData extends BaseBean {

    /**
     * Storage keys passed to SpUtil; the constructor reads under these names and the matching
     * setters write under them.
     */
    public static final String SP_TOKEN = "token";
    public static final String SP_PAYMETHODID = "payMethodId";
    public static final String SP_USER_ID = "userId";

    /**
     * This key holds uId, written by setUId; BaseBean's markId field is separate and is not
     * stored.
     */
    public static final String SP_MARKID = "markId";

    public static final String SP_THIRDPARTYAUTH = "thirdPartyAuth";

    public static final Companion Companion = new Companion();
    //用户信息
    private String userName = "";
    /**
     * -1 marks that no id is stored; isLogin only counts ids above 1.
     */
    private long userId = -1;
    //唯一码
    private String uId;
    private String token;
    private byte[] photoImgByte;
    private String headUrl = "";
    private int vipLevel;
    private String vipStrategyImgUrl = "";
    private String vipContent = "";
    private int isAuthZfb;
    private int isAuthVersion;
    private String csj_bd_did = "--";
    private String hs_bd_did = "--";
    private String vipDayRemain = "";
    private String userNickName = "";
    private int isNewUser;
    private int showWindow;
    private String showWindowPrice = "";
    private String showWindowTitle = "";
    private String showWindowBtn = "";
    private String payMethodId;
    private String getuiCid = "";
    private int thirdPartyAuth;//是否授权的阅读的用户信息，微信qq

    /**
     * Each setter called here also writes the loaded value straight back to storage. A missing
     * entry comes back as its default ("", -1 or 0), and that default is then stored.
     */
    public UserData() {
        setToken(SpUtil.getString(AnalyticsManager.getInstance().getContext(), SP_TOKEN, ""));
        setPayMethodId(SpUtil.getString(AnalyticsManager.getInstance().getContext(), SP_PAYMETHODID, ""));
        setUserId(SpUtil.getLong(AnalyticsManager.getInstance().getContext(), SP_USER_ID, -1L));
        setUId(SpUtil.getString(AnalyticsManager.getInstance().getContext(), SP_MARKID, ""));
        setThirdPartyAuth(SpUtil.getInt(AnalyticsManager.getInstance().getContext(), SP_THIRDPARTYAUTH, 0));
    }

    public static final UserData getInstance() {
        return Companion.getInstance();
    }

    public static final boolean isLogin() {
        return Companion.isLogin();
    }

    public static final boolean isVip() {
        return Companion.isVip();
    }

    public static final boolean isBinding() {
        return Companion.isBinding();
    }

    public final int getShowWindow() {
        return showWindow;
    }

    public final void setShowWindow(int showWindow) {
        this.showWindow = showWindow;
    }

    public final String getShowWindowPrice() {
        return showWindowPrice;
    }

    public final void setShowWindowPrice(String showWindowPrice) {
        this.showWindowPrice = showWindowPrice;
    }

    public final String getShowWindowTitle() {
        return showWindowTitle;
    }

    public final void setShowWindowTitle(String showWindowTitle) {
        this.showWindowTitle = showWindowTitle;
    }

    public final String getShowWindowBtn() {
        return showWindowBtn;
    }

    public final void setShowWindowBtn(String showWindowBtn) {
        this.showWindowBtn = showWindowBtn;
    }

    public final int isAuthVersion() {
        return isAuthVersion;
    }

    public final void setAuthVersion(int isAuthVersion) {
        this.isAuthVersion = isAuthVersion;
    }

    public final String getCsj_bd_did() {
        return csj_bd_did;
    }

    public final void setCsj_bd_did(String csj_bd_did) {
        this.csj_bd_did = csj_bd_did;
    }

    public final String getHs_bd_did() {
        return hs_bd_did;
    }

    public final void setHs_bd_did(String hs_bd_did) {
        this.hs_bd_did = hs_bd_did;
    }

    public final String getUserNickName() {
        return userNickName;
    }

    public final void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public final String getUId() {
        return uId;
    }

    /**
     * Updates memory and persists under SP_MARKID, so the value is reloaded by the constructor the
     * next time a UserData is built.
     */
    public final void setUId(String uId) {
        this.uId = uId;
        SpUtil.putString(AnalyticsManager.getInstance().getContext(), SP_MARKID, uId);
    }

    public final String getGetuiCid() {
        return getuiCid;
    }

    public final void setGetuiCid(String getuiCid) {
        this.getuiCid = getuiCid;
    }

    public final String getVipDayRemain() {
        return vipDayRemain;
    }

    public final void setVipDayRemain(String vipDayRemain) {
        this.vipDayRemain = vipDayRemain;
    }

    public final String getPayMethodId() {
        return payMethodId;
    }

    /**
     * Stores payMethodId as passed, null included, whereas setToken maps null to an empty string
     * before persisting.
     */
    public final void setPayMethodId(String payMethodId) {
        this.payMethodId = payMethodId;
        SpUtil.putString(AnalyticsManager.getInstance().getContext(), SP_PAYMETHODID, payMethodId);
    }

    public final byte[] getPhotoImgByte() {
        return photoImgByte;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later changes to that array show
     * through getPhotoImgByte; the array is not persisted.
     */
    public final void setPhotoImgByte(byte[] photoImgByte) {
        this.photoImgByte = photoImgByte;

    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final int getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final int isAuthZfb() {
        return isAuthZfb;
    }

    public final void setAuthZfb(int isAuthZfb) {
        this.isAuthZfb = isAuthZfb;
    }

    public final int isNewUser() {
        return isNewUser;
    }

    public final void setNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public final String getVipStrategyImgUrl() {
        return vipStrategyImgUrl;
    }

    public final void setVipStrategyImgUrl(String vipStrategyImgUrl) {
        this.vipStrategyImgUrl = vipStrategyImgUrl;
    }

    public final String getVipContent() {
        return vipContent;
    }

    public final void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final long getUserId() {
        return userId;
    }

    /**
     * Persists the id as a long; setting -1 restores the no-user value, which isLogin treats as
     * logged out.
     */
    public final void setUserId(long userId) {
        this.userId = userId;
        SpUtil.putLong(AnalyticsManager.getInstance().getContext(), SP_USER_ID, userId);
    }

    public final String getToken() {
        return token;
    }

    /**
     * A null token stays null in memory but is stored as "", so a freshly built instance returns
     * "" instead of null. TextUtils.isEmpty in isLogin treats both as logged out.
     */
    public final void setToken(String token) {
        this.token = token;
        SpUtil.putString(AnalyticsManager.getInstance().getContext(), SP_TOKEN, token == null ? "" : token);
    }

    public final int getThirdPartyAuth() {
        return thirdPartyAuth;
    }

    /**
     * Persisted, so isBinding keeps its answer when the instance is rebuilt; only the value 1
     * counts as bound.
     */
    public final void setThirdPartyAuth(int thirdPartyAuth) {
        this.thirdPartyAuth = thirdPartyAuth;
        SpUtil.putInt(AnalyticsManager.getInstance().getContext(), SP_THIRDPARTYAUTH, thirdPartyAuth);
    }

    @Override
    public String toString() {
        return "userName:" + userName + ",token:" + token + ",userId:" + userId + ",headUrl:" + headUrl
                + ",vipLevel:" + vipLevel + ",isAuthZfb:" + isAuthZfb + "isNewUser:" + isNewUser + "vipStrategyImgUrl:"
                + vipStrategyImgUrl + "vipContent:" + vipContent + "payMethodId:" + payMethodId + "markID:" + uId + "thirdPartyAuth:" + thirdPartyAuth;
    }

    /**
     * Holds the shared-instance logic; its private constructor makes the static Companion field
     * the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        // double-checked lazy creation of the shared instance
        public final UserData getInstance() {
            // Reads the volatile field once into a local, so the common path does a single
            // volatile read; once the instance exists, calls skip the lock entirely.
            UserData data = UserData.instance;
            if (data == null) {
                synchronized (this) {
                    // Re-read inside the lock because another thread may have created the instance
                    // between the first check and taking the lock; without this check, two
                    // instances could be built.
                    data = UserData.instance;
                    if (data == null) {
                        data = new UserData();
                        UserData.instance = data;
                    }
                }
            }

            return data;
        }

        /**
         * True only with a non-empty token and a userId above 1. For example, the defaults "" and
         * -1 give false, while token "abc" with userId 5 gives true.
         */
        public final boolean isLogin() {
            return !TextUtils.isEmpty(this.getInstance().getToken()) && this.getInstance().getUserId() > 1;
        }

        public final boolean isVip() {
            return this.getInstance().getVipLevel() > 0;
        }

        /**
         * Exactly 1 counts; the default 0 or any other value gives false.
         */
        public final boolean isBinding() {
            return this.getInstance().getThirdPartyAuth() == 1;
        }


    }

    /**
     * Volatile, so the double-checked read in Companion.getInstance sees a fully built object; it
     * stays null until the first call.
     */
    private static volatile UserData instance;
}
