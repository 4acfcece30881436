/*
 * Shows a captured photo with its OCR translation laid over it. initData reads the languages and
 * the source tag from the intent, shows the photo bytes held by UserData, and sends them
 * base64-encoded to the OCR translate SDK. On success, showRegions stores the regions and adds one
 * label per region to the overlay layer. The stored regions then feed the edit screen and the
 * clipboard copy, and a snapshot of the photo frame feeds saving and sharing. Until a result
 * arrives, regions is empty, so copy and edit pass empty text.
 */
package com.elnolia.wd.img.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.AnalyticsManager
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.base.BaseActivity
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.img.R
import com.elnolia.wd.img.dialog.PhotoExportDialog
import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult
import com.youdao.sdk.ydonlinetranslate.OcrTranslate
import com.youdao.sdk.ydonlinetranslate.OcrTranslateListener
import com.youdao.sdk.ydonlinetranslate.OcrTranslateParameters
import com.youdao.sdk.ydonlinetranslate.Region
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import language.Language
import translation.encodeBase64

/**
 * The photo's result: the picture with each recognised region's translation over it, export (copy,
 * save, share) and editing of the recognised text. The picture is UserData's photoImgByte.
 */
class PhotoActivity : BaseActivity() {

    companion object {
        private const val KEY_FROM_LANGUAGE = "photo_from_language"
        private const val KEY_TO_LANGUAGE = "photo_to_language"
        private const val KEY_FROM = "from_content"
        /**
         * The edit screen's request code, matched again in onActivityResult.
         */
        private const val REQUEST_EDIT = 11013

        /**
         * The languages travel as Serializable extras and are read back with getSerializableExtra,
         * so either one may arrive null and is passed to the SDK builder as null.
         */
        fun start(context: Context, fromLanguage: Language, toLanguage: Language, from: String) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.putExtra(KEY_FROM_LANGUAGE, fromLanguage)
            intent.putExtra(KEY_TO_LANGUAGE, toLanguage)
            intent.putExtra(KEY_FROM, from)
            context.startActivity(intent)
        }
    }

    private var fromLanguage: Language? = null
    private var toLanguage: Language? = null
    /**
     * This source tag goes with the lookup and with every analytics event; it is empty when the
     * intent has none.
     */
    private var fromSource = ""
    /**
     * Only a successful lookup fills this; every export and the edit screen read from it.
     */
    private var regions: List<Region> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_photo

    override fun initData() {
        fromLanguage = intent.getSerializableExtra(KEY_FROM_LANGUAGE) as Language?
        toLanguage = intent.getSerializableExtra(KEY_TO_LANGUAGE) as Language?
        fromSource = intent.getStringExtra(KEY_FROM) ?: ""
        // Missing bytes become an empty array. BitmapFactory then returns null, so the picture
        // stays blank, while the lookup still goes out.
        val bytes = UserData.getInstance().photoImgByte ?: ByteArray(0)
        findViewById<ImageView>(R.id.iv_picture).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))

        showLoading()
        val parameters = OcrTranslateParameters.Builder().from(fromLanguage).to(toLanguage).build()
        val layer = findViewById<FrameLayout>(R.id.fl_regions)
        // The SDK answers on its own thread; the views change on the main thread, the regions once
        // the layer has its size.
        OcrTranslate.getInstance(parameters).lookup(encodeBase64(bytes), fromSource, object : OcrTranslateListener {
            override fun onResult(result: OCRTranslateResult, query: String?, guid: String?) {
                layer.post { showRegions(layer, result) }
            }

            override fun onError(errorCode: TranslateErrorCode, guid: String?) {
                runOnUiThread {
                    hideLoading()
                    // The SDK's error code is reported as text next to the source tag. The loading
                    // view is hidden here because showRegions never runs on this path.
                    AnalyticsManager.getInstance().reportVipFailEvent("tr_fail", fromSource, errorCode.code.toString())
                    ToastUtil.showToast(errorCode.message.toString())
                }
            }
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        findViewById<TextView>(R.id.tv_export).setOnClickListener {
            Tracker.onClick(it)
            val dialog = PhotoExportDialog(this)
            dialog.setPhotoExportCallback { action -> onExport(action) }
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            Tracker.onClick(it)
            // Source texts and translations are joined in the same region order, one line each, so
            // line n of both belongs to the same region.
            TextEditTranslateActivity.launch(this, REQUEST_EDIT, regions.joinToString("\n") { region -> region.context },
                regions.joinToString("\n") { region -> region.tranContent }, fromLanguage, toLanguage)
        }
    }

    /**
     * Region boxes are in the picture's pixels; the picture fills the layer's width.
     */
    private fun showRegions(layer: FrameLayout, result: OCRTranslateResult) {
        hideLoading()
        AnalyticsManager.getInstance().reportVipEvent("tr_success", fromSource)
        regions = result.regions
        // imageSize[0] is taken as the picture's width. E.g. a 2000 px wide picture on a 1000 px
        // layer gives 0.5, so a box at x 400 that is 600 px wide becomes a label at margin 200
        // that is 300 px wide.
        val scale = layer.width.toFloat() / result.imageSize[0]
        for (region in regions) {
            val box = region.boundingBox
            val label = TextView(this)
            label.text = region.tranContent
            label.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            label.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMask))
            // Each label takes the scaled box as its size and the scaled corner as its margins
            // inside the FrameLayout.
            val params = FrameLayout.LayoutParams((box.width * scale).toInt(), (box.height * scale).toInt())
            params.leftMargin = (box.x * scale).toInt()
            params.topMargin = (box.y * scale).toInt()
            layer.addView(label, params)
        }
    }

    /**
     * 0 copies the translations, 1 saves the translated picture, 2 shares it.
     */
    private fun onExport(action: Int) {
        when (action) {
            0 -> {
                val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipBoard.setPrimaryClip(ClipData.newPlainText("label", regions.joinToString("\n") { it.tranContent }))
                ToastUtil.showToast(getString(R.string.string_copy_success))
            }
            // A null Uri from saveToGallery means the gallery insert failed.
            1 -> ToastUtil.showToast(getString(if (saveToGallery() != null) R.string.string_save_success else R.string.string_save_fail))
            else -> {
                // Any action other than 0 and 1 shares: the picture is saved first, and the share
                // intent streams the gallery Uri.
                val uri = saveToGallery()
                if (uri == null) {
                    ToastUtil.showToast(getString(R.string.string_save_fail))
                    return
                }
                val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(intent, getString(R.string.string_share_img)))
            }
        }
    }

    /**
     * The picture as shown, translations included, in the gallery.
     */
    private fun saveToGallery(): Uri? {
        val photo = findViewById<FrameLayout>(R.id.fl_photo)
        // The bitmap takes the frame's current laid-out size. ARGB_8888 uses 4 bytes per pixel, so
        // e.g. 1080 × 1440 takes 6,220,800 bytes. A frame that has not been laid out has zero
        // size, and createBitmap throws for it.
        val picture = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        photo.draw(Canvas(picture))
        // insertImage returns the new entry's URL as a string, or null when the insert fails, and
        // null becomes a null Uri.
        val url = MediaStore.Images.Media.insertImage(contentResolver, picture, getString(R.string.string_camera_translate), null)
        return url?.let { Uri.parse(it) }
    }

    /**
     * The edit screen's confirm ("rephotograph") comes back here: back to the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of the edit screen, leaves this screen open.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
