/*
 * Serves as the common RxJava observer for API calls and screens each response before passing it
 * to the subclass's handleResult. Responses that are BaseBean instances are checked first for an
 * expired session and then for attribution-upload instructions that go to AnalyticsManager. Errors
 * show a toast, log the throwable and notify the optional LoadingCallback, which is also told when
 * the session expires. Subscription and completion are ignored, so the observer keeps no
 * Disposable and cannot cancel its request.
 */
package app.net;

import android.text.TextUtils;

import app.core.AnalyticsManager;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.util.log.KLog;

import callback.LoadingCallback;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Optional; both failure paths check it for null before calling onRequestFailed.
     */
    public LoadingCallback callback;

    @Override
    public void onComplete() {

    }

    public BaseObserver() {

    }

    public BaseObserver(LoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseBean) {
            // Error code 4002 resets the stored user id to -1 and the token to empty, then returns
            // before handleResult, so subclasses never see that response.
            if (((BaseBean) t).getErrorCode() == 4002) {//用户sessionId过期
                UserData.Companion.getInstance().setUserId(-1);
                UserData.Companion.getInstance().setToken("");
                ToastUtil.INSTANCE.showToast("登录失效");
                if (callback != null) {
                    callback.onRequestFailed();
                }
                return;
            }

            // The event name list is walked only when this flag equals 1.
            if (((BaseBean) t).getIsUoloadCsj() == 1) {
                if (((BaseBean) t).getEventNameList() != null && !((BaseBean) t).getEventNameList().isEmpty()) {
                    for (String name : ((BaseBean) t).getEventNameList()) {
                        // An empty name ends the whole loop, so any names after it are skipped.
                        if (TextUtils.isEmpty(name)) {
                            break;
                        }
                        // initialize_csj starts CSJ logging. Any other name reports the fixed key
                        // grown_attribution_event_key_behavior rather than the name itself, unless
                        // more than a day has passed since the init time.
                        if (TextUtils.equals(name, "initialize_csj")) {
                            AnalyticsManager.getInstance().initCsjLog();
                        } else {
                            //如果调用时间已经过去24小时了 那就不用调用了 直接提示归因失败
                            if (isOver24Hours()) {
                                KLog.INSTANCE.d("attribution", "过去24小时了 归因回传失败");
                                JSONObject args = new JSONObject();
                                try {
                                    args.put("event_name", name);
                                    args.put("fail_reason", "过去24小时了 归因回传失败");
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                AnalyticsManager.getInstance().reportEvent("upload_csj_fail", args);
                                // After one failure report the loop stops, so later names are
                                // neither reported nor retried.
                                break;
                            }
                            AnalyticsManager.getInstance().reportCsjEvent("grown_attribution_event_key_behavior");
                        }
                    }
                }
            }
        }
        // Runs for every response except the 4002 case, including responses that are not BaseBean,
        // and always passes an empty key.
        handleResult(t, "");
    }

    /**
     * Compares the current time with AnalyticsManager's init time, and a stored -1 always yields
     * false. Example: with an init time of 1,000 and a current time of 86,401,001, the difference
     * is 86,400,001, one millisecond over a day, so the result is true; exactly 86,400,000 still
     * gives false.
     */
    public final boolean isOver24Hours() {
        Long referenceTime = AnalyticsManager.getInstance().getInitTime();
        if (referenceTime != null && referenceTime == -1) {
            return false;
        }
        // 86,400,000 fits in an int, so the int multiplication cannot overflow before it is
        // widened to long.
        long oneDayInMillis = 24 * 60 * 60 * 1000;
        if (System.currentTimeMillis() - referenceTime > oneDayInMillis) {
            // 超过24小时了
            return true;
        }
        return false;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtil.INSTANCE.showToast("onError--服务器异常");
        KLog.INSTANCE.d("httpLog", String.valueOf(e));

        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    public abstract void handleResult(T t, String key);
}
