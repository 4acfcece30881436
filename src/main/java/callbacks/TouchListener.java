/*
 * Adds four no-argument callbacks that, unlike LoadingCallback's hooks, have no defaults and must
 * be implemented.
 */
package callbacks;

import callback.LoadingCallback;

/**
 * MainActivity as MainPresenter sees it: called back after sign-up, user info and config.
 */
public interface TouchListener extends LoadingCallback {
    void reset();

    void release();

    void refresh();

    void prepare();
}
