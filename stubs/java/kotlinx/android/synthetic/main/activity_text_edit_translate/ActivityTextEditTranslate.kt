// Stands in for what kotlin-android-extensions generated for activity_text_edit_translate: the views TextEditTranslateActivity uses.
package kotlinx.android.synthetic.main.activity_text_edit_translate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elnolia.wd.R
import kotlinx.android.synthetic.main.findCachedViewById

/**
 * Activity receivers only, unlike the plugin, which also served Fragments.
 */
val Activity.rl_title: View get() = findCachedViewById<View>(R.id.rl_title)
val Activity.tv_from: TextView get() = findCachedViewById<TextView>(R.id.tv_from)
val Activity.tv_to: TextView get() = findCachedViewById<TextView>(R.id.tv_to)
val Activity.iv_copy: ImageView get() = findCachedViewById<ImageView>(R.id.iv_copy)
val Activity.iv_preview: ImageView get() = findCachedViewById<ImageView>(R.id.iv_preview)
