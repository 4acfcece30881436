// Stands in for the views that kotlin-android-extensions generated for layout activity_recharge (no such plugin for current Kotlin).
package kotlinx.android.synthetic.main.activity_recharge

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnolia.wd.recharge.R
import kotlinx.android.synthetic.main.findCachedViewById

/**
 * These exist only on Activity; the plugin's properties from this package could also be read from
 * a Fragment, which this stub does not allow.
 */
val Activity.vp_banner: ViewPager get() = findCachedViewById<ViewPager>(R.id.vp_banner)
val Activity.dotsLayout: LinearLayout get() = findCachedViewById<LinearLayout>(R.id.dotsLayout)
val Activity.rv_recharge: RecyclerView get() = findCachedViewById<RecyclerView>(R.id.rv_recharge)
val Activity.rv_privilege: RecyclerView get() = findCachedViewById<RecyclerView>(R.id.rv_privilege)
val Activity.rv_evaluate: RecyclerView get() = findCachedViewById<RecyclerView>(R.id.rv_evaluate)
val Activity.tv_item_content: TextView get() = findCachedViewById<TextView>(R.id.tv_item_content)
val Activity.iv_close: ImageView get() = findCachedViewById<ImageView>(R.id.iv_close)
val Activity.tv_recharge: TextView get() = findCachedViewById<TextView>(R.id.tv_recharge)
