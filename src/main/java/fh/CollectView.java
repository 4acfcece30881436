/*
 * Told when a page of favourites has loaded and when a delete or clear has finished.
 */
package fh;

import callback.LoadingCallback;

/**
 * The favourites list as CollectPresenter and ActionCallback see it.
 */
public interface CollectView extends LoadingCallback {
    void onListLoaded();

    void onActionDone();
}
