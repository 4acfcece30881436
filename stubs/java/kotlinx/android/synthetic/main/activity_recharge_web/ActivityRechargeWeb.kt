// Stands in for the views that kotlin-android-extensions generated for layout activity_recharge_web (no such plugin for current Kotlin).
package kotlinx.android.synthetic.main.activity_recharge_web

import android.app.Activity
import android.webkit.WebView
import com.elnolia.wd.main.R
import kotlinx.android.synthetic.main.findCachedViewById

val Activity.webView: WebView get() = findCachedViewById<WebView>(R.id.webView)
