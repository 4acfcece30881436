/*
 * Runs two-way voice translation: the user records on the source side or the target side, the
 * recognized text is sent to the Youdao speech translation lookup, and each result is appended to
 * a list shown in a RecyclerView. A voice button tap checks login, sets translateMode and hands
 * off to presenter.checkUsageCount. checkPermissionAndStart, which onPermissionRetry also reaches,
 * then checks the microphone permission and calls the matching toggle. That toggle starts
 * SpeechEngine on an IO coroutine and a 15-second countdown; the countdown ending, or a second
 * tap, stops recording. Text from SpeechEngine's listener goes to lookupSpeech, whose callbacks
 * charge a free use for non-VIP users, append the result and schedule auto-read.
 */
package com.elnolia.wd.voice.activity

import app.translate.list.TranslateRecordAdapter
import app.core.AnalyticsManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AudioConfig
import com.ansen.shape.AnsenLinearLayout
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.bean.VoiceListBean
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.voice.R
import com.elnolia.wd.voice.model.VoiceTranslateModel
import com.elnolia.wd.voice.presenter.VoiceTranslatePresenter
import com.youdao.sdk.ydonlinetranslate.SpeechTranslate
import com.youdao.sdk.ydonlinetranslate.SpeechTranslateParameters
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import contract.VoiceTranslateView
import dialog.LanguagePickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import language.Language
import audio.TtsPlayer
import media.WaveAnimator
import androidx.core.content.PermissionChecker

/**
 * refreshFreeTip and onPermissionRetry are overrides, so the base class or the view contract can
 * reach this screen through them.
 */
