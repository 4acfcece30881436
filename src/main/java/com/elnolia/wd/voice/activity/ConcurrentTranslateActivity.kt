/*
 * Runs a live speech-translation screen: once recording permission is granted, a WAV recorder
 * streams each audio chunk into an AsrManager, and each recognised sentence that has both source
 * text and a translation is appended to the shared translations list shown by the adapter. Free
 * users get a countdown that caps each session; stopping a session writes the remaining seconds
 * back through the presenter and reports the seconds used. An edit mode marks list items as
 * selectable so they can be copied to the clipboard or deleted. The isRecording, isEditMode and
 * free-time fields tie the click handlers, recorder callbacks and timer together.
 */
package com.elnolia.wd.voice.activity

import app.translate.list.ConcurrentListAdapter
import app.core.AnalyticsManager
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.ConcurrentBean
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.voice.R
import com.elnolia.wd.voice.model.ConcurrentTranslateModel
import com.elnolia.wd.voice.presenter.ConcurrentTranslatePresenter
import com.youdao.audio.common.AudioChunkWrapper
import com.youdao.audio.common.SilenceMode
import com.youdao.audio.recorder.AudioDefaultWavFileRecorder
import com.youdao.audio.recorder.AudioRecordConfig
import com.youdao.audio.recorder.OnAudioRecordListener
import com.youdao.audio.recorder.SilenceDetectorConfig
import com.youdao.ydasr.ASRParams
import com.youdao.ydasr.AsrListener
import com.youdao.ydasr.AsrManager
import com.youdao.ydasr.asrengine.model.AsrResult
import com.youdao.ydasr.asrengine.model.AsrResultCode
import contract.ConcurrentTranslateView
import dialog.LanguagePickerDialog
import kotlinx.android.synthetic.main.activity_concurrent_translate.*
import language.Language
import androidx.core.content.ContextCompat
import media.WaveAnimator
import java.io.File

