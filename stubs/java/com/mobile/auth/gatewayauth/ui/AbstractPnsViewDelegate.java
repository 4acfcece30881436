// Stand-in for the phone-number one-tap auth SDK (not served): a delegate for a layout on its page; the stand-in inflates none.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /**
     * Null: the stand-in opens no authorisation page, so no layout is inflated to search.
     */
    public View findViewById(int id) {
        return null;
    }
}
