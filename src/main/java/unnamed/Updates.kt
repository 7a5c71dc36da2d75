// Rows, settings and rules of the update reaper: which older updates to keep and which asset paths
// are safe to delete under the updates directory.
package unnamed

import expo.modules.updates.db.UpdatesDatabase
import org.json.JSONObject
import java.util.Date

enum class UpdateStatus { PENDING, READY, EMBEDDED, FAILED }

class UpdateEntity(
    @JvmField val id: String,
    @JvmField val commitTime: Date,
    @JvmField val scopeKey: String,
    @JvmField val status: UpdateStatus,
    @JvmField val metadata: Map<String, String> = emptyMap()
) {
    override fun toString() = id
}

class AssetEntity(@JvmField val url: String, @JvmField val relativePath: String?) {
    @JvmField
    var markedForDeletion = false
}

class UpdatesConfig(@JvmField val scopeKey: String)

class ReaperSettings(@JvmField val keepCount: Int)

class SelectionPolicy(@JvmField val reaperSettings: ReaperSettings)

enum class MetadataKey(@JvmField val key: String) { MANIFEST_FILTERS("manifestFilters") }

object DataHelpers {
    /** The JSON object stored under key for the configuration's scope, or null. */
    @JvmStatic
    fun manifestFilters(key: MetadataKey, database: UpdatesDatabase, configuration: UpdatesConfig): JSONObject? =
        database.loadJsonData(key.key, configuration.scopeKey)?.let { JSONObject(it) }

    @JvmStatic
    fun <T> setOf(element: T): Set<T> = kotlin.collections.setOf(element)

    /** Attaches the focus handle to the modifier chain. */
    @JvmStatic
    fun focusRequester(modifier: Modifier, handle: FocusHandle) = modifier.then(KeptElement("focusRequester", handle))
}

object FilterMatcher {
    /** Every filter must equal the update's metadata value; a field the update lacks passes. */
    @JvmStatic
    fun matches(update: UpdateEntity, filters: JSONObject?): Boolean {
        if (filters == null) return true
        for (key in filters.keys()) {
            val value = update.metadata[key] ?: continue
            if (value != filters.get(key).toString()) return false
        }
        return true
    }
}

object PathSafety {
    /** A relative path that stays inside the directory it is joined onto. */
    @JvmStatic
    fun isSafe(path: String): Boolean =
        path.isNotEmpty() && path[0] != '/' && path[0] != '\\' && path.split('/', '\\').none { it == ".." }
}

object StringHelpers {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun replaceChar(text: String, oldChar: Char, newChar: Char) = text.replace(oldChar, newChar)
}

/** Merged comparator lambdas by kind: 21 and 22 put the newest commit time first. */
class IndexedComparator(private val kind: Int) : Comparator<UpdateEntity> {
    override fun compare(a: UpdateEntity, b: UpdateEntity): Int = when (kind) {
        21, 22 -> b.commitTime.compareTo(a.commitTime)
        else -> 0
    }
}
