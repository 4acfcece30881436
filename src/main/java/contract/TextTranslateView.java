/*
 * Tells the screen that a translation was requested, that marking or unmarking succeeded, and that
 * free uses changed.
 */
package contract;

import callback.LoadingCallback;

/**
 * The text translation screen as TextTranslatePresenter sees it.
 */
public interface TextTranslateView extends LoadingCallback {
    void onTranslateRequest();

    void onCollectSuccess();

    void onDeleteCollectSuccess();

    void updateFreeTimes();
}
