// Stands in for the views that kotlin-android-extensions generated for layout activity_recharge (no such plugin for current Kotlin).
package kotlinx.android.synthetic.main.activity_recharge

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnolia.wd.recharge.R

val Activity.vp_banner: ViewPager get() = findViewById<ViewPager>(R.id.vp_banner)!!
val Activity.dotsLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.dotsLayout)!!
val Activity.rv_recharge: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_recharge)!!
val Activity.rv_privilege: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_privilege)!!
val Activity.rv_evaluate: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_evaluate)!!
val Activity.tv_item_content: TextView get() = findViewById<TextView>(R.id.tv_item_content)!!
val Activity.iv_close: ImageView get() = findViewById<ImageView>(R.id.iv_close)!!
val Activity.tv_recharge: TextView get() = findViewById<TextView>(R.id.tv_recharge)!!
