/*
 * Asks the screen to refresh its free-use tip, or to retry after a permission was missing.
 */
package contract;

import callback.LoadingCallback;

/**
 * The voice translation screen as VoiceTranslatePresenter sees it.
 */
public interface VoiceTranslateView extends LoadingCallback {
    void refreshFreeTip();

    void onPermissionRetry();
}
