/*
 * Runs a camera screen that shows a live preview, takes a still JPEG or loads a gallery image, and
 * hands the picture on for translation between two chosen languages. Creating the surface starts
 * the permission check, which opens the camera; the open callback starts the preview session. A
 * capture or gallery pick goes through translateBitmap, which stores the JPEG bytes in UserData
 * and asks the presenter to start the request. The presenter's answer comes back through
 * onStatusChanged, which counts down free uses for non-VIP users and jumps to the photo screen.
 * Camera objects are shared fields, released on stop and when the surface is destroyed.
 */
package com.elnolia.wd.img.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.provider.MediaStore
import android.util.SparseIntArray
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.Util
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.img.R
import com.elnolia.wd.img.model.ImgTranslateModel
import com.elnolia.wd.img.presenter.ImgTranslatePresenter

import app.callback.ReadyCallback
import app.core.AnalyticsManager

import dialog.LanguagePickerDialog

import camera.choosePreviewSize

import language.Language
import translation.encodeBase64

import kotlinx.android.synthetic.main.activity_img_translate.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import kotlin.math.abs

/**
 * The activity passes itself to its presenter as the ReadyCallback, so onReady, onClosed and
 * onStatusChanged run when the presenter reports back.
 */
class ImgTranslateActivity : BaseMvpActivity<ImgTranslateModel, ReadyCallback, ImgTranslatePresenter>(),
    ReadyCallback {

    /**
     * Matched in onActivityResult to tell the gallery pick apart from other results.
     */
    private val REQUEST_CODE_PICK = 1001
    /**
     * These four camera fields are filled in order by openCamera, onOpened, startPreview and
     * onConfigured. They are cleared in onStop and surfaceDestroyed, so each use checks them for
     * null.
     */
    private var cameraManager: CameraManager? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Not reset in onStop, so a reopened preview keeps the last torch state through applyFlashMode
     * in startPreview.
     */
    private var flashOn = false
    /**
     * Created only by takePicture; the isInitialized checks guard close before the first picture.
     */
    private lateinit var imageReader: ImageReader
    private var cameraId: String = ""
    private var fromSource = ""

    private var fromLanguage = Language.ENGLISH
    private var toLanguage = Language.CHINESE
    /**
     * Filled in initData: the source list keeps every language, while the target list drops the
     * first entry.
     */
    private val fromLanguages = mutableListOf<Language>()
    private val toLanguages = mutableListOf<Language>()

    override fun onStatusChanged(status: Int) {
        // The array passed here is empty; the JPEG bytes reach the next screen through
        // UserData.getInstance().photoImgByte, set in translateBitmap.
        translateImage(byteArrayOf(), fromLanguage, toLanguage, fromSource)
    }

    override fun createPresenter(): ImgTranslatePresenter {
        return ImgTranslatePresenter(this)
    }

    /**
     * For non-VIP users the label shows only while the free count is above zero. A null count is
     * taken as 0, so it hides the label; a count of 3 shows it with 3.
     */
    override fun onReady() {

        if (UserData.isVip()) {
            tv_free.visibility = View.INVISIBLE
        } else {
            val freeTimesInfo = presenter.getRemainTimes()
            if (freeTimesInfo?.freeTimes ?: 0 > 0) {
                tv_free.visibility = View.VISIBLE
                tv_free.text = "(今日免费次数${freeTimesInfo?.freeTimes}次)"
            } else {
                tv_free.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClosed() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_img_translate
    }

    /**
     * Only registers callbacks; the camera opens later, when surfaceCreated fires.
     */
    override fun initContent() {
        setupSurfaceView()
        setListeners()
    }

    override fun setupSurfaceView() {
        surface_view.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                KLog.d("jdoe", "surfaceCreated")
                requestPermission()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                KLog.d("jdoe", "surfaceChanged")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                KLog.d("jdoe", "surfaceDestroyed")
                // The session is closed before the device it was built on.
                captureSession?.close()
                captureSession = null
                cameraDevice?.close()
                cameraDevice = null
            }
        })
    }

    /**
     * Each listener reports the click to the tracker before acting.
     */
    override fun setListeners() {
        tv_confirm.setOnClickListener {
            Tracker.onClick(it)
            takePicture()
        }

        iv_close.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }

        iv_photo.setOnClickListener {
            Tracker.onClick(it)
            openGallery()
        }

        iv_flashlight.setOnClickListener {
            Tracker.onClick(it)
            toggleFlash()
        }

        rl_from.setOnClickListener {
            Tracker.onClick(it)
            showLanguagePicker(1)
        }

        rl_to.setOnClickListener {
            Tracker.onClick(it)
            showLanguagePicker(2)
        }

        rl_exchange.setOnClickListener {
            Tracker.onClick(it)
            // Swaps the pair: also runs with the old target, assigns the old source to toLanguage,
            // then returns the old target into fromLanguage. For example, ENGLISH→CHINESE becomes
            // CHINESE→ENGLISH.
            fromLanguage = toLanguage.also {
                toLanguage = fromLanguage
            }
            updateLanguageLabels()
        }
    }

    /**
     * pickType 1 shows the source list and anything else the target list. The dialog gets a copy,
     * so it never holds the fields themselves. The picked item's own type decides which side
     * changes.
     */
    private fun showLanguagePicker(pickType: Int) {
        val languages = mutableListOf<Language>()
        if (pickType == 1) {
            languages.addAll(fromLanguages)
        } else {
            languages.addAll(toLanguages)
        }
        val dialog = LanguagePickerDialog(languages)
        dialog.type = pickType
        dialog.itemAction = { bean ->
            if (bean.type == 1) {
                fromLanguage = bean.language
            } else {
                toLanguage = bean.language
            }
            updateLanguageLabels()
        }
        dialog.show(supportFragmentManager, "language_text")
    }

    private fun updateLanguageLabels() {
        tv_from.text = fromLanguage.getName()
        tv_to.text = toLanguage.getName()
    }

    /**
     * Falls back to a default source tag when the extra is missing. removeAt(0) would throw if
     * Language.languages were empty.
     */
    override fun initData() {
        fromSource = intent.getStringExtra(EXTRA_FROM) ?: "menu_photo_tra"

        AnalyticsManager.getInstance().reportVipEvent("tr_usage", fromSource)

        fromLanguages.addAll(Language.languages)
        toLanguages.addAll(Language.languages)
        toLanguages.removeAt(0)

        updateLanguageLabels()

        // VIP users skip the free-count fetch; onReady hides the label for them anyway.
        if (!UserData.isVip()) {
            presenter.fetchRemainTimes()
        }
    }

    /**
     * Takes the first id in the camera list, which throws if the device lists none. Without CAMERA
     * permission it asks again and returns. With a null handler, the state callbacks run on this
     * thread's looper.
     */
    @Throws(CameraAccessException::class)
    private fun openCamera() {
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraId = cameraManager!!.cameraIdList[0]
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission()
            return
        }
        KLog.d("jdoe", "openCamera")
        cameraManager?.openCamera(cameraId, cameraStateCallback, null)
    }

    /**
     * onOpened stores the device and starts the preview at once; a disconnect or an error closes
     * the device and clears it.
     */
    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            startPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            cameraDevice?.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            cameraDevice?.close()
            cameraDevice = null
        }
    }

    /**
     * Builds a preview request aimed at the view's surface and applies the current flash state. It
     * opens a session only if the surface is still valid; the repeating request starts once the
     * session is configured.
     */
    private fun startPreview() {
        val surface = surface_view.holder.surface
        previewRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
            addTarget(surface)
        }
        applyFlashMode()
        if (surface.isValid) {
            cameraDevice?.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    updatePreviewRequest()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {

                }
            }, null)
        }
    }

    /**
     * Needs both the builder and the session; a CameraAccessException shows a toast and closes the
     * screen.
     */
    private fun updatePreviewRequest() {
        if (previewRequestBuilder == null || captureSession == null) return
        try {
            previewRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            captureSession?.setRepeatingRequest(previewRequestBuilder?.build()!!, null, null)
        } catch (e: CameraAccessException) {
            ToastUtil.showToast("系统异常")
            finish()
        }
    }

    /**
     * For example, a 1080×1920 view (2,073,600 pixels) picks a listed 1920×1080 JPEG size over
     * 4032×3024. A new session on the same device replaces the preview session.
     */
    private fun takePicture() {
        // The reader takes the camera's JPEG output size nearest the view's pixel count: a size the
        // camera doesn't list fails the capture session.
        val jpegSize = cameraManager?.getCameraCharacteristics(cameraId)
            ?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(ImageFormat.JPEG)
            ?.minByOrNull { abs(it.width * it.height - surface_view.width * surface_view.height) }
        // The old reader is closed before being replaced; maxImages is 1, so the single slot must
        // be freed by closing each acquired image.
        if (::imageReader.isInitialized) imageReader.close()
        // 创建 ImageReader 实例
        imageReader = ImageReader.newInstance(
            jpegSize?.width ?: surface_view.width,
            jpegSize?.height ?: surface_view.height,
            ImageFormat.JPEG,
            1
        )

        // 创建 CaptureRequest.Builder 实例
        val surfaces = mutableListOf<Surface>()
        // Both surfaces are session outputs, but the still request targets only the reader.
        surfaces.add(imageReader.surface)
        surfaces.add(surface_view.holder.surface)

        val captureBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)?.apply {
            addTarget(imageReader.surface)
            set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            // Turns the display rotation into a JPEG rotation through getJpegOrientation.
            val rotation = windowManager.defaultDisplay.rotation
            set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(rotation))
        }

        // 创建 CameraCaptureSession 实例
        val captureCallback = DelayedCaptureCallback(this)
        // The still capture is sent from SessionConfigCallback once the new session is configured.
        captureBuilder?.run {

            // 创建 CameraCaptureSession 实例时，您需要传递一个 StateCallback 实例来接收会话状态的回调
            cameraDevice?.createCaptureSession(surfaces, SessionConfigCallback(this, captureCallback), null)
        }
    }

    /**
     * 延时截屏
     */
    private class DelayedCaptureCallback(private val activity: ImgTranslateActivity) :
        CameraCaptureSession.CaptureCallback() {
        /**
         * Handler() binds to the looper of the thread running this callback. After 500 ms it reads
         * the reader's latest image.
         */
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            val handler = Handler()
            handler.postDelayed({
                activity.processCapturedImage(result)
            }, 500)
        }
    }

    /**
     * 获取图片前处理旋转和data
     */
    private fun processCapturedImage(result: TotalCaptureResult) {
        val bitmap = acquireBitmap()
        if (bitmap == null) {
            ToastUtil.showToast("拍照异常，请重新再试")
        } else {
            val matrix = Matrix()
            matrix.setRotate(90f)
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()

            translateBitmap(newBitmap)
        }
    }

    /**
     * Compression runs off the main thread. Starting at quality 100, it lowers quality one step at
     * a time until the encoded string is at most 1,572,864 characters (1.5 × 1024 × 1024). The
     * stored bytes are the last raw JPEG, not the encoded string.
     */
    private fun translateBitmap(bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.Default) {
            val outputStream = ByteArrayOutputStream()
            var quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream) // 假设我们压缩为JPEG格式，质量100
            var base64String = encodeBase64(outputStream.toByteArray())
            while (base64String.length > 1.5 * 1024 * 1024) {
                quality -= 1
                outputStream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                base64String = encodeBase64(outputStream.toByteArray())
            }
            UserData.getInstance().photoImgByte = null
            UserData.getInstance().photoImgByte = outputStream.toByteArray()
            outputStream.close()
            // Switches back to the main thread, where the free-use check's answer (onStatusChanged)
            // goes on to translateImage, which calls onReady, which updates views.
            GlobalScope.launch(Dispatchers.Main) {
                presenter.requestImgTranslate()
            }
        }
    }

    /**
     * 会话配置完成后发起拍照
     */
    private class SessionConfigCallback(
        private val builder: CaptureRequest.Builder,
        private val callback: DelayedCaptureCallback
    ) : CameraCaptureSession.StateCallback() {
        /**
         * Sends one still capture; the result goes to the delayed callback.
         */
        override fun onConfigured(session: CameraCaptureSession) {
            session.capture(builder.build(), callback, null)
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            ToastUtil.showToast("拍照异常，请重新再试")
        }
    }

    /**
     * Plane 0 of a JPEG image holds the whole compressed file, which is decoded into a bitmap. A
     * null image or undecodable bytes end in the catch and return null. The finally block always
     * closes the image, so the reader's one slot is freed.
     */
    private fun acquireBitmap(): Bitmap? {
        var image: Image? = null
        try {
            image = imageReader.acquireLatestImage()
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)

            // 创建一个 Bitmap 实例
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            image?.close()
        }
        return null
    }

    /**
     * The picked image's URI comes back in onActivityResult.
     */
    private fun openGallery() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK)
    }

    /**
     * 从相册选取图片后获取图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            val newBitmap = Util.compressBitmap(this, data?.data)
            if (newBitmap == null) {
                ToastUtil.showToast("获取图片异常")
                return
            }
            // translate
            translateBitmap(newBitmap)
        }
    }

    /**
     * Non-VIP users lose one free use if any are left, for example 3 becomes 2, and the label is
     * refreshed. The jump happens whatever the count.
     */
    private fun translateImage(byteArray: ByteArray, fromLanguage: Language, toLanguage: Language, fromSource: String) {
        if (!UserData.isVip()) {
            if (presenter.getRemainTimes()?.freeTimes ?: 0 > 0) {
                presenter.setFreeTimes(presenter.getRemainTimes()?.freeTimes!! - 1)
            }
            onReady()
        }
        presenter.getJump().gotoPhotoActivity(byteArray, fromLanguage, toLanguage, fromSource)
    }

    /**
     * Maps each display rotation constant to degrees that getJpegOrientation shifts.
     */
    private val orientations = SparseIntArray()

    /**
     * Runs after the orientations property above is set up, because Kotlin initializes in textual
     * order; moving the block above the property would touch a null array.
     */
    init {
        orientations.append(Surface.ROTATION_0, 90)
        orientations.append(Surface.ROTATION_90, 0)
        orientations.append(Surface.ROTATION_180, 270)
        orientations.append(Surface.ROTATION_270, 180)
    }

    /**
     * Adds 270 and wraps at 360: ROTATION_0 gives (90+270)%360 = 0, and ROTATION_90 gives 270. An
     * unknown rotation reads 0 from the array and gives 270.
     */
    private fun getJpegOrientation(rotation: Int): Int {
        return (orientations.get(rotation) + 270) % 360
    }

    /**
     * Acts only while a preview session is running; it flips the flag and sends the preview
     * request again so the torch changes at once.
     */
    private fun toggleFlash() {
        try {
            if (captureSession != null && previewRequestBuilder != null) {
                flashOn = !flashOn
                applyFlashMode()
                captureSession?.setRepeatingRequest(previewRequestBuilder?.build()!!, null, null)
            }
        } catch (e: Exception) {
            ToastUtil.showToast("系统异常")
            finish()
        }
    }

    /**
     * Torch mode lights the flash steadily during preview; with no builder yet, the value is
     * applied later by startPreview.
     */
    private fun applyFlashMode() {
        try {
            previewRequestBuilder?.set(CaptureRequest.FLASH_MODE,
                if (flashOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
        } catch (e: Exception) {
            ToastUtil.showToast("系统异常")
            finish()
        }
    }

    /**
     * openCamera only starts an asynchronous open, so the aspect ratio is set from the camera's
     * characteristics before the preview exists.
     */
    private fun initCameraPreview() {
        openCamera()
        val characteristics = cameraManager?.getCameraCharacteristics(cameraId)
        characteristics?.let {
            val selectedPreviewSize = choosePreviewSize(
                surface_view.display,
                characteristics,
                SurfaceHolder::class.java
            )
            surface_view.setAspectRatio(selectedPreviewSize.width, selectedPreviewSize.height)
        }
    }

    /**
     * Only grantResults[0] is checked; it belongs to CAMERA because the full PERMISSIONS array is
     * always requested in this order.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            KLog.d("jdoe", "onRequestPermissionsResult")
            initCameraPreview()
        }
    }

    /**
     * CAMERA must stay first, since onRequestPermissionsResult reads only the first result.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val REQUEST_CODE_PERMISSION = 0x00000016

    /**
     * The camera is released on stop and reopened through surfaceCreated when the surface comes
     * back; the next picture makes a new reader.
     */
    override fun onStop() {
        // Closes the device before its session and drops the builder, so toggleFlash and
        // updatePreviewRequest do nothing until the camera reopens.
        super.onStop()
        cameraDevice?.close()
        cameraDevice = null
        captureSession?.close()
        captureSession = null
        previewRequestBuilder = null
        if (::imageReader.isInitialized) imageReader.close()
    }

    /**
     * Returns true only when every listed permission is granted. Otherwise it requests the whole
     * PERMISSIONS array, not just the missing ones, and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(permissions: Array<String>, requestCode: Int): Boolean {
        val listNeed: MutableList<String> = ArrayList()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listNeed.add(permission)
            }
        }

        return if (listNeed.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS,
                requestCode
            )
            false
        } else {
            true
        }
    }

    /**
     * With every permission already granted, the preview starts right away; otherwise it starts
     * from the permission result.
     */
    private fun requestPermission() {
        if (checkAndRequestPermissions(PERMISSIONS, REQUEST_CODE_PERMISSION)) {
            KLog.d("jdoe", "requestPermission")
            initCameraPreview()
        }
    }

    companion object {
        private const val EXTRA_FROM = "from_content"
        val extraKey: String
            get() = EXTRA_FROM

        /**
         * Passes the source tag under extraKey; initData reads it back and falls back to a default
         * when it is missing.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, ImgTranslateActivity::class.java)
            intent.putExtra(extraKey, from)
            context.startActivity(intent)
        }
    }
}
