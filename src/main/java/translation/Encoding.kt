package translation

import android.util.Base64

/**
 * The picture as the translation SDK takes it: Base64 on one line.
 */
fun encodeBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
