// HTTP headers kept as alternating names and values in arrival order, and the helpers that format
// header errors and tell sensitive headers apart.
package unnamed

import java.util.Locale

class Headers(private val namesAndValues: Array<String>) {
    val size: Int
        get() = namesAndValues.size / 2

    fun name(index: Int): String = namesAndValues[index * 2]

    fun value(index: Int): String = namesAndValues[index * 2 + 1]
}

object HeaderUtils {
    private val sensitive = setOf("authorization", "cookie", "proxy-authorization", "set-cookie")

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)

    /** Headers whose values must not appear in messages or logs. */
    @JvmStatic
    fun isSensitiveHeader(name: String): Boolean = name.lowercase(Locale.US) in sensitive
}
