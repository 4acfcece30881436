/*
 * Tells the screen that the Alipay, code or one-key login, or the sending of a code, succeeded,
 * passing the backend's answer.
 */
package contract;

import com.elnolia.wd.common.bean.BaseBean;

import callback.LoadingCallback;

/**
 * The login screen as LoginPresenter sees it.
 */
public interface LoginView extends LoadingCallback {
    void onAliLoginSuccess(BaseBean data);

    void onSendCodeSuccess();

    void onCodeLoginSuccess(BaseBean data);

    void onOneKeyLoginSuccess(BaseBean data);
}
