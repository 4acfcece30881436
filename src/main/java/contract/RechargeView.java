/*
 * Tells the screen that products have loaded or a payment finished, or switches it to a page.
 */
package contract;

import callback.LoadingCallback;

/**
 * The recharge screens (native and web) as RechargePresenter sees them.
 */
public interface RechargeView extends LoadingCallback {
    void onProductsLoaded();

    void onPaySuccess(String resultStatus, String memo);

    void selectPage(int index);
}
