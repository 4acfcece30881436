/*
 * Runs a text translation screen: the user types up to 2000 characters, picks a source and a
 * target language, and taps translate. onTranslateClick checks the input, the language pair and
 * the account binding, then locks the input and asks the presenter to check payment. The view
 * callback onTranslateRequest runs translateText, which sends the lookup through the SDK
 * Translator. Both lookup callbacks switch to the main thread, lower the local free count for
 * non-VIP users and update the screen. A successful result fills the output panel, keeps the
 * speech URL and is handed to presenter.translate, while resetTranslateView puts the screen back
 * into its input state.
 */
package com.elnolia.wd.text.activity

import app.core.AnalyticsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ansen.shape.AnsenEditText
import com.ansen.shape.AnsenImageView
import com.ansen.shape.AnsenLinearLayout
import com.ansen.shape.AnsenRelativeLayout
import com.ansen.shape.AnsenTextView
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.RecordBean
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.text.R
import com.elnolia.wd.text.model.TextTranslateModel
import com.elnolia.wd.text.presenter.TextTranslatePresenter
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters
import contract.TextTranslateView
import dialog.LanguagePickerDialog
import language.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import audio.TtsPlayer

class TextTranslateActivity : BaseMvpActivity<TextTranslateModel, TextTranslateView, TextTranslatePresenter>(),
    TextTranslateView {

    /**
     * onTranslateClick stops at presenter.checkPay(), so a lookup starts only when this contract
     * callback is invoked, not straight from the click.
     */
    override fun onTranslateRequest() {translateText()}

    /**
     * Serves both as the InputFilter cap in initContent and as the toast threshold in the watcher.
     * Because the filter stops input at 2000, the toast fires when the text reaches exactly that
     * length.
     */
    private val maxInputLength = 2000

    /**
     * Created on first use by playSpeech and reused after that. onDestroy stops it only if it was
     * ever created.
     */
    private var player : TtsPlayer?=null

    /**
     * These are the defaults until the user changes them. onExchangeClick swaps the pair, and the
     * picker's itemAction replaces one of them.
     */
    private var sourceLanguage = Language.CHINESE
    private var targetLanguage = Language.ENGLISH

    /**
     * Filled once in initData. showLanguagePicker copies one of these lists into each dialog, so
     * the dialog never holds these instances.
     */
    private val sourceLanguages = mutableListOf<Language>()
    private val targetLanguages = mutableListOf<Language>()

    /**
     * After a successful lookup this holds the speech URL of the result. playSpeech() and the
     * preview record read it, and an empty value disables playback.
     */
    private var speakUrl:String = ""
    /**
     * Tag taken from the launch intent and attached to the usage, success and failure analytics
     * events.
     */
    private var fromSource:String = ""

    companion object {

        private const val fromKey="from_content"
        fun getFromKey() = fromKey

        /**
         * 启动当前页面
         */
        fun start(
            context: Context,
            from:String
        ) {
            // Puts the caller's tag under fromKey. initData falls back to a default tag when the
            // extra is absent.
            val intent = Intent(context, TextTranslateActivity::class.java)
            intent.putExtra(getFromKey(), from )
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_text_translate

    /**
     * Presenter callback after saveRecord. The selected state set here is what onLikeClick reads
     * to choose delete on the next tap.
     */
    override fun onCollectSuccess() {
        ToastUtil.showToast(getString(R.string.string_collect_success))
        findViewById<AnsenImageView>(R.id.iv_like).isSelected = true
    }

    override fun initContent() {
        findViewById<AnsenEditText>(R.id.et_from).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength))
    }

    override fun initData() {
        // A missing extra gives the tag "home_text_tra", so the usage event below always has a
        // non-null source.
        fromSource = intent.getStringExtra(fromKey)?:"home_text_tra"

        AnalyticsManager.getInstance().reportVipEvent("tr_usage", fromSource)
        sourceLanguages.addAll(Language.languages)
        targetLanguages.addAll(Language.languages)
        // Drops the first entry of Language.languages from the target choices only. The source
        // picker keeps it.
        targetLanguages.removeAt(0)
        // VIP users skip the quota load. For everyone else, the free-use count read by
        // updateFreeTimes and the lookup callbacks comes from this request.
        if(!UserData.isVip()){
            presenter.loadRemainFreeTimes()
        }
    }

    override fun afterCreate() {
        findViewById<AnsenEditText>(R.id.et_from).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The length filter keeps s at or below maxInputLength, so this fires only when
                // the text is exactly at the cap. It can fire again on each edit made while the
                // text stays at that length.
                if((s?.length?:0)>=maxInputLength){
                    ToastUtil.showToast(getString(R.string.string_max_input))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Every handler is wired here with a method reference. onFromClick and
        // onTargetLanguageClick open the same picker with type 1 or 2.
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this::onClearInputClick)
        findViewById<TextView>(R.id.tv_clear_to).setOnClickListener(this::onClearOutputClick)
        findViewById<View>(R.id.v_back).setOnClickListener(this::onBackClick)
        findViewById<RelativeLayout>(R.id.rl_from).setOnClickListener(this::onFromClick)
        findViewById<RelativeLayout>(R.id.rl_exchange).setOnClickListener(this::onExchangeClick)
        findViewById<RelativeLayout>(R.id.rl_to).setOnClickListener(this::onTargetLanguageClick)
        findViewById<AnsenLinearLayout>(R.id.rl_translate).setOnClickListener(this::onTranslateClick)
        findViewById<ImageView>(R.id.iv_copy).setOnClickListener(this::onCopyClick)
        findViewById<ImageView>(R.id.svga_volume).setOnClickListener(this::onVolumeClick)
        findViewById<ImageView>(R.id.iv_preview).setOnClickListener(this::onPreviewClick)
        findViewById<AnsenImageView>(R.id.iv_like).setOnClickListener(this::onLikeClick)

    }

    fun onVolumeClick(v: View) {
        playSpeech()
    }

    fun onTargetLanguageClick(v: View) {
        showLanguagePicker(2)
    }

    /**
     * Only the two fields and their labels change. The picker lists stay as they are, so a swap
     * can put a language in the target slot that the target picker does not offer.
     */
    fun onExchangeClick(v: View) {
        val temp = sourceLanguage
        sourceLanguage = targetLanguage
        targetLanguage = temp
        updateLanguageLabels()
    }

    /**
     * Each check returns early with a toast or a login jump, so the input stays editable unless
     * every check passes.
     */
    fun onTranslateClick(v: View) {
        val from = findViewById<AnsenEditText>(R.id.et_from)
        if (TextUtils.isEmpty(from.text)) {
            ToastUtil.showToast(getString(R.string.string_input_content_not_null))
            return
        }

        // Languages are compared by getCode(), not by identity. Two distinct entries with the same
        // code are still rejected.
        if(TextUtils.equals(sourceLanguage.getCode(), targetLanguage.getCode())){
            ToastUtil.showToast(getString(R.string.string_input_content_from_to_not_same))
            return
        }

        // An unbound user is sent to login with the tag "text_translate". This click is dropped
        // and is not repeated after login.
        if(!UserData.isBinding()){
            AnalyticsManager.getInstance().jumpHandler.gotoLogin("text_translate")
            return
        }

        // The input is locked while the request is pending. resetTranslateView() enables it again,
        // including on the empty-result path, and so does a failed lookup.
        from.isEnabled = false
        hideKeyboard()
        presenter.checkPay()
    }

    /**
     * The like icon's selected state decides the action, and the presenter callbacks
     * onCollectSuccess and onDeleteCollectSuccess update it afterwards.
     */
    fun onLikeClick(v: View) {
        if(findViewById<AnsenImageView>(R.id.iv_like).isSelected){
            presenter.deleteRecord()
        }else{
            presenter.saveRecord()
        }
    }

    fun onClearInputClick(v: View) {
        findViewById<AnsenEditText>(R.id.et_from).setText("")
    }

    fun onClearOutputClick(v: View) {
        resetTranslateView()
    }

    fun onFromClick(v: View) {
        showLanguagePicker(1)
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * The record is built from the current output text and speakUrl, with an empty first field and
     * 0 in the fourth slot.
     */
    fun onPreviewClick(v: View) {
        // The record id is -1 after a reset.
        AnalyticsManager.getInstance().jumpHandler.gotoPreviewText(RecordBean("", findViewById<AnsenTextView>(R.id.et_to).text.toString(), speakUrl, 0, presenter.getRecordId()))
    }

    /**
     * Copies the output text, not the input, under a fixed clip label.
     */
    fun onCopyClick(v: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", findViewById<AnsenTextView>(R.id.et_to).text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showToast(getString(R.string.string_copy_success))
    }

    fun updateLanguageLabels() {
        findViewById<TextView>(R.id.tv_from).text = sourceLanguage.getName()
        findViewById<TextView>(R.id.tv_to).text = targetLanguage.getName()
    }

    /**
     * Clears both the input and the output. The empty-result path in onResult relies on this and
     * writes the source text back into et_from afterwards.
     */
    fun resetTranslateView() {
        findViewById<AnsenLinearLayout>(R.id.rl_translate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
        findViewById<AnsenRelativeLayout>(R.id.rl_translate_to).visibility = View.GONE
        findViewById<AnsenTextView>(R.id.et_to).text = ""
        findViewById<AnsenEditText>(R.id.et_from).setText("")
        findViewById<AnsenEditText>(R.id.et_from).isEnabled = true
        speakUrl = ""
        presenter.setRecordId(-1)
        findViewById<AnsenImageView>(R.id.iv_like).isSelected= false
    }

    /**
     * The language fields are read when this runs, not when the button was tapped. A change made
     * while checkPay is pending is used for the lookup.
     */
    fun translateText() {
        showLoading()
        val languageFrom = sourceLanguage
        val languageTo = targetLanguage
        val text = findViewById<AnsenEditText>(R.id.et_from).text.toString()

        // The Language values go straight into the builder, and "translate_ai" is a fixed source
        // tag.
        val parameters = TranslateParameters.Builder()
            .source("translate_ai")
            .from(languageFrom)
            .to(languageTo)
            .build()

        val translator = Translator.getInstance(parameters)
        translator.lookup(text, null, object : TranslateListener {
            override fun onError(code: TranslateErrorCode?, msg: String?) {
                // Blocks the callback thread until the UI update has run on the main thread
                runBlocking(Dispatchers.Main) {
                    // The error code is turned into text, so a null code is reported as "null",
                    // and the toast below likewise shows "null".
                    AnalyticsManager.getInstance().reportVipFailEvent("tr_fail", fromSource, code?.code.toString())
                    hideLoading()
                    findViewById<AnsenEditText>(R.id.et_from).isEnabled = true
                    ToastUtil.showToast(code?.message.toString())
                    if(!UserData.isVip()){
                        // A failed lookup still lowers the free count. For example, 3 becomes 2,
                        // while 0 stays 0 and updateFreeTimes then hides the label.
                        if((presenter.getRemainFreeTimes()?.freeTimes?:0)>0){
                            presenter.updateFreeTimes(presenter.getRemainFreeTimes()?.freeTimes!!-1)
                        }
                        updateFreeTimes()
                    }
                }
            }

            override fun onResult(result: Translate?, source: String?, target: String?) {
                // The loading indicator from translateText is hidden before any branch runs, so
                // both the empty-result path and the success path clear it.
                runBlocking(Dispatchers.Main) {
                    hideLoading()
                    KLog.d("zhangsan", "$source --- $target")
                    if(!UserData.isVip()){
                        if((presenter.getRemainFreeTimes()?.freeTimes?:0)>0){
                            presenter.updateFreeTimes(presenter.getRemainFreeTimes()?.freeTimes!!-1)
                        }
                        updateFreeTimes()
                    }
                    // A missing result or translation list counts as empty, like an empty first
                    // translation.
                    if (TextUtils.isEmpty(
                        result?.translations?.get(0)
                        )
                    ) {
                        // resetTranslateView empties the input and the record id, so the source
                        // string from the callback is written back for the user to retry.
                        resetTranslateView()
                        findViewById<AnsenEditText>(R.id.et_from).setText(source)
                        ToastUtil.showToast(getString(R.string.string_system_error))
                        return@runBlocking
                    }
                    AnalyticsManager.getInstance().reportVipEvent("tr_success", fromSource)
                    showTranslateResult(result)
                    // With no speech URL, speakUrl is empty and the volume button is hidden.
                    speakUrl = result?.resultSpeakUrl.orEmpty()
                    if (TextUtils.isEmpty(speakUrl)) {
                        findViewById<ImageView>(R.id.svga_volume).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.svga_volume).visibility = View.VISIBLE
                        // Speech plays automatically only when the global auto-read setting is on
                        // and a speech URL exists.
                        if (AnalyticsManager.getInstance().isAudioAutoRead)
                            playSpeech()
                    }
                    // The presenter gets the result only after the screen has shown it.
                    presenter.translate(result)
                }
            }

            // This batch-result overload does nothing, because this screen only uses the
            // single-result onResult above.
            override fun onResult(
                result: MutableList<Translate>?,
                source: MutableList<String>?,
                target: MutableList<TranslateErrorCode>?,
                str: String?
            ) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where speech was never played, so the player was never
        // created.
        player?.stop()
    }

    override fun onResume() {
        super.onResume()
        // This only hides the counter. Showing it is left to updateFreeTimes, so a user who became
        // VIP elsewhere loses the label on return.
        if(UserData.isVip()){
            findViewById<TextView>(R.id.tv_free).visibility = View.INVISIBLE
        }
    }

    override fun createPresenter(): TextTranslatePresenter {
        return TextTranslatePresenter(this)
    }

    override fun updateFreeTimes() {
        if(UserData.isVip()){
            findViewById<TextView>(R.id.tv_free).visibility = View.INVISIBLE
            return
        }
        val bean = presenter.getRemainFreeTimes()
        // A null bean counts as 0. For example, freeTimes 5 shows the label with the count 5,
        // while 0 or null hides it.
        if((bean?.freeTimes?:0)>0){
            findViewById<TextView>(R.id.tv_free).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_free).text = "(今日免费次数${bean?.freeTimes}次)"
        }else{
            findViewById<TextView>(R.id.tv_free).visibility = View.INVISIBLE
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input field's window token. The flag 0 sets no extra hide options.
        imm.hideSoftInputFromWindow(
            findViewById<AnsenEditText>(R.id.et_from).windowToken,
            0
        )
    }

    /**
     * Hides the translate button and the clear icon and shows the output panel; resetTranslateView
     * does the reverse. The first translation is shown, and a null list shows "null".
     */
    fun showTranslateResult(result: Translate?) {
        findViewById<AnsenLinearLayout>(R.id.rl_translate).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
        findViewById<AnsenRelativeLayout>(R.id.rl_translate_to).visibility = View.VISIBLE
        findViewById<AnsenTextView>(R.id.et_to).text =result?.translations?.get(0).toString()
    }

    override fun onDeleteCollectSuccess() {
        ToastUtil.showToast(getString(R.string.string_delete_collect_success))
        findViewById<AnsenImageView>(R.id.iv_like).isSelected = false
    }

    /**
     * Type 1 selects the source list and any other value selects the target list. The dialog
     * passes its type back in the picked item, and that type decides which field is replaced.
     */
    fun showLanguagePicker(type: Int) {
        val languages = mutableListOf<Language>()
        if(type == 1){
            languages.addAll(sourceLanguages)
        }else{
            languages.addAll(targetLanguages)
        }
        val dialog = LanguagePickerDialog(languages)
        dialog.type = type
        dialog.itemAction = {
            if(it.type==1){
                sourceLanguage = it.language
            }else{
                targetLanguage = it.language
            }
            updateLanguageLabels()
        }
        dialog.show(supportFragmentManager, "language_text")
    }

    /**
     * Does nothing without a URL. A sound already playing is stopped first, so a repeated tap
     * restarts playback instead of overlapping it, and the volume view is passed to the player.
     */
    fun playSpeech() {
        if (TextUtils.isEmpty(speakUrl)) {
            return
        }
        if(player==null){
            player = TtsPlayer()
        }
        val tts = player!!
        if(tts.isPlaying())tts.stop()
        KLog.d("zhangsan", speakUrl)
        tts.play(this, speakUrl, findViewById<ImageView>(R.id.svga_volume))
    }

}
