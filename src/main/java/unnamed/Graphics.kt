// Path data segments, path measuring and the diagnostics that the graphics helpers of
// ReactUiHelpers report through.
package unnamed

import android.graphics.PathMeasure
import android.util.Log

/** One path command letter with the numbers that follow it. */
class PathSegment(@JvmField val type: Char, @JvmField val params: FloatArray?)

class PathMetrics(@JvmField val measure: PathMeasure)

object ArraySizeErrors {
    @JvmStatic
    fun reportNegativeSize() {
        Log.e("ArraySizeErrors", "Requested array size is negative")
    }
}

object DiagnosticHelpers {
    @JvmStatic
    fun reportViolation(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e("ReactUiHelpers", message, error)
    }
}
