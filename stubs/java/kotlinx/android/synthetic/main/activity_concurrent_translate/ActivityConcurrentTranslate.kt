// Stands in for the view accessors that kotlin-android-extensions generated for activity_concurrent_translate.
package kotlinx.android.synthetic.main.activity_concurrent_translate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnolia.wd.voice.R
import kotlinx.android.synthetic.main.findCachedViewById

val Activity.v_back: View get() = findCachedViewById<View>(R.id.v_back)
val Activity.rl_from: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_from)
val Activity.tv_from: TextView get() = findCachedViewById<TextView>(R.id.tv_from)
val Activity.rl_exchange: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_exchange)
val Activity.rl_to: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_to)
val Activity.tv_to: TextView get() = findCachedViewById<TextView>(R.id.tv_to)
val Activity.rl_check: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_check)
val Activity.v_check: View get() = findCachedViewById<View>(R.id.v_check)
val Activity.tv_check: TextView get() = findCachedViewById<TextView>(R.id.tv_check)
val Activity.rv_languages: RecyclerView get() = findCachedViewById<RecyclerView>(R.id.rv_languages)
val Activity.rl_tip: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_tip)
val Activity.tv_translate_language: TextView get() = findCachedViewById<TextView>(R.id.tv_translate_language)
val Activity.tv_translate_content: TextView get() = findCachedViewById<TextView>(R.id.tv_translate_content)
val Activity.iv_voice_language: ImageView get() = findCachedViewById<ImageView>(R.id.iv_voice_language)
val Activity.rl_vip_tip: RelativeLayout get() = findCachedViewById<RelativeLayout>(R.id.rl_vip_tip)
val Activity.tv_free: TextView get() = findCachedViewById<TextView>(R.id.tv_free)
val Activity.ll_voice: LinearLayout get() = findCachedViewById<LinearLayout>(R.id.ll_voice)
val Activity.ll_edit_check: LinearLayout get() = findCachedViewById<LinearLayout>(R.id.ll_edit_check)
val Activity.ll_copy: LinearLayout get() = findCachedViewById<LinearLayout>(R.id.ll_copy)
val Activity.ll_delete: LinearLayout get() = findCachedViewById<LinearLayout>(R.id.ll_delete)