class ConcurrentTranslateActivity :
    BaseMvpActivity<ConcurrentTranslateModel, ConcurrentTranslateView, ConcurrentTranslatePresenter>(),
    ConcurrentTranslateView {
    /**
     * 列表显示适配器
     */
    private var listAdapter: ConcurrentListAdapter? = null
    private var waveAnimator: WaveAnimator? = null
    private lateinit var recordConfig: AudioRecordConfig
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var countDownTimer: CountDownTimer? = null

    /**
     * 是否正在录音
     */
    private var isRecording: Boolean = false

    /**
     * 是否为编辑模式
     */
    private var isEditMode: Boolean = false

    private var remainSeconds = 0
    private var totalFreeSeconds = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_concurrent_translate
    }

    /**
     * A missing bean or a null freeTimes counts as 0 and shows the ended text. Otherwise the label
     * is selected once 10 or fewer seconds remain: 8 selects it, 25 does not.
     */
    override fun refreshFreeTimes() {
        if (UserData.isVip()) {
            rl_vip_tip.visibility = View.INVISIBLE
        } else {
            rl_vip_tip.visibility = View.VISIBLE
            val bean = presenter.remainFreeTimes()
            if (bean?.freeTimes ?: 0 <= 0) {
                tv_free.text = "30S已结束"
                tv_free.isSelected = false
            } else {
                tv_free.text = bean?.freeTimes.toString() + "S"
                tv_free.isSelected = bean?.freeTimes ?: 0 <= 10
            }
        }
    }

    override fun initContent() {
        rv_languages.apply {
            linearLayoutManager = LinearLayoutManager(this.context)
            layoutManager = linearLayoutManager
            listAdapter = ConcurrentListAdapter()
            adapter = listAdapter
            // The adapter receives the same mutable list that the ASR callback and the delete
            // handlers later change. Each change is followed by another setData or setDataAt call.
            listAdapter?.setData(translations)
        }
    }

    override fun createPresenter(): ConcurrentTranslatePresenter {
        return ConcurrentTranslatePresenter(this)
    }

    /**
     * 检查Android权限
     */
    private fun checkPermissionAndStart() {
        // checkPermissions returns true only when every permission is already granted. Otherwise
        // the flow continues in onRequestPermissionsResult. initRecorder must run before
        // startRecording, because startRecording uses the asrManager and wavRecorder it creates.
        if (checkPermissions(requiredPermissions, permissionRequestCode)) {
            initRecorder()
            startRecording()
            showListeningUi()
        }
    }

    override fun startTranslate() {
        checkPermissionAndStart()
    }

    override fun initData() {
        // When the launching intent carries no extra, a fixed tag is used as the analytics source.
        fromSource = intent.getStringExtra(FROM_CONTENT) ?: "menu_sim_tra"
        AnalyticsManager.getInstance().reportVipEvent("tr_usage", fromSource)
        if (!UserData.isVip()) {
            presenter.loadRemainFreeTimes()
        }
        fromLanguages.addAll(Language.languages)
        toLanguages.addAll(Language.languages)
        // The first entry of Language.languages is dropped from both picker lists. This throws if
        // that list is empty.
        fromLanguages.removeAt(0)
        toLanguages.removeAt(0)
    }

    override fun afterCreate() {
        // Users who are not bound are sent to login. Only bound users reach
        // presenter.requestStart.
        ll_voice.setOnClickListener {
            if (!UserData.isBinding()) {
                AnalyticsManager.getInstance().getJumpHandler().gotoLogin("voice_translate")
                return@setOnClickListener
            }
            presenter.requestStart()
        }

        iv_voice_language.setOnClickListener {
            stopRecording()
            showVoiceUi()
        }

        v_back.setOnClickListener { finish() }
        rl_from.setOnClickListener {
            // Languages are sent to the ASR only in startRecording, so they stay locked while a
            // session runs. isRecording is set by the recorder's onStart callback, so the lock
            // begins only when that callback fires.
            if (isRecording) return@setOnClickListener
            showLanguagePicker(1)
        }

        rl_exchange.setOnClickListener {
            if (isRecording) return@setOnClickListener
            val temp = fromLanguage
            fromLanguage = toLanguage
            toLanguage = temp
            refreshLanguageNames()
        }

        rl_to.setOnClickListener {
            if (isRecording) return@setOnClickListener
            showLanguagePicker(2)
        }

        // All listeners on the adapter use ?., so they are silently skipped if initContent has not
        // yet created listAdapter.
        listAdapter?.setOnDeleteListener { position ->
            if (translations.size > position) {
                translations.removeAt(position)  //删除某一项
                listAdapter?.setDataAt(translations, -1)
                ToastUtil.showToast(getString(R.string.string_delete_success))
                rl_check.visibility = if (translations.size > 0) View.VISIBLE else View.GONE
            }
        }

        listAdapter?.setOnDataChangedListener {
            scrollToBottom()
        }

        // isEditMode is flipped only after the UI is updated, so each branch acts on the old
        // state. Both branches clear every selection, so entering or leaving edit mode never
        // carries selections over.
        v_check.setOnClickListener {
            if (isEditMode) {
                for (datum in translations) {
                    datum.isShowCheck = false
                    datum.isSelect = false
                }
                listAdapter?.setDataAt(translations, -1)
                ll_edit_check.visibility = View.GONE
                ll_voice.visibility = View.VISIBLE
                tv_check.isSelected = false
            } else {
                for (datum in translations) {
                    datum.isShowCheck = true
                    datum.isSelect = false
                }
                listAdapter?.setDataAt(translations, -1)
                ll_edit_check.visibility = View.VISIBLE
                ll_voice.visibility = View.GONE
                tv_check.isSelected = true
            }
            isEditMode = !isEditMode
        }

        //复制功能
        ll_copy.setOnClickListener {

            // Selected translations are joined, each followed by " \n". For example, selected "Hi"
            // and "Bye" give "Hi \nBye \n". The text is read from the adapter's data, not from
            // translations.
            var selectedText = ""

            listAdapter?.getData()?.forEach {
                if (it.isSelect) {
                    selectedText += it.toContent + " \n"
                }
            }

            if (!TextUtils.isEmpty(selectedText)) {
                //获取剪贴板管理器
                val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val clip = ClipData.newPlainText("label", selectedText)
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(clip)
                ToastUtil.showToast(this.getString(R.string.string_copy_success))
            } else {
                ToastUtil.showToast(this.getString(R.string.string_copy_content_fail))
            }
        }

        ll_delete.setOnClickListener {
            // Selected items are collected from the adapter's data, and removeAll then removes the
            // matching elements from translations.
            val list = ArrayList<ConcurrentBean>()
            listAdapter?.getData()?.forEach {
                if (it.isSelect) {
                    list.add(it)
                }
            }

            if (list.size > 0) {
                translations.removeAll(list)
                listAdapter?.setData(translations)
                ToastUtil.showToast(this.getString(R.string.string_delete_success))
                rl_check.visibility = if (translations.size > 0) View.VISIBLE else View.GONE
                ll_edit_check.visibility = if (translations.size > 0) View.VISIBLE else View.GONE
                // An empty list leaves edit mode's buttons nothing to act on, so edit mode ends
                // and the recording layout is shown again.
                if (translations.size == 0) {
                    // isEditMode and tv_check are reset here rather than through the v_check
                    // handler, so the next tap on v_check enters edit mode again.
                    isEditMode = false
                    tv_check.isSelected = false
                    showVoiceUi() //这里切换界面
                }
            } else {
                ToastUtil.showToast(this.getString(R.string.string_delete_content_fail))
            }
        }

        // The bounds check ignores clicks whose index is no longer in the list, for example after
        // a deletion.
        listAdapter?.setOnItemClickListener { i ->
            if (i < translations.size) {
                translations[i].isSelect = !translations[i].isSelect
                listAdapter?.setDataAt(translations, i)
            }
        }

        rl_vip_tip.setOnClickListener {
            presenter.getJump().gotoRecharge("sim_pay_int")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder is released here. The AsrManager was added as a lifecycle observer in
        // initRecorder.
        wavRecorder?.release()
    }

    override fun onPause() {
        super.onPause()
        // Stopping on pause also settles the free-time accounting, so time is not counted while
        // the screen is in the background.
        stopRecording()
        showVoiceUi()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0], the result for the first requested permission, decides whether
        // recording starts.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initRecorder()
                startRecording()
                showListeningUi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP status is checked again on every resume, so the tip hides once UserData reports VIP.
        // It is never shown again from here.
        if (UserData.isVip()) {
            rl_vip_tip.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示语言选择弹窗
     */
    private fun showLanguagePicker(type: Int) {
        // Type 1 means the source language and any other value means the target. The dialog echoes
        // the type back in bean.type, which decides which field itemAction sets.
        val list = ArrayList<Language>()
        if (type == 1) {
            list.addAll(fromLanguages)
        } else {
            list.addAll(toLanguages)
        }
        val dialog = LanguagePickerDialog(list)

        dialog.type = type
        dialog.itemAction = { bean ->
            if (bean.type == 1) {
                fromLanguage = bean.language
            } else {
                toLanguage = bean.language
            }
            refreshLanguageNames()
        }
        dialog.show(getSupportFragmentManager(), "language_text");
    }

    /**
     * 刷新语言名称
     */
    private fun refreshLanguageNames() {
        tv_from.text = fromLanguage.name
        tv_to.text = toLanguage.name
    }

    /**
     * This field is replaced on every initRecorder call, after the previous recorder has been
     * released.
     */
    private var wavRecorder: AudioDefaultWavFileRecorder? = null

    /**
     * 停止录音
     */
    private fun stopRecording() {
        // The recorder, ASR and timer are stopped before the VIP check, so VIP sessions stop the
        // same way but skip the time accounting.
        wavRecorder?.stop()
        asrManager?.stop()
        countDownTimer?.cancel()
        if (UserData.isVip()) {
            return
        }
        // totalFreeSeconds is above zero only while a countdown session is open. For example,
        // total 30 and remaining 18 store 18 and report 12 used. Resetting both fields to 0 means
        // a second call, such as onPause after the timer has finished, reports nothing.
        if (totalFreeSeconds > 0) {
            KLog.d("tomlee", "start-" + totalFreeSeconds + " ---- residue--" + remainSeconds)
            val usedSeconds = totalFreeSeconds - remainSeconds
            presenter.updateRemainTimes(remainSeconds)
            presenter.reportUsedTimes(usedSeconds)
            refreshFreeTimes()
            totalFreeSeconds = 0
            remainSeconds = 0
        }
    }

    /**
     * The whole array is passed to requestPermissions even when only some permissions are missing.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * This code matches the permission request to its result in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 22

    private var fromSource: String = ""

    /**
     * Every session records to the same fixed path under external storage. The directory is
     * created if it is absent.
     */
    private fun tempWavFile(): File {
        val f =
            File(Environment.getExternalStorageDirectory(), "/AITranslate/temp/")
        if (!f.exists()) {
            f.mkdirs()
        }
        return File(f, "AITranslateConcurrent.wav")
    }

    private fun checkPermissions(permissions: Array<String>, requestCode: Int): Boolean {
        // needReq ends up true only when no permission is missing, meaning recording may start
        // immediately.
        var needReq = false
        val requestPerms: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPerms.add(permission)
            }
        }
        if (requestPerms.size > 0) {
            ActivityCompat.requestPermissions(this, requiredPermissions, requestCode)
        } else {
            needReq = true
        }
        return needReq
    }

    private var fromLanguage: Language = Language.CHINESE
    private var toLanguage: Language = Language.ENGLISH

    private val fromLanguages = mutableListOf<Language>()
    private val toLanguages = mutableListOf<Language>()
    /**
     * This is the single list backing the adapter. It is changed by onAsrNext, the delete handlers
     * and the edit toggle.
     */
    private val translations = mutableListOf<ConcurrentBean>()

    private var asrManager: AsrManager? = null

    /**
     * 初始化录音
     */
    private fun initRecorder() {
        val asrParams = ASRParams.Builder()
            .transPattern("sentence")
            .timeoutStart(5000)
            .timeoutEnd(10000)
            .sentenceTimeout(3000)
            .connectTimeout(10000)
            .isWaitServerDisconnect(true)
            .build()

        val appKey: String = AnalyticsManager.getInstance().getAppConfig().humeKey
        // If getInstance returns null, this method returns before anything is assigned. asrManager
        // and wavRecorder then keep any earlier instances, and startRecording's ?. calls act on
        // those or do nothing.
        val instance = AsrManager.getInstance(this, appKey, asrParams, asrListener)
        if (instance == null) {
            return
        }
        asrManager = instance
        lifecycle.addObserver(asrManager!!)
        recordConfig = AudioRecordConfig(6, 16, 16000, 2, 6400)

        val pcmFile: File = tempWavFile()

        val recordFileRoot = File(Environment.getExternalStorageDirectory(), "cache")

        val silenceDetectorConfig: Long = SilenceDetectorConfig.NO_SILENCE_CONFIG
        val silenceMode: SilenceMode = SilenceMode.SILENCE_MODE_WITHOUT_SILENCE_FRAME

        val onAudioRecordListener: OnAudioRecordListener = object : OnAudioRecordListener {
            override fun onReady() {}
            override fun onStart() {
                //录音开始
                isRecording = true
            }

            override fun onSilence(silenceTime: Long) {}
            override fun onError(errorCode: Int) {
                KLog.d("tomlee", "$errorCode recorder Error")
                //录音错误
            }

            // Each chunk's bytes are cloned before insertAudioBytes, so the ASR gets its own array
            // rather than the one toBytes returned.
            override fun onAudioFrameRecorded(audioChunkWrapper: AudioChunkWrapper) {
                //录音数据回调
                asrManager?.insertAudioBytes(audioChunkWrapper.toBytes().clone())
            }

            override fun onStop() {
                //录音结束
                isRecording = false
            }

            override fun onRelease() {}
        }
        // The previous recorder is released before a new one is built, because each session calls
        // initRecorder again.
        wavRecorder?.release()
        wavRecorder = AudioDefaultWavFileRecorder(
            recordConfig,
            pcmFile, silenceDetectorConfig, silenceMode, recordFileRoot, onAudioRecordListener
        )
    }

    /**
     * 语音识别回调
     */
    private val asrListener = object : AsrListener {
        override fun onAsrStart() {}

        override fun onAsrVolumeChange(volume: Float) {}

        override fun onAsrRestart() {}

        // A result is dropped unless both the recognised source text and its translation are
        // non-empty. Each accepted result is reported as a success and becomes a new list item.
        override fun onAsrNext(result: AsrResult, isSentenceEnd: Boolean) {
            if (result.result == null) {
                return
            }

            val translation = result.result?.tranContent
            val source = result.result?.context
            if (TextUtils.isEmpty(source)){
                return
            }
            if (TextUtils.isEmpty(translation)){
                return
            }
            AnalyticsManager.getInstance().reportVipEvent("tr_success",fromSource)
            // The new bean receives false and the current isEditMode, so items added during edit
            // mode match the rest of the list.
            translations.add(
                ConcurrentBean(
                    result.result?.context.toString(),
                    result.result?.tranContent.toString(),
                    false,
                    isEditMode
                )
            )
            listAdapter?.setData(translations)
        }

        override fun onAsrError(error: AsrResultCode) {
            // ASR errors are only reported to analytics. The UI and recording state are left
            // unchanged.
            AnalyticsManager.getInstance().reportVipFailEvent("tr_fail",fromSource,error.code)
        }

        override fun onAsrSilentStart() {
        }

        override fun onAsrSilentEnd() {

        }

        override fun onAsrStop() {
            //识别结束
        }

        override fun onAsrReconnecting() {}

        override fun onBluetoothAudioConnected() {}

        override fun onBluetoothAudioDisconnected() {}
    }

    /**
     * 开始录音
     */
    private fun startRecording() {
        // The WAV header flag is set, and the languages are set before startConnect, so the
        // connection uses the languages chosen at start.
        asrManager?.addWavHead = true
        wavRecorder?.start()

        asrManager?.setASRLanguage(fromLanguage.code, toLanguage.code)
        asrManager?.startConnect()

        if (UserData.isVip()) {
            return
        }

        val bean = presenter.remainFreeTimes()
        val freeTimes = bean?.freeTimes ?: 0
        // With 30 free seconds the timer runs for 30000 ms and ticks every 1000 ms. Each tick
        // stores whole seconds left, so 17400 ms gives 17, then saves that value through the
        // presenter and refreshes the label.
        if (freeTimes > 0) {
            totalFreeSeconds = freeTimes
            countDownTimer =
                object : CountDownTimer(freeTimes * 1000L, 1000L) {
                    // stopRecording already cancels the timer. Nulling the field afterwards drops
                    // this finished timer.
                    override fun onFinish() {
                        stopRecording()
                        showVoiceUi()
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        remainSeconds = (millisUntilFinished / 1000).toInt()
                        presenter.updateRemainTimes(remainSeconds)
                        refreshFreeTimes()
                    }
                }

            countDownTimer?.start()
        }

    }

    /**
     * 显示语音录制界面
     */
    private fun showVoiceUi() {
        // The check button returns only when there are items. The wave animator is created lazily
        // so that stop never runs on null.
        if (translations.size > 0) {
            rl_check.visibility = View.VISIBLE
        }
        ll_voice.visibility = View.VISIBLE
        tv_translate_content.visibility = View.GONE
        iv_voice_language.visibility = View.INVISIBLE
        rl_tip.visibility = View.GONE

        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }

        waveAnimator?.stop()
    }

    /**
     * 显示正在收听界面
     */
    private fun showListeningUi() {
        // Hiding rl_check keeps edit mode from being entered while listening. The label names the
        // source language being listened for.
        rl_check.visibility = View.GONE
        ll_voice.visibility = View.GONE
        tv_translate_content.visibility = View.VISIBLE
        iv_voice_language.visibility = View.VISIBLE
        rl_tip.visibility = View.VISIBLE
        tv_translate_language.text = "正在听，请说" + fromLanguage.name
        tv_translate_language.visibility = View.VISIBLE

        if (waveAnimator == null) {
            waveAnimator = WaveAnimator()
        }

        waveAnimator?.start(iv_voice_language)
    }

    /**
     * 滑动列表
     */
    private fun scrollToBottom() {
        // linearLayoutManager is lateinit and is set only in initContent, so scrolling before then
        // is skipped.
        if (!::linearLayoutManager.isInitialized) {
            return
        }
        // An empty list gives index -1.
        val index = translations.size - 1
        linearLayoutManager.scrollToPositionWithOffset(index, 0)
        //通过View的measuredHeight  ---> recyclerView的bottom
        val childView = linearLayoutManager.findViewByPosition(index)
        if (childView != null) {
            // The offset aligns the newest item's bottom with the list's bottom. For example, a
            // 1200-pixel list and a 300-pixel item give an offset of 900. If the item is not laid
            // out yet, only the first scroll applies.
            linearLayoutManager.scrollToPositionWithOffset(
                index,
                rv_languages.measuredHeight - childView.measuredHeight
            )
        }
    }

    /**
     * start() puts the source tag under FROM_CONTENT, and initData reads it back for analytics.
     */
    companion object {
        private val FROM_CONTENT = "from_content"

        fun extraKey(): String {
            return FROM_CONTENT
        }

        //现场翻译启动
        fun start(context: Context, from: String) {
            val intent = Intent(context, ConcurrentTranslateActivity::class.java)
            intent.putExtra(extraKey(), from)
            context.startActivity(intent)
        }

    }

}
