// Stand-in for the ByteDance AppLog SDK (not served): the OAID observer its callers pass as a lambda.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
