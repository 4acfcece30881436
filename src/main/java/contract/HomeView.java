/*
 * Lets the presenter show the record list or an empty view, and refresh the header.
 */
package contract;

import callback.LoadingCallback;

/**
 * The Home tab as HomePresenter sees it.
 */
public interface HomeView extends LoadingCallback {
    void showRecords();

    void showEmptyView();

    void updateHeader();
}
