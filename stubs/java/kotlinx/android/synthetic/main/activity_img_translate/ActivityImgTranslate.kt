// Stands in for what kotlin-android-extensions generated for activity_img_translate: the views ImgTranslateActivity uses.
package kotlinx.android.synthetic.main.activity_img_translate

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elnolia.wd.R
import com.elnolia.wd.img.AutoFitSurfaceView
import kotlinx.android.synthetic.main.findCachedViewById

/**
 * Only Activity receivers are declared here, while kotlin-android-extensions also let these layout
 * properties be used inside a Fragment.
 */
val Activity.surface_view: AutoFitSurfaceView get() = findCachedViewById<AutoFitSurfaceView>(R.id.surface_view)
val Activity.tv_free: TextView get() = findCachedViewById<TextView>(R.id.tv_free)
val Activity.tv_confirm: TextView get() = findCachedViewById<TextView>(R.id.tv_confirm)
val Activity.iv_close: ImageView get() = findCachedViewById<ImageView>(R.id.iv_close)
val Activity.iv_photo: ImageView get() = findCachedViewById<ImageView>(R.id.iv_photo)
val Activity.iv_flashlight: ImageView get() = findCachedViewById<ImageView>(R.id.iv_flashlight)
val Activity.rl_from: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_from)
val Activity.rl_to: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_to)
val Activity.rl_exchange: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_exchange)
val Activity.tv_from: TextView get() = findCachedViewById<TextView>(R.id.tv_from)
val Activity.tv_to: TextView get() = findCachedViewById<TextView>(R.id.tv_to)
