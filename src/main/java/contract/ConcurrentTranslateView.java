/*
 * Lets the presenter refresh the shown count of free uses and start a translation on the screen.
 */
package contract;

import callback.LoadingCallback;

/**
 * The real-time translation screen as ConcurrentTranslatePresenter sees it.
 */
public interface ConcurrentTranslateView extends LoadingCallback {
    void refreshFreeTimes();

    void startTranslate();
}
