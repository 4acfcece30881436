/*
 * Supplies the default look of the one-tap login authorization page and its default custom views,
 * shared through getInstance. buildAuthUiConfig returns an unbuilt AuthUIConfig.Builder, which
 * LoginManager.setupAuthUi finishes with create(). getLoginItems returns the view list that
 * loginWithDefaults passes along.
 */
package app.login;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.elnolia.wd.login.R;

import app.core.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class AuthUiConfigProvider {

    /**
     * Hex color string that is read each time buildAuthUiConfig runs, so a change takes effect on
     * the next build. Color.parseColor throws IllegalArgumentException if the string is not a
     * valid color such as "#333333".
     */
    public String numberColor = "#333333";

    public AuthUiConfigProvider() {
    }

    /**
     * Returns the instance created when ProviderHolder is first loaded. JVM class initialization
     * makes that creation happen once, even with concurrent callers.
     */
    public static AuthUiConfigProvider getInstance() {
        return ProviderHolder.INSTANCE;
    }

    /**
     * 构建一键登录授权页的UI配置
     */
    public AuthUIConfig.Builder buildAuthUiConfig(Context context) {
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which takes the orientation of the activity
        // underneath. Every other level locks the page to sensor-driven portrait.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        AuthUIConfig.Builder uiConfigBuilder = new AuthUIConfig.Builder();
        // Images such as the back icon, checkboxes and logo are given as resource names, not ids.
        // The status bar color has alpha 0, so it is fully transparent. The slogan is read from
        // app config at build time. Privacy starts unchecked and the SDK's login-button toast is
        // hidden, so an unchecked login tap reaches the app only as a CODE_ERROR_USER_LOGIN_BTN
        // onUiEvent from setupAuthUi.
        uiConfigBuilder
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#6B7CD4"))//隐私链接颜色
                .setAppPrivacyOne("《用户协议》", "http://download.appsite.example/app/yhxy.html")
                .setAppPrivacyTwo("《隐私协议》", "http://api.appsite.example/html/privacy.html")
                .setPrivacyBefore("同意")//协议之前的文字
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyOffsetY_B(22)
                .setLogoHeight(92)
                .setLogoWidth(92)
                .setStatusBarColor(0x00FFFFFF)//状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setLightColor(true)//状态栏黑色文字
                .setNavHidden(false)
                .setNavText("一键登录")//设置登录标题
                .setNavColor(Color.WHITE)
                .setNavTextColor(0xFF333333)
                .setNavTextSize(16)
                .setNavReturnImgPath("icon_back")
                .setNavReturnImgWidth(15)
                .setNavReturnImgHeight(15)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(0xFF333333)
                .setWebNavTextSize(16)
                .setWebNavReturnImgPath("icon_back")
                .setSloganText(AnalyticsManager.getInstance().getAppConfig().sloganText)
                .setSloganTextColor(0xFF333333)
                .setSloganTextSize(16)
                .setNumberColor(Color.parseColor(numberColor))
                .setNumberSize(16)
                .setSwitchAccHidden(true)
                .setCheckboxHidden(false)
                .setPrivacyState(false)
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)
                .setUncheckedImgPath("icon_unselect_item")
                .setCheckedImgPath("icon_select_item")
                .setLogBtnToastHidden(true)
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("shape_main_color_bg")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("ic_launcher")
                .setScreenOrientation(screenOrientation);
        return uiConfigBuilder;
    }

    /**
     * Builds a new list on every call, holding one XML item: layout_custom_bg with R.id.ll_other
     * mapped to the key "other_login". setupAuthUi reports that key through onUiEvent when the
     * view is tapped.
     */
    public List<LoginViewItem> getLoginItems() {
        List<LoginViewItem> viewItemList = new ArrayList<>();
        ArrayMap<Integer, String> otherLoginIdMap = new ArrayMap<>();
        otherLoginIdMap.put(R.id.ll_other, "other_login");
        LoginViewItem otherLoginItem = new LoginViewItem(R.layout.layout_custom_bg, otherLoginIdMap);
        viewItemList.add(otherLoginItem);
        return viewItemList;
    }

    public static class ProviderHolder {
        public static AuthUiConfigProvider INSTANCE = new AuthUiConfigProvider();
    }
}
