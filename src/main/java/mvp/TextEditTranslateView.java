package mvp;

import callback.LoadingCallback;

/**
 * The edit-and-translate screen as TextEditTranslatePresenter sees it.
 */
public interface TextEditTranslateView extends LoadingCallback {
    /**
     * The free-use check let the edited text through: translate it again.
     */
    void retranslate();
}
