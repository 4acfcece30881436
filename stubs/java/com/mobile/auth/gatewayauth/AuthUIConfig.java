// Stand-in for the phone-number one-tap auth SDK (not served): its page's look; the stand-in shows no page, so nothing is kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    /**
     * Each setter here drops its argument and hands back the same builder, and create() returns a
     * config with no settings. In the SDK itself, these settings carry through to the config and
     * shape how its login page looks.
     */
    public static class Builder {

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyBefore(String privacyBefore) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int privacyOffsetY_B) {
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            return this;
        }

        public Builder setStatusBarUIFlag(int statusBarUIFlag) {
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            return this;
        }

        public Builder setNavText(String navText) {
            return this;
        }

        public Builder setNavColor(int navColor) {
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            return this;
        }

        public Builder setNavTextSize(int navTextSize) {
            return this;
        }

        public Builder setNavReturnImgPath(String navReturnImgPath) {
            return this;
        }

        public Builder setNavReturnImgWidth(int navReturnImgWidth) {
            return this;
        }

        public Builder setNavReturnImgHeight(int navReturnImgHeight) {
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            return this;
        }

        public Builder setWebNavTextColor(int webNavTextColor) {
            return this;
        }

        public Builder setWebNavTextSize(int webNavTextSize) {
            return this;
        }

        public Builder setWebNavReturnImgPath(String webNavReturnImgPath) {
            return this;
        }

        public Builder setSloganText(String sloganText) {
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            return this;
        }

        public Builder setCheckBoxHeight(int checkBoxHeight) {
            return this;
        }

        public Builder setCheckBoxWidth(int checkBoxWidth) {
            return this;
        }

        public Builder setUncheckedImgPath(String uncheckedImgPath) {
            return this;
        }

        public Builder setCheckedImgPath(String checkedImgPath) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean logBtnToastHidden) {
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            return this;
        }

        public Builder setPageBackgroundPath(String pageBackgroundPath) {
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
