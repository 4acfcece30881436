// Stands in for the view cache that kotlin-android-extensions generated into each activity: the view first found under an id is returned from then on, even once it is out of the layout.
package kotlinx.android.synthetic.main

import android.app.Activity
import android.util.SparseArray
import android.view.View

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.findCachedViewById(id: Int): T {
    // kept on the activity's own window, so it lives and goes with the activity
    val decorView = window.decorView
    val cache = decorView.tag as? SparseArray<View> ?: SparseArray<View>().also { decorView.tag = it }
    // A missing id throws here; the generated code returned null.
    return (cache.get(id) ?: findViewById<View>(id)!!.also { cache.put(id, it) }) as T
}
