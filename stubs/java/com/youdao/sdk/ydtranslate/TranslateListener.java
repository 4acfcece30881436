// Stands in for the translation SDK's callback; requests call it from a worker thread.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public interface TranslateListener {

    void onError(TranslateErrorCode errorCode, String guid);

    void onResult(Translate result, String query, String guid);

    void onResult(List<Translate> results, List<String> queries, List<TranslateErrorCode> errorCodes, String guid);
}
