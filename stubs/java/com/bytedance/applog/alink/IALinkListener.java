// Stand-in for the ByteDance AppLog SDK (not served): the deep-link listener its callers implement.
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {

    void onALinkData(Map<String, String> aLinkParams, Exception e);

    void onAttributionData(Map<String, String> appLinkData, Exception e);
}
