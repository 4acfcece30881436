/*
 * The presenter either replaces the shown records or appends the next page to them.
 */
package contract;

import callback.LoadingCallback;

/**
 * The history screen as TranslateRecordPresenter sees it.
 */
public interface TranslateRecordView extends LoadingCallback {
    void showRecords();

    void appendRecords();
}
