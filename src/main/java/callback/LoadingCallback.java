/*
 * Only showLoading and hideLoading must be implemented. The four other methods default to doing
 * nothing, so an implementer overrides just the hooks it uses.
 */
package callback;

/**
 * The view side of a presenter: loading state, a failed request, and the screen's set-up hooks.
 */
public interface LoadingCallback {
    void showLoading();

    void hideLoading();

    default void onRequestFailed() {
    }

    default void initView() {
    }

    default void initData() {
    }

    default void initListener() {
    }
}
