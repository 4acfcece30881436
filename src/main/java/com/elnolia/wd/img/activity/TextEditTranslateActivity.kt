/*
 * Shows a source text beside its translation and lets the user copy it, preview it, edit the
 * source on another screen, or run the translation again through the Youdao online translator.
 * launch passes both texts and both languages as Intent extras. initData copies them into the
 * presenter and the two text views, and afterCreate wires the click handlers. An edited source
 * comes back through onActivityResult, and only a changed text goes on to
 * presenter.confirmPayment. retranslate runs translateText, whose listener switches to the main
 * thread before it touches views or presenter state.
 */
package com.elnolia.wd.img.activity

import app.core.AnalyticsManager
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.RecordBean
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.img.R
import com.elnolia.wd.img.model.TextEditTranslateModel
import com.elnolia.wd.img.presenter.TextEditTranslatePresenter
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters
import language.Language
import kotlinx.android.synthetic.main.activity_text_edit_translate.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mvp.TextEditTranslateView

class TextEditTranslateActivity : BaseMvpActivity<TextEditTranslateModel,
        TextEditTranslateView, TextEditTranslatePresenter>(), TextEditTranslateView {

    companion object {
        val KEY_FROM_STRING = "FROM_STRING"
        /**
         * This extra carries the translated text, which is read into
         * presenter.translation.
         */
        val KEY_TO_STRING = "TOSTRING"
        val KEY_FROM_LANGUAGE = "from_language"
        val KEY_TO_LANGUAGE = "to_language"

        /**
         * Starts this screen for a result, so the caller sees RESULT_OK only when the top-right
         * action is pressed; that result carries no Intent data. Both Language arguments may be
         * null and are stored as Serializable extras.
         */
        fun launch(
            context: Activity, requestCode: Int, fromString: String, toString: String,
            fromLanguage: Language?, toLanguage: Language?
        ) {
            val intent = Intent(context, TextEditTranslateActivity::class.java)
            intent.putExtra(KEY_FROM_STRING, fromString)
            intent.putExtra(KEY_TO_STRING, toString)
            intent.putExtra(KEY_FROM_LANGUAGE, fromLanguage)
            intent.putExtra(KEY_TO_LANGUAGE, toLanguage)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var fromLanguage: Language? = null
    private var toLanguage: Language? = null
    /**
     * The same code starts the text editor in onFromClick and matches its reply in
     * onActivityResult, so both uses must keep this one value.
     */
    private val requestCode = 11012

    override fun getLayoutId(): Int {
        return R.layout.activity_text_edit_translate
    }

    override fun createPresenter(): TextEditTranslatePresenter {
        return TextEditTranslatePresenter(this)
    }

    override fun initContent() {
        setTopCenterText(rl_title, getString(R.string.string_text_edit_title))
        setTopStartImage(rl_title, R.mipmap.icon_back)
        setTopRightText(rl_title, getString(R.string.string_rephotograph))
    }

    override fun retranslate() {
        showLoading()
        translateText()
    }

    override fun initData() {
        // A missing extra becomes an empty string here, so with no translation extra the copy and
        // preview actions show the failure toast until a lookup succeeds.
        presenter.text = intent.getStringExtra(KEY_FROM_STRING) ?: ""
        presenter.translation = intent.getStringExtra(KEY_TO_STRING) ?: ""
        // An absent extra gives null, and these nullable values go unchanged into the translator's
        // from() and to() builder calls.
        fromLanguage =
            intent.getSerializableExtra(KEY_FROM_LANGUAGE) as Language?
        toLanguage = intent.getSerializableExtra(KEY_TO_LANGUAGE) as Language?

        tv_from.text = presenter.text
        tv_to.text = presenter.translation
    }


    override fun afterCreate() {
        getTopStartView(rl_title)?.setOnClickListener {
            onBackClick(it)
        }
        getTopRightView(rl_title)?.setOnClickListener {
            onConfirmClick(it)
        }
        iv_copy.setOnClickListener {
            onCopyClick(it)
        }
        iv_preview.setOnClickListener {
            onPreviewClick(it)
        }
        tv_from.setOnClickListener {
            onFromClick(it)
        }
    }


    /**
     * Reacts only to the editor started with requestCode that finished with RESULT_OK.
     * TextUtils.equals compares contents and treats two nulls as equal, so returning the same text
     * does nothing.
     */
    override fun onActivityResult(reqCode: Int, resCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resCode, data)
        if (reqCode == requestCode && resCode == Activity.RESULT_OK) {
            val str = data?.getStringExtra(KEY_FROM_STRING)
            if (!TextUtils.equals(str, presenter.text)) {
                presenter.text = str.toString()
                tv_from.text = str.toString()
                // The new source text is stored and shown first, because confirmPayment is called
                // with the presenter already holding it. The old translation stays in place here.
                presenter.confirmPayment()
            }
        }
    }

    private fun onBackClick(view: View) {
        Tracker.onClick(view)
        finish()
    }

    private fun onConfirmClick(view: View) {
        Tracker.onClick(view)
        // No Intent is returned, so the caller receives RESULT_OK with null data.
        setResult(Activity.RESULT_OK, null)
        finish()
    }

    private fun onCopyClick(view: View) {
        Tracker.onClick(view)
        // Copying an empty or missing translation would put blank text on the clipboard, so this
        // shows the failure toast and returns.
        if (TextUtils.isEmpty(presenter.translation)) {
            ToastUtil.showToast(getString(R.string.string_translate_fail))
            return
        }
        val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipBoard.setPrimaryClip(ClipData.newPlainText("label", presenter.translation))
        ToastUtil.showToast(getString(R.string.string_copy_success))
    }

    private fun onFromClick(view: View) {
        Tracker.onClick(view)
        presenter.navigator.gotoTextEdit(requestCode, presenter.text)
    }


    private fun onPreviewClick(view: View) {
        Tracker.onClick(view)
        if (TextUtils.isEmpty(presenter.translation)) {
            ToastUtil.showToast(getString(R.string.string_translate_fail))
            return
        }
        // The record takes the current text and translation, and its other arguments are fixed at
        // "", 0 and 0L.
        val recordBean = RecordBean(presenter.text, presenter.translation, "", 0, 0L)
        presenter.navigator.gotoPreviewText(recordBean)

    }


    /**
     * retranslate has already called showLoading, so it runs twice on that path. Each of the two
     * callbacks used below calls hideLoading once.
     */
    private fun translateText() {
        showLoading()
        val parameters = TranslateParameters.Builder()
            .source("translate_ai")
            .from(fromLanguage)        //源文语言
            .to(toLanguage)            //译文语言
            .build()
        val translator = Translator.getInstance(parameters)

        translator.lookup(
            presenter.text, null,
            object : TranslateListener {
                override fun onError(errorCode: TranslateErrorCode?, requestId: String?) {
                    // The listener may run on a non-UI thread. runBlocking on Dispatchers.Main
                    // runs the analytics report, the hideLoading call and the toast on the main
                    // thread while the callback thread waits.
                    runBlocking(Dispatchers.Main) {
                        AnalyticsManager.getInstance().reportVipFailEvent(
                            "tr_fail",
                            "img_text_tra", errorCode?.code.toString()
                        )
                        hideLoading()
                        ToastUtil.showToast(errorCode?.message.toString())
                    }
                }

                override fun onResult(translate: Translate?, query: String?, translatedText: String?) {
                    runBlocking(Dispatchers.Main) {
                        hideLoading()
                        KLog.d("jdoe", "$query --- $translatedText")

                        // Only the first returned translation is used. A null Translate or a null
                        // list yields null, and TextUtils.isEmpty treats that as empty, so the
                        // system-error toast appears.
                        val translation = translate?.translations?.get(0)

                        if (TextUtils.isEmpty(translation)) {
                            ToastUtil.showToast(getString(R.string.string_system_error))
                        } else {
                            AnalyticsManager.getInstance().reportVipEvent(
                                "tr_success",
                                "img_text_tra")

                            tv_to.text = translation.toString()
                            // The translated text is kept in presenter.translation, which the copy
                            // and preview actions check to tell whether a translation exists yet.
                            presenter.translation = translation.toString()
                            // On success the view is updated, then presenter.translation, then
                            // saveRecord gets the whole Translate object; the failure branch
                            // leaves all three untouched.
                            presenter.saveRecord(translate)


                        }
                    }
                }

                override fun onResult(
                    translates: MutableList<Translate>?,
                    inputs: MutableList<String>?,
                    errors: MutableList<TranslateErrorCode>?,
                    requestId: String?
                ) {
                    //批量
                }
            })
    }


}
