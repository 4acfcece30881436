/*
 * Hands the screen the auto-renew settings to show, and the backend's answer to a cancel request.
 */
package contract;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RenewSettingBean;

import callback.LoadingCallback;

/**
 * The auto-renew screen as RenewPresenter sees it.
 */
public interface RenewSettingView extends LoadingCallback {
    void showRenewSetting(RenewSettingBean renewSettingBean);

    void onCancelResult(BaseBean baseBean);
}
