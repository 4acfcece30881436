/*
 * The bounds come from the real screen size, capped at 1920 by 1080. Long sides are compared with
 * long sides and short with short, so orientation doesn't matter.
 */
package camera

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import android.view.Display
import kotlin.math.max
import kotlin.math.min

/**
 * The largest output size of the camera for targetClass that fits on the screen and in 1080p; the
 * smallest one when none fits.
 */
fun <T> choosePreviewSize(display: Display, characteristics: CameraCharacteristics, targetClass: Class<T>): Size {
    val screen = Point()
    display.getRealSize(screen)
    // E.g. a 1080×2400 screen gives bounds of 1920 and 1080. Of the outputs 4000×3000 and
    // 1920×1080, the first is skipped and the second taken.
    val longSide = min(max(screen.x, screen.y), 1920)
    val shortSide = min(min(screen.x, screen.y), 1080)
    // Throws if the camera has no stream configuration map. Sorting by area makes the first
    // fitting size the largest one.
    val sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        .getOutputSizes(targetClass)
        .sortedByDescending { it.width * it.height }
    // An empty size list makes last() throw NoSuchElementException.
    return sizes.firstOrNull { max(it.width, it.height) <= longSide && min(it.width, it.height) <= shortSide }
        ?: sizes.last()
}
