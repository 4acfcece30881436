/*
 * Both callbacks default to doing nothing, so each screen overrides only the ones it needs.
 */
package contract;

import callback.LoadingCallback;

/**
 * The Mine tab and the user detail screen as MainMePresenter sees them.
 */
public interface UserDetailView extends LoadingCallback {
    default void refreshUserInfo() {
    }

    default void onWriteOffSuccess() {
    }
}
