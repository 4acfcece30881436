// Stand-in for the phone-number one-tap auth SDK (not served): clicks on its authorisation page (the stand-in shows none).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
