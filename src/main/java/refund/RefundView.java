/*
 * Two callbacks a view may override for refund results; both do nothing by default.
 */
package refund;

import callback.LoadingCallback;

/**
 * The refund form and the refund list as RefundPresenter sees them.
 */
public interface RefundView extends LoadingCallback {
    default void onRefundSuccess() {
    }

    default void onRefundListLoaded() {
    }
}