class VoiceTranslateActivity : BaseMvpActivity<VoiceTranslateModel, VoiceTranslateView, VoiceTranslatePresenter>(),
    VoiceTranslateView {
    private var recordAdapter: TranslateRecordAdapter? = null
    private var audioPlayer: TtsPlayer? = null
    /**
     * At most one of isFromRecording and isToRecording is true: each toggle returns early while
     * the other flag is set, and the pickers and exchange check both flags.
     */
    private var isFromRecording =false
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Kept so that a manual stop can cancel the running countdown before it fires stopTranslate.
     */
    private var timer: CountDownTimer? = null
    private var isToRecording =false
    private var waveAnimator: WaveAnimator? = null
    private var fromLanguage = Language.CHINESE
    private var toLanguage = Language.ENGLISH
    /**
     * fromLanguages and toLanguages are filled in initData with Language.languages minus its first
     * entry, and are copied into the picker dialog.
     */
    private val fromLanguages: MutableList<Language> = mutableListOf()
    private val toLanguages: MutableList<Language> = mutableListOf()
    /**
     * 1 means the source side is speaking and 2 the target side. This value picks which toggle a
     * permission grant resumes and the from/to order in lookupSpeech, and it is stored with each
     * result.
     */
    private var translateMode = 1
    /**
     * Created when the activity is constructed, so it posts to the main looper. It only carries
     * the delayed auto-read, and onDestroy clears it.
     */
    private val handler = Handler()




    /**
     * The adapter is handed this same list through setData after every add, remove or clear.
     */
    private val translateList: MutableList<VoiceListBean> = mutableListOf()

    /**
     * Label sent with every analytics event. It comes from the launching intent in initData.
     */
    private var pageSource = ""
    /**
     * Only RECORD_AUDIO is requested, so onRequestPermissionsResult reads just grantResults[0].
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO)

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_translate
    }

    /**
     * Writes the current names to both the header labels and the voice button labels. The reset
     * methods call this to replace the click-to-stop text shown while recording.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshLanguages() {
        findViewById<TextView>(R.id.tv_from).text = fromLanguage.name
        findViewById<TextView>(R.id.tv_from_language).text = fromLanguage.name
        findViewById<TextView>(R.id.tv_to).text = toLanguage.name
        findViewById<TextView>(R.id.tv_to_language).text = toLanguage.name
    }

    /**
     * A null bean counts as 0 free uses. For example, freeTimes 3 shows the tip with 3, and
     * freeTimes 0 hides it. VIP users never see it.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshFreeTip() {
        if (UserData.isVip()) {
            findViewById<TextView>(R.id.tv_free_tip).visibility = View.INVISIBLE
        } else {
            val remainFreeTranslationTimesBean = presenter.getRemainFreeTranslationTimesBean()
            val freeTimes = remainFreeTranslationTimesBean?.freeTimes ?: 0
            if (freeTimes > 0) {
                findViewById<TextView>(R.id.tv_free_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_free_tip).text = "您有" + remainFreeTranslationTimesBean?.freeTimes + "次免费试用机会"
            } else {
                findViewById<TextView>(R.id.tv_free_tip).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The adapter gets the activity's own translateList, so later setData calls pass the same
     * instance.
     */
    override fun initContent() {
        val rv = findViewById<RecyclerView>(R.id.rv_languages)
        linearLayoutManager = LinearLayoutManager(rv.context)
        rv.layoutManager = linearLayoutManager
        recordAdapter = TranslateRecordAdapter()
        rv.adapter = recordAdapter
        recordAdapter?.setData(translateList)
    }

    /**
     * type 1 edits the source side and 2 the target side. The callback decides which side to set
     * from data.type returned by the dialog, not from this argument.
     */
    private fun showLanguagePicker(type: Int) {
        val list = ArrayList<Language>()
        if (type == 1) {
            list.addAll(fromLanguages)
        } else {
            list.addAll(toLanguages)
        }
        val languageDialog = LanguagePickerDialog(list)
        languageDialog.type = type
        languageDialog.itemAction = { data ->
            if (data.type == 1) {
                fromLanguage = data.language
            } else {
                toLanguage = data.language
            }
            refreshLanguages()
        }
        languageDialog.show(supportFragmentManager, "language_text")
    }

    /**
     * Does nothing while the source side is recording. Otherwise it flips between starting, which
     * sets the flag, shows the UI, starts the engine and starts the countdown, and stopping, which
     * stops the engine, resets the UI, clears the flag and cancels the timer.
     */
    @SuppressLint("SetTextI18n")
    private fun toggleToAudioTranslate() {
        if (isFromRecording) {
            return
        }
        if (!isToRecording) {
            isToRecording = true
            showToRecordingUi()
            // Engine init runs off the main thread; if it throws, initSpeechOrFinish closes the
            // activity.
            GlobalScope.launch(Dispatchers.IO) {
                initSpeechOrFinish()
            }
            startCountdown()
        } else {
            SpeechEngine.stop()
            resetToUi()
            isToRecording = false
            timer?.cancel()
        }
    }

    /**
     * Returns true only when every permission in the argument is already granted. If any is
     * missing, it requests the activity's permissions field and returns false, and the flow
     * continues in onRequestPermissionsResult.
     */
    private fun checkPermissions(permissions: Array<String>, requestCode: Int): Boolean {
        val requestPermissions: MutableList<String> = ArrayList()
        var granted = false
        for (permission in permissions) {
            val result = PermissionChecker.checkSelfPermission(this, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission)
            }
        }
        if (requestPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, this.permissions, requestCode)
        } else {
            granted = true
        }
        return granted
    }

    private fun startCountdown() {
        // The countdown lasts 15 s and ticks every second. The label shows whole seconds, truncated, so
        // 14 999 ms remaining shows "14s", with the language of the side recording. When it ends,
        // stopTranslate runs.
        timer = object : CountDownTimer(15 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                findViewById<TextView>(R.id.tv_translate_content).text =
                    "请说" + (if (isToRecording) toLanguage else fromLanguage).name + " (" + seconds + "s)"
            }

            override fun onFinish() {
                stopTranslate()
            }
        }.start()
    }

    /**
     * Restarts the permission check and recording for the current translateMode.
     */
    override fun onPermissionRetry() {
        checkPermissionAndStart()
    }

    /**
     * When the intent has no EXTRA_FROM, pageSource falls back to "home_voice_tra". The remaining
     * free count is queried only for non-VIP users.
     */
    override fun initData() {
        pageSource= intent.getStringExtra(EXTRA_FROM)?: "home_voice_tra"
        AnalyticsManager.getInstance().reportVipEvent("tr_usage", pageSource)
        if (!UserData.isVip()) {
            presenter.queryUserTodayRemainFreeTranslationTime()
        }
        fromLanguages.addAll(Language.languages)
        toLanguages.addAll(Language.languages)
        // Drops the first entry of each list from the choices. This throws if Language.languages
        // is empty.
        fromLanguages.removeAt(0)
        toLanguages.removeAt(0)
    }

    /**
     * Binds click handlers, the speech-text callback and the adapter's delete, change and read
     * callbacks.
     */
    override fun afterCreate() {
        findViewById<View>(R.id.v_check).setOnClickListener { v -> onClearClick(v) }
        findViewById<View>(R.id.v_back).setOnClickListener { v -> onBackClick(v) }
        findViewById<RelativeLayout>(R.id.rl_from).setOnClickListener { v -> onFromLanguageClick(v) }
        findViewById<RelativeLayout>(R.id.rl_exchange).setOnClickListener { v -> onExchangeClick(v) }
        findViewById<RelativeLayout>(R.id.rl_to).setOnClickListener { v -> onToLanguageClick(v) }
        findViewById<AnsenLinearLayout>(R.id.ll_from_language).setOnClickListener { v -> onFromVoiceClick(v) }
        findViewById<AnsenLinearLayout>(R.id.ll_to_language).setOnClickListener { v -> onToVoiceClick(v) }
        SpeechEngine.setListener { text ->
            runBlocking(Dispatchers.Main) {
                hideLoading()
                lookupSpeech(text)
            }
        }
        recordAdapter?.setOnDeleteListener { data ->
            val index = data as? Int
            // Only an Int index with 0 <= index < size is removed; any out-of-range or non-Int
            // value leaves the list unchanged.
            if ((index ?: -1) >= 0 && translateList.size > (index ?: 0)) {
                translateList.removeAt(index ?: 0)
                recordAdapter?.setData(translateList)
            }
        }
        // Every data change in the adapter scrolls to the newest row.
        recordAdapter?.setOnDataChangedListener { scrollToBottom() }
        recordAdapter?.setOnReadListener { data ->
            playAudio(data.audioUrl, data.view)
        }
    }

    /**
     * One WaveAnimator is shared by both sides and created on first use; the source side's version
     * of this method is showFromRecordingUi.
     */
    @SuppressLint("SetTextI18n")
    private fun showToRecordingUi() {
        findViewById<TextView>(R.id.tv_to_language).text = getString(R.string.string_click_stop)
        findViewById<ImageView>(R.id.iv_to_language).visibility = View.GONE
        findViewById<TextView>(R.id.tv_translate_content).text = "请说" + toLanguage.name + " (60s)"
        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }
        waveAnimator!!.start(findViewById<ImageView>(R.id.iv_voice_language))
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.VISIBLE
    }

    /**
     * Scrolls in two steps. The first scroll brings the last row into the layout. If its view can
     * then be found, the second aligns the row's bottom with the list's bottom: a 1000 px list and
     * a 200 px row give offset 800.
     */
    private fun scrollToBottom() {
        val layoutManager = linearLayoutManager ?: return
        val position = translateList.size - 1

        layoutManager.scrollToPositionWithOffset(position, 0)

        // 将最后一项的底部对齐到列表底部
        val targetView = layoutManager.findViewByPosition(position)
        if (targetView != null) {
            layoutManager.scrollToPositionWithOffset(position,
                findViewById<RecyclerView>(R.id.rv_languages).measuredHeight - targetView.measuredHeight)
        }
    }

    /**
     * Removing all handler callbacks stops a pending auto-read from running after destroy. The
     * shared player is stopped too.
     */
    public override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
    }

    /**
     * Each toggle here only takes its stop branch because its flag is set, so pausing ends any
     * active recording and resets its UI.
     */
    public override fun onPause() {
        super.onPause()
        if (isToRecording) {
            toggleToAudioTranslate()
        }
        if (isFromRecording) {
            toggleFromAudioTranslate()
        }
    }

    /**
     * Only RECORD_PERMISSION_REQUEST_CODE is handled. A grant resumes the side chosen by
     * translateMode; a denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RECORD_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (translateMode == 1) {
                    toggleFromAudioTranslate()
                } else if (translateMode == 2) {
                    toggleToAudioTranslate()
                }
            }
        }
    }

    /**
     * Auto-read plays the last item's speech URL only when its view holder is currently bound.
     * A missing resultSpeakUrl is passed as empty, so playAudio's empty check stops it.
     */
    private fun playLastTranslation() {
        if (AnalyticsManager.getInstance().isAudioAutoRead) {
            val holder =
                findViewById<RecyclerView>(R.id.rv_languages).findViewHolderForAdapterPosition(translateList.size - 1)
            if (holder != null) {
                val view = holder.itemView
                val ivSound = view.findViewById<ImageView>(R.id.iv_sound)
                val translate = translateList.last().translate
                val resultSpeakUrl = translate?.resultSpeakUrl
                playAudio(resultSpeakUrl.orEmpty(), ivSound)
            }
        }
    }

    /**
     * Re-checks VIP on every resume, so VIP status gained while the screen was hidden hides the
     * free tip.
     */
    override fun onResume() {
        super.onResume()
        if (UserData.isVip()) {
            findViewById<TextView>(R.id.tv_free_tip).visibility = View.INVISIBLE
        }
    }

    /**
     * One lazily created player is reused. Any current playback is stopped first, so only one clip
     * plays at a time. Empty URLs are ignored.
     */
    private fun playAudio(audioUrl: String, play: ImageView?) {
        if (TextUtils.isEmpty(audioUrl)) {
            return
        }
        if (audioPlayer == null) {
            audioPlayer = TtsPlayer()
        }
        if(audioPlayer!!.isPlaying()){
            audioPlayer!!.stop()
        }
        KLog.d("liqf",audioUrl)
        audioPlayer!!.play(this, audioUrl ,play)
    }

    /**
     * Posted to Main, it resets both sides whatever was recording, so either side's countdown can
     * call it. The finished timer is dropped instead of cancelled.
     */
    private fun stopTranslate() {
        GlobalScope.launch(Dispatchers.Main){
            timer = null
            SpeechEngine.stop()
            resetFromUi()
            this@VoiceTranslateActivity.isFromRecording = false
            SpeechEngine.stop()
            resetToUi()
            this@VoiceTranslateActivity.isToRecording = false
        }
    }


    /**
     * Any exception from init shows a system-error toast and finishes the activity.
     */
    private suspend fun initSpeechOrFinish() {
        try {
            SpeechEngine.init()
        } catch (e: Exception) {
            val strSystemError = getString(R.string.string_system_error)
            ToastUtil.showToast(strSystemError)
            finish()
        }
    }

    /**
     * With permission already held, it toggles at once. Otherwise the request is sent and
     * onRequestPermissionsResult resumes the same toggle on a grant.
     */
    fun checkPermissionAndStart() {
        if (checkPermissions(permissions, RECORD_PERMISSION_REQUEST_CODE)) {
            if (translateMode == 1) {
                toggleFromAudioTranslate()
            } else if (translateMode == 2) {
                toggleToAudioTranslate()
            }
        }
    }

    override fun createPresenter(): VoiceTranslatePresenter {
        return VoiceTranslatePresenter(this)
    }

    /**
     * Mode 1 translates fromLanguage to toLanguage and mode 2 swaps them, so the side that spoke
     * is always the source. Timeout is 1000 * 100 = 100 000 ms.
     */
    @SuppressLint("SetTextI18n")
    private fun lookupSpeech(query: String) {
        SpeechTranslate.getInstance(
            SpeechTranslateParameters.Builder()
                .source("ydVoiceTranslate")
                .from(if (translateMode == 1) fromLanguage else toLanguage)
                .to(if (translateMode == 1) toLanguage else fromLanguage)
                .rate(AudioConfig.RATE)
                .voice(AudioConfig.VOICE)
                .timeout(1000 * 100)
                .build()
        ).lookup(query, "requestid", object: TranslateListener {
            // The list form of onResult is left empty; this screen handles results only through
            // the single-result callback below.
            override fun onResult(
                list: List<Translate>?,
                list1: List<String>?,
                list2: List<TranslateErrorCode>?,
                `object`: String?,
            ) {
            }

            // Runs on Main while the SDK's thread waits.
            override fun onResult(translate: Translate?, input: String?, speechUrl: String?) {
                runBlocking(Dispatchers.Main) {
                    dismissLoading()
                    var remainFreeTranslationTimesBean: RemainFreeTranslationTimesBean?
                    if (!UserData.isVip()) {
                        remainFreeTranslationTimesBean = presenter.getRemainFreeTranslationTimesBean()
                        // A use is charged only when freeTimes > 0, so the count goes from 2 to 1
                        // but never below 0 here. The charge happens before the translation is
                        // checked.
                        if ((remainFreeTranslationTimesBean?.freeTimes ?: 0) > 0) {
                            presenter.setRemainFreeTranslationTimes(
                                presenter.getRemainFreeTranslationTimesBean()?.freeTimes!! - 1
                            )
                        }
                        refreshFreeTip()
                    }
                    var translation: String? = null
                    val translations = translate?.translations
                    if (translations != null) {
                        // Only the first translation is shown.
                        translation = translations[0]
                    }
                    // A null or empty translation shows a toast and appends nothing.
                    if (TextUtils.isEmpty(translation)) {
                        val strNoTranslate = getString(R.string.string_no_translate)
                        ToastUtil.showToast(strNoTranslate)
                        return@runBlocking
                    } else {
                        AnalyticsManager.getInstance()
                            .reportVipEvent("tr_success", pageSource)
                        // The mode is saved with the result, so each row records which side spoke.
                        translateList.add(VoiceListBean(translateMode, translate))
                        recordAdapter?.setData(translateList)
                        // The 1.5 s delay gives the list time to bind the new row, because
                        // playLastTranslation plays nothing without that row's view holder.
                        handler.postDelayed({ playLastTranslation() }, 1500)
                    }
                }
            }

            // Reports the error code, shows its message and charges one free use the same way as a
            // success.
            override fun onError(
                errorCode: TranslateErrorCode?,
                speechUrl: String?,
            ) {
                runBlocking(Dispatchers.Main)  {
                    AnalyticsManager.getInstance()
                        .reportVipFailEvent("tr_fail", pageSource, errorCode?.code.toString())
                    dismissLoading()
                    ToastUtil.showToast(errorCode?.message.toString())
                    KLog.d("liqf",errorCode?.code.toString()+"---"+errorCode?.message+"---"+speechUrl)
                    if (!UserData.isVip()) {
                        val remainFreeTranslationTimesBean = presenter.getRemainFreeTranslationTimesBean()
                        if ((remainFreeTranslationTimesBean?.freeTimes ?: 0) > 0) {
                            presenter.setRemainFreeTranslationTimes(
                                presenter.getRemainFreeTranslationTimesBean()?.freeTimes!! - 1
                            )
                        }
                        refreshFreeTip()
                    }

                }
            }
        })
    }

    /**
     * Mirror of showToRecordingUi for the source side, sharing the same WaveAnimator and content
     * label.
     */
    private fun showFromRecordingUi() {
        findViewById<TextView>(R.id.tv_from_language).text = getString(R.string.string_click_stop)
        findViewById<ImageView>(R.id.iv_from_language).visibility = View.GONE
        findViewById<TextView>(R.id.tv_translate_content).text = "请说" + fromLanguage.name + " (60s)"

        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }
        waveAnimator!!.start(findViewById<ImageView>(R.id.iv_voice_language))
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.VISIBLE
    }

    /**
     * Restores the source button label and icon and stops the wave. Creating an animator when none
     * exists means stop is never called on null.
     */
    private fun resetFromUi() {
        refreshLanguages()
        findViewById<ImageView>(R.id.iv_from_language).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_translate_content).text = getString(R.string.string_click_translate_content)
        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }
        waveAnimator!!.stop()
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.INVISIBLE
    }

    /**
     * Target-side counterpart of resetFromUi.
     */
    private fun resetToUi() {
        refreshLanguages()
        findViewById<ImageView>(R.id.iv_to_language).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_translate_content).text = getString(R.string.string_click_translate_content)
        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }
        waveAnimator!!.stop()
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.INVISIBLE
    }

    /**
     * Mirror of toggleToAudioTranslate: ignored while the target side records, otherwise it starts
     * or stops source-side recording and its countdown.
     */
    private fun toggleFromAudioTranslate() {
        if (isToRecording) {
            return
        }
        if (!isFromRecording) {
            isFromRecording = true
            showFromRecordingUi()
            GlobalScope.launch(Dispatchers.IO) {
                initSpeechOrFinish()
            }
            startCountdown()
        } else {
            SpeechEngine.stop()
            resetFromUi()
            isFromRecording = false
            timer?.cancel()
        }
    }

    /**
     * The checks run in order: blocked while the other side records, a second tap stops recording,
     * and unbound users go to login. Only then is mode 1 set and the usage check started.
     */
    fun onFromVoiceClick(view: View) {
        Tracker.onClick(view)
        if (isToRecording) {
            return
        }
        if (isFromRecording) {
            toggleFromAudioTranslate()
            return
        }
        if (!UserData.isBinding()) {
            AnalyticsManager.getInstance().jumpHandler.gotoLogin("voice_translate")
            return
        }
        translateMode = 1
        presenter.checkUsageCount()
    }

    /**
     * The language pickers and the swap work only while neither side is recording, so the
     * languages cannot change in the middle of a recording.
     */
    fun onFromLanguageClick(view: View) {
        Tracker.onClick(view)
        if (!isFromRecording && !isToRecording) {
            showLanguagePicker(1)
        }
    }

    /**
     * Target-side counterpart of onFromVoiceClick, setting mode 2.
     */
    fun onToVoiceClick(view: View) {
        Tracker.onClick(view)
        if (isFromRecording) {
            return
        }
        if (isToRecording) {
            toggleToAudioTranslate()
            return
        }
        if (!UserData.isBinding()) {
            AnalyticsManager.getInstance().jumpHandler.gotoLogin("voice_translate")
            return
        }
        translateMode = 2
        //检查用户免费次数使用情况
        presenter.checkUsageCount()
    }

    @SuppressLint("SetTextI18n")
    fun onToLanguageClick(view: View) {
        Tracker.onClick(view)
        if (!isFromRecording && !isToRecording) {
            showLanguagePicker(2)
        }
    }

    /**
     * Swaps the two languages in place, then refreshes every label.
     */
    @SuppressLint("SetTextI18n")
    fun onExchangeClick(view: View) {
        Tracker.onClick(view)
        if (!isFromRecording && !isToRecording) {
            val temp: Language = fromLanguage
            fromLanguage = toLanguage
            toLanguage = temp
            refreshLanguages()
        }
    }

    fun onBackClick(view: View) {
        Tracker.onClick(view)
        finish()
    }

    /**
     * Clears the shared list and pushes it to the adapter.
     */
    fun onClearClick(view: View) {
        Tracker.onClick(view)
        translateList.clear()
        recordAdapter?.setData(translateList)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out this screen's request.
         */
        private const val RECORD_PERMISSION_REQUEST_CODE = 0x0016
        val EXTRA_FROM = "from_content"

        /**
         * EXTRA_FROM carries the caller's label, which becomes pageSource for analytics.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, VoiceTranslateActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }
    }
}
