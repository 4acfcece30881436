/*
 * Each method builds its JSON with jsonData and wraps the matching ApiService call in a Call. The
 * names given to jsonData become the JSON field names. One instance serves the whole app.
 * Companion.getInstance builds it on first use, using double-checked locking on the volatile
 * instance field. That instance takes its ApiService from ApiClient once, when it is built.
 */
package app.net;

import com.elnolia.wd.common.bean.AliBeanP;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RechargeP;
import com.elnolia.wd.common.bean.RechargetResultP;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.bean.RefundP;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.bean.RenewSettingBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.youdao.sdk.ydtranslate.Translate;

import network.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend calls of the models and screens. Each one posts its arguments as a JSON object in the
 * form field jsonData of one ApiService endpoint, and returns the request as a Call, not yet sent.
 */
public final class ServiceRegistry {

    /**
     * Callers reach the shared registry through ServiceRegistry.Companion.getInstance().
     */
    public static final Companion Companion = new Companion();

    /**
     * Volatile so that a thread reading it without the lock sees a fully built registry, never a
     * half-constructed one.
     */
    private static volatile ServiceRegistry instance;

    /**
     * Read once per instance, when the registry is built.
     */
    private final ApiService api = ApiClient.getInstance().getApi();

    /**
     * Sends appConfig as given, without jsonData wrapping it.
     */
    public Call<BaseBean> uploadAppConfig(String appConfig) {
        return new Call<>(api.uploadAppConfig(appConfig));
    }

    public Call<UserData> register(String androidId) {
        return new Call<>(api.registerGlobal(jsonData("androidId", androidId)));
    }

    /**
     * jsonData() with no arguments sends an empty object, {}.
     */
    public Call<BaseBean> initialize() {
        return new Call<>(api.initialize(jsonData()));
    }

    public Call<UserData> getUserInfo() {
        return new Call<>(api.viewUserInfo(jsonData()));
    }

    public Call<UserConfig> getUserConfig() {
        return new Call<>(api.getConfig(jsonData()));
    }

    public Call<BaseBean> uploadPushCid(String pushCid) {
        return new Call<>(api.uploadPushCid(jsonData("pushCid", pushCid)));
    }

    public Call<RemainFreeTranslationTimesBean> fetchRemainFreeTimes(int type) {
        return new Call<>(api.getRemainingFreeTimes(jsonData("type", type)));
    }

    public Call<BaseBean> consumeTimes(int type) {
        return new Call<>(api.checkRights(jsonData("type", type)));
    }

    public Call<BaseBean> updateConcurrentTimes(int seconds) {
        return new Call<>(api.uploadUseTime(jsonData("seconds", seconds)));
    }

    public Call<TranslateRecordBean> uploadTranslate(Translate translate) {
        // Needs at least one translation, since only the first is sent. A null speak URL leaves
        // contentUrl out of the JSON.
        return new Call<>(api.getTranslationRecord(jsonData("originalText", translate.getQuery(),
                "translatedText", translate.getTranslations().get(0), "contentUrl", translate.getResultSpeakUrl())));
    }

    public Call<BaseBean> addRecord(int type, String id) {
        return new Call<>(api.markTranslation(jsonData("type", type, "id", id)));
    }

    public Call<BaseBean> removeRecord(String id) {
        return new Call<>(api.unmarkTranslation(jsonData("id", id)));
    }

    public Call<RecordListP> getRecordList(int page) {
        return new Call<>(api.listMarkedHistory(jsonData("page", page)));
    }

    public Call<BaseBean> deleteRecords(int type, String id) {
        // Same endpoint as removeRecord, with type added to the body.
        return new Call<>(api.unmarkTranslation(jsonData("type", type, "id", id)));
    }

    public Call<RecordListP> getHistoryList(int page) {
        return new Call<>(api.listTranslationHistory(jsonData("page", page)));
    }

    public Call<BaseBean> deleteHistory(int type, String id) {
        return new Call<>(api.deleteTranslationHistory(jsonData("type", type, "id", id)));
    }

    public Call<BaseBean> closeAccount() {
        return new Call<>(api.closeAccount(jsonData()));
    }

    public Call<BaseBean> postRefund(JSONObject refund) {
        // Sends the caller's object as it stands, so the caller picks its field names.
        return new Call<>(api.refundOrder(refund.toString()));
    }

    public Call<RefundP> getRefund(String from) {
        return new Call<>(api.getOrderHistory(jsonData("from", from)));
    }

    public Call<RenewSettingBean> getRenewSetting() {
        return new Call<>(api.getRenewSetting(jsonData()));
    }

    public Call<BaseBean> cancelRenew(String agreementNo) {
        return new Call<>(api.cancelRenew(jsonData("agreementNo", agreementNo)));
    }

    public Call<RechargeP> getRecharge(String from) {
        return new Call<>(api.listProducts(jsonData("from", from)));
    }

    public Call<PaymentsP> createOrder(long productId, String sceneId, String from, String payType) {
        return new Call<>(api.createUnifiedOrder(jsonData("productId", productId, "sceneId", sceneId,
                "from", from, "payType", payType)));
    }

    public Call<Payments> postPayResult(RechargetResultP payResult, String result, String memo) {
        // Only payInfo is taken from payResult.
        return new Call<>(api.uploadOrderStatus(jsonData("payInfo", payResult.getPayInfo(), "result", result,
                "memo", memo)));
    }

    public Call<BaseBean> getSmsCode(String phone) {
        return new Call<>(api.getSmsCode(jsonData("phone", phone)));
    }

    public Call<UserData> checkVerificationCode(String phone, String code) {
        return new Call<>(api.checkVerificationCode(jsonData("phone", phone, "code", code)));
    }

    public Call<UserData> getPhoneCode(String accessToken) {
        return new Call<>(api.getPhoneCode(jsonData("accessToken", accessToken)));
    }

    public Call<AliBeanP> getAliAuthUrl() {
        return new Call<>(api.getAliAuthUrl(jsonData()));
    }

    public Call<UserData> thirdPartyAuth(int type, String code) {
        return new Call<>(api.thirdPartyAuth(jsonData("type", type, "code", code)));
    }

    // names and values in turn, e.g. jsonData("type", 1, "id", "7") gives {"type":1,"id":"7"}
    private static String jsonData(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Names sit at even indexes and values at odd ones. An odd count throws
            // ArrayIndexOutOfBoundsException, and a name that isn't a String throws
            // ClassCastException.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // Putting a null value removes the name, so null arguments are left out of the
                // JSON.
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // The JSONException, thrown for a null name or a non-finite number, becomes unchecked,
            // so none of the methods above has to catch it.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public final ServiceRegistry getInstance() {
            // Reading the field into a local means one volatile read on the fast path once the
            // registry exists.
            ServiceRegistry registry = ServiceRegistry.instance;
            if (registry == null) {
                // Locks on the Companion object, and there is only one of it.
                synchronized (this) {
                    // Read again under the lock, since another thread may have built the registry
                    // between the first read and taking the lock.
                    registry = ServiceRegistry.instance;
                    if (registry == null) {
                        registry = new ServiceRegistry();
                        ServiceRegistry.instance = registry;
                    }
                }
            }
            return registry;
        }
    }
}
