/*
 * Mutable settings holder that the host passes to AnalyticsManager. It carries app ids, keys and
 * channel set by the host, plus device fields that AnalyticsManager fills in: androidId,
 * userAgent, signId, aliPayInstalled, oaid and channel. All fields are public, and most strings
 * default to empty.
 */
package app.analytics;

import android.app.Application;

import com.elnolia.wd.common.bean.AppListBean;
import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.WeChatConfig;
import com.elnolia.wd.common.util.IJump;

import org.json.JSONArray;

public class AppConfig {
    public AppListBean appList;
    public Payments payments;
    public int appIconRes = -1;
    public boolean debug = false;
    public boolean aliPayInstalled = false;
    public String signId = "";
    /**
     * bindContext overwrites this with a fixed value whenever a config is bound.
     */
    public String umengAppKey = "";
    public String userAgent = "";
    /**
     * When left empty, initChannel fills it from HumeSDK or Util.getChannel, or else uses
     * "guanwang".
     */
    public String channel = "";
    public String androidId = "";
    /**
     * Filled by fetchOaid, possibly only after init has returned.
     */
    public String oaid = "";
    public IJump jump = null;
    public JSONArray jsonList;
    public int versionCode = 0;
    public String version = "";
    public Application application = null;
    /**
     * App ids for the main and second AppLog instances; they are read when each instance starts.
     */
    public String appLogAppId = "";
    public String csjAppId = "";
    public String appName = "";
    public String appCode = "aitranslate";
    public Long firstInstallTime = 0L;
    public String deviceModel = "";
    public String deviceBrand = "";
    public String sim = "";
    public String androidVersion = "";
    public String signatureMd5 = "";
    public String installSource = "";
    public String extraText9 = "";
    public String extraText10 = "";
    public String extraText11 = "";
    public String extraText12 = "";
    public String extraText13 = "";
    public String extraText14 = "";
    public String authSdkInfo = "";
    public String sloganText = "";
    /**
     * The WeChat app id (and secret) that the WeChat login registers with; none is set here.
     */
    public WeChatConfig wxConfig = new WeChatConfig("", "");

    public String humeKey = "";
    public String imei = "";
    public String ssid = "";
    public String secondRegMethod = "";
    public boolean alipayScene = false;
    public String pushCid = "";
    public String baseUrl = "";

    public AppConfig(Application application) {
        this.application = application;
    }

    public void setJump(IJump jump) {
        this.jump = jump;
    }
}
