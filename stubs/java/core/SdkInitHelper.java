// Stands in for the translation SDK's initialiser: keeps the application context that its requests check.
package core;

import android.content.Context;

public class SdkInitHelper {

    private static Context context;

    public static void init(Context context, String appKey) {
        SdkInitHelper.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
