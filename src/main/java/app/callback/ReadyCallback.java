/*
 * Adds five methods that the implementing screen must supply, none with a default: three callbacks
 * and two set-up steps, on top of LoadingCallback's loading hooks.
 */
package app.callback;

import callback.LoadingCallback;

/**
 * The photo screen as ImgTranslatePresenter sees it, with the set-up hooks the screen runs on
 * itself.
 */
public interface ReadyCallback extends LoadingCallback {
    /**
     * The free-use check let the picture through; status is the server's code (0).
     */
    void onStatusChanged(int status);

    /**
     * The uses left today have arrived.
     */
    void onReady();

    void onClosed();

    void setupSurfaceView();

    void setListeners();
}
