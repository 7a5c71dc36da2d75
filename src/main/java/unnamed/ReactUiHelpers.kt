/*
 * Collects stateless helpers for a React Native Android app that mixes classic views,
 * Compose-style composables and native code. It converts SVG and CSS-like lengths to pixels,
 * parses path data, and reads transform matrices. It builds and validates HTTP headers and reports
 * network progress both to InspectorNetworkReporter and as device events. It reaps old updates and
 * their asset files, and renders cards, segmented rows and a text field with its handles. The
 * helpers call one another in a few places: headersOf and headersFromMap share checkHeaderName and
 * checkHeaderValue; attachSession ends by calling applyModifierState and disposeSession undoes it;
 * renderTextField hands its modifier chain to renderTextFieldContent; parsePathData trims its
 * buffers with copyOfFloats.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.network.InspectorNetworkReporter
import com.facebook.react.views.view.isEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import com.horcrux.svg.SVGLength
import com.horcrux.svg.SVGLength.UnitType

import expo.modules.ui.CardProps
import expo.modules.ui.ElevatedCardProps
import expo.modules.ui.MultiChoiceSegmentedButtonRowProps
import expo.modules.ui.OutlinedCardProps
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps
import expo.modules.ui.graphics.ImageSource
import expo.modules.updates.db.UpdatesDatabase

import java.io.File
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException

object ReactUiHelpers {
    @JvmField
    val indexedBlock14 = HashSpec(778385937, false, IndexedBlock(14))

    @JvmField
    val indexedBlock15 = HashSpec(-1073824393, false, IndexedBlock(15))

    @JvmField
    val indexedBlock16 = HashSpec(289642877, false, IndexedBlock(16))

    @JvmField
    val indexedBlock17 = HashSpec(1542534682, false, IndexedBlock(17))

    /**
     * A single IndexedEntry(5) shared by every reader of this field; being a val, the reference
     * itself never changes.
     */
    @JvmField
    val defaultEntry = IndexedEntry(5)

    /**
     * Each offset equals the previous offset plus 1 shl blockExtraBits at the previous index, so
     * the 26 ranges touch without gaps: 1 + 4 = 5 (2 bits), 17 + 8 = 25 (3 bits), 8433 + 8192 =
     * 16625 (13 bits).
     */
    @JvmField
    val blockOffsets = intArrayOf(
        1, 5, 9, 13, 17, 25, 33, 41, 49, 65, 81, 97, 113, 145, 177, 209, 241, 305, 369, 497, 753, 1265,
        2289, 4337, 8433, 16625
    )

    /**
     * Same length as blockOffsets, 26 entries. Entry i is the bit count that sets the width of
     * range i, so index 4 (3 bits) covers 17 through 24 before 25 begins. The last entry, 24, has
     * no following offset to check against.
     */
    @JvmField
    val blockExtraBits = intArrayOf(2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 7, 8, 9, 10, 11, 12, 13, 24)

    /**
     * Built the same way as blockOffsets: each entry is the previous one plus 1 shl
     * insertExtraBits at the previous index. For example 5 + 1 = 6 (0 bits), 8 + 2 = 10 (1 bit),
     * 2114 + 4096 = 6210 (12 bits) and 6210 + 16384 = 22594 (14 bits).
     */
    @JvmField
    val insertOffsets = intArrayOf(
        0, 1, 2, 3, 4, 5, 6, 8, 10, 14, 18, 26, 34, 50, 66, 98, 130, 194, 322, 578, 1090, 2114, 6210,
        22594
    )

    /**
     * Parallel to insertOffsets, with 24 entries each. The first six ranges are one value wide
     * because their bit count is 0, and the widths then grow from there.
     */
    @JvmField
    val insertExtraBits = intArrayOf(0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 12, 14, 24)

    /**
     * Follows the same rule with copyExtraBits: 2 through 10 step by one, then 10 + 2 = 12, 22 + 8
     * = 30 and 1094 + 1024 = 2118. The smallest value is 2, not 0 as in insertOffsets.
     */
    @JvmField
    val copyOffsets = intArrayOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 18, 22, 30, 38, 54, 70, 102, 134, 198, 326, 582, 1094, 2118
    )

    /**
     * Parallel to copyOffsets, with 24 entries each. Unlike insertExtraBits, the first eight
     * entries are 0, so the first eight copy ranges each hold a single value.
     */
    @JvmField
    val copyExtraBits = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 24)

    /**
     * Nine entries, each 0, 8 or 16, lined up index for index with copyRangeTable. At index 2, for
     * instance, this table holds 8 while copyRangeTable holds 0.
     */
    @JvmField
    val insertRangeTable = intArrayOf(0, 0, 8, 8, 0, 16, 8, 16, 16)

    @JvmField
    val copyRangeTable = intArrayOf(0, 8, 0, 8, 16, 0, 16, 8, 16)

    /**
     * A zero-length array shared by every user, so no new empty array is needed each time; with no
     * elements there is nothing in it to change.
     */
    @JvmField
    val emptyStackTrace = arrayOf<StackTraceElement>()

    /**
     * Null length yields 0. Percentages scale against relative, and unlisted units multiply by
     * scale directly.
     */
    @JvmStatic
    fun convertToPixels(length: SVGLength?, relative: Double, scale: Double, fontSize: Double): Double {
        if (length == null) {
            return 0.0
        }

        val unitType = length.unit
        val value = length.value
        // fontSize is the starting multiplier. EMS relies on this by leaving it untouched, and EXS
        // halves it, so 1ex at font size 16 uses multiplier 8.
        var multiplier = fontSize

        // NUMBER and PX use multiplier 1. PERCENTAGE and any unlisted unit return early. Every
        // other listed unit only picks a multiplier for the shared call at the end.
        when (unitType) {
            UnitType.NUMBER, UnitType.PX -> multiplier = 1.0
            // For example, 50% with relative 200 gives 100.
            UnitType.PERCENTAGE -> return value / 100.0 * relative + 0.0
            UnitType.EMS -> {
                // ems keep the given font size as multiplier
            }
            UnitType.EXS -> multiplier /= 2.0
            // The absolute factors stand in fixed ratios to IN at 90. CM is 90 / 2.54, MM is a
            // tenth of CM, PT is 90 / 72 = 1.25, and PC is twelve times PT.
            UnitType.CM -> multiplier = 35.43307
            UnitType.MM -> multiplier = 3.543307
            UnitType.IN -> multiplier = 90.0
            UnitType.PT -> multiplier = 1.25
            UnitType.PC -> multiplier = 15.0
            else -> return value * scale + 0.0
        }

        // Every unit from NUMBER through PC reaches this call with its own multiplier, because
        // percentages and unlisted units have already returned above.
        return ValueHelpers.scaledSum(value, multiplier, scale, 0.0)
    }

    @JvmStatic
    fun parseLength(text: String, relative: Double, scale: Double, fontSize: Double): Double {
        val trimmedStr = text.trim { it <= ' ' }
        var length = trimmedStr.length
        val lastIndex = length - 1

        if (length == 0 || trimmedStr == "normal") {
            return 0.0
        }
        // Percentages are taken of relative only and never multiplied by scale.
        if (trimmedStr.codePointAt(lastIndex) == '%'.code) {
            // For example, "50%" with relative 300 drops the sign and gives 50 / 100 * 300 = 150.
            return trimmedStr.substring(0, lastIndex).toDouble() / 100.0 * relative
        }

        val unitValueStartIndex = length - 2
        val result: Double
        if (unitValueStartIndex > 0) {
            // Starting from fontSize lets "em" keep it, so "1.5em" with fontSize 16 and scale 2
            // gives 1.5 * 16 * 2 = 48.
            var multiplier = fontSize
            when (trimmedStr.substring(unitValueStartIndex)) {
                "cm" -> {
                    multiplier = 35.43307
                    // Shortening length to unitValueStartIndex cuts the two suffix letters off
                    // before parsing. Each recognised unit does the same.
                    length = unitValueStartIndex
                }
                "em" -> {
                    length = unitValueStartIndex
                }
                "in" -> {
                    multiplier = 90.0
                    length = unitValueStartIndex
                }
                "mm" -> {
                    multiplier = 3.543307
                    length = unitValueStartIndex
                }
                "pc" -> {
                    multiplier = 15.0
                    length = unitValueStartIndex
                }
                "pt" -> {
                    multiplier = 1.25
                    length = unitValueStartIndex
                }
                "px" -> {
                    multiplier = 1.0
                    length = unitValueStartIndex
                }
                else -> {
                    // Unknown unit: the whole string is parsed as a plain number
                    multiplier = 1.0
                }
            }
            result = trimmedStr.substring(0, length).toDouble() * multiplier
        } else {
            result = trimmedStr.toDouble()
        }

        // Every non-percent result is multiplied by scale. "2in" with scale 1 gives 2 * 90 = 180.
        return result * scale
    }

    /**
     * Turns a background drawable into a ColorStateList. A plain ColorDrawable becomes a
     * single-colour list. On Android Q (API 29) and later, a ColorStateListDrawable hands back its
     * own list. Any other drawable, null included, gives null because neither type check matches.
     */
    @JvmStatic
    fun getColorStateList(drawable: Drawable?): ColorStateList? {
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }

    /**
     * Walks down the first-child chain of node until it meets a ViewNode. It then asks that node's
     * uiManager to resolve the node's tag into a View and returns the view's Context. Siblings are
     * never visited. The result is null when a node has no children or an empty collection, when
     * uiManager is null, or when resolution throws.
     */
    @JvmStatic
    fun findAttachedContext(node: Node): Context? {
        val children = node.children ?: return null

        val iterator = children.iterator()
        // hasNext is checked once, so this if acts on the first child alone rather than looping
        // over all children.
        if (iterator.hasNext()) {
            val child = iterator.next()
            if (child is ViewNode) {
                val resolved: Any? = try {
                    val uiManager = child.uiManager
                    if (uiManager != null) {
                        uiManager.resolveView(child.tag)
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    // Any Throwable thrown during resolution, not only exceptions, is wrapped
                    // here. The next line maps the wrapper to null, so the caller gets null
                    // instead of the error.
                    ResultFailure(e)
                }
                val view = (if (resolved is ResultFailure) null else resolved) as View?
                return view?.context
            }
            return findAttachedContext(child) // Go deeper
        }

        return null
    }

    /**
     * Picks the binary class that holds a declared member of container, or returns null. The
     * checks run in a fixed order: property rules first, then the companion-object rule, then the
     * package-part fallback. A property that matches neither property rule falls through to the
     * later checks like any other member.
     */
    @JvmStatic
    fun resolveDeclaredProperty(
        container: Container,
        isProperty: Boolean,
        isCompanion: Boolean,
        isConst: Boolean?,
        allowInterfaces: Boolean,
        resolver: Resolver,
        metadataVersion: MetadataVersion
    ): Property? {
        val source = container.source as SourceElement?
        if (isProperty) {
            // For a property a missing isConst is an error, and IllegalStateException is thrown.
            checkNotNull(isConst) { "isConst should not be null for property (container=$container)" }
            // A property in an interface is looked up in its nested DefaultImpls class.
            if (container is ClassContainer && container.kind == Kind.INTERFACE) {
                return ResolutionHelpers.findProperty(
                    resolver,
                    container.classId.nested(SimpleName.identifier("DefaultImpls")),
                    metadataVersion
                )
            }
            // A const property in a package goes through its facade class name. Slashes become
            // dots, the short name is looked up with '.' replaced by '$', and the parent package
            // is prefixed unless it is the root.
            if (isConst && container is PackageContainer) {
                val partSource = if (source is PackagePartSource) source else null
                val facadeClassName = partSource?.facadeClassName
                if (facadeClassName != null) {
                    val internalName = facadeClassName.internalName()
                    val facadeName = QualifiedName(internalName.replace('/', '.'))
                    val parent = facadeName.parent()
                    val shortName = facadeName.unsafe.shortName()
                    val topLevel = QualifiedNames.topLevel(shortName).unsafe
                    val className = StringHelpers.replaceChar(topLevel.asString, '.', '$')
                    val found = resolver.findClass(if (!parent.unsafe.isRoot()) "$parent.$className" else className)
                    // A failed facade lookup returns null here and does not fall through to the
                    // package-part fallback below.
                    return if (found != null) found.binaryClass else null
                }
            }
        }
        // A companion object counts only when its owner is a class or enum class. Interface and
        // annotation owners count as well, but only when allowInterfaces is true.
        if (isCompanion && container is ClassContainer) {
            if (container.kind == Kind.COMPANION_OBJECT) {
                val owner = container.owner
                if (owner != null) {
                    val ownerKind = owner.kind
                    if (ownerKind == Kind.CLASS ||
                        ownerKind == Kind.ENUM_CLASS ||
                        allowInterfaces && (ownerKind == Kind.INTERFACE || ownerKind == Kind.ANNOTATION_CLASS)
                    ) {
                        val ownerSource = owner.source as SourceElement?
                        val binarySource = if (ownerSource is BinarySourceElement) ownerSource else null
                        if (binarySource != null) {
                            return binarySource.binaryClass
                        }
                        // A qualifying owner whose source is not a BinarySourceElement ends the
                        // search with null; the fallback below is not tried.
                        return null
                    }
                }
            }
        }
        // For a package part, a class already known to the source wins. Otherwise the property is
        // searched under the source's class id.
        if (container is PackageContainer && source is PackagePartSource) {
            val knownClass = source.knownClass
            return knownClass ?: ResolutionHelpers.findProperty(resolver, source.classId(), metadataVersion)
        }
        return null
    }

    /**
     * Returns the view's top-left corner in window coordinates. With the edge-to-edge flag off,
     * the left and top of the root insets for mask 129 are subtracted. A view at (100, 300) under
     * a top inset of 80 and a left inset of 0 then reports (100, 220). With the flag on, or
     * without root insets, the raw window position is returned.
     */
    @JvmStatic
    fun getWindowLocation(view: View): Point {
        val position = IntArray(2)
        view.getLocationInWindow(position)

        if (!isEdgeToEdgeFeatureFlagOn()) {
            val insets = InsetsAccess.rootInsetsOf(view)
            if (insets != null) {
                val offsets = insets.impl.insetsOf(129)
                position[0] -= offsets.left
                position[1] -= offsets.top
            }
        }

        return Point(position[0], position[1])
    }

    @JvmStatic
    fun invalidateNode(node: LayoutAwareNode) {
        NodeHelpers.requireLayoutNode(node).invalidate()
    }

    @Synchronized
    @JvmStatic
    fun loadNativeLibraries() {
        SoLoader.loadLibrary("react_newarchdefaults")
        try {
            SoLoader.loadLibrary("appmodules")
        } catch (e: UnsatisfiedLinkError) {
            // The app modules library is optional
        }
    }

    /**
     * Sends the focused-text rectangle for session to the input system. The reads run with the
     * current snapshot made non-observable, so reading layout state here does not record the
     * caller as a reader. The finally block restores the previous snapshot and read observer even
     * after an early return. Nothing is sent unless a layout result, an input session and layout
     * coordinates all exist.
     */
    @JvmStatic
    fun applyModifierState(session: SessionState, value: EditorValue, offsetMapping: OffsetMapping) {
        val currentSnapshot = Snapshots.currentSnapshot()
        val readObserver = currentSnapshot?.readObserver()
        val previousSnapshot = Snapshots.makeCurrentNonObservable(currentSnapshot)
        try {
            val layoutResult = session.layoutResult() ?: return
            val inputSession = session.inputSession ?: return
            val coordinates = session.layoutCoordinates() ?: return
            TextInputHelpers.notifyFocusedRect(
                value,
                session.delegate,
                layoutResult.layout,
                coordinates,
                inputSession,
                session.hasFocus(),
                offsetMapping
            )
        } finally {
            Snapshots.restoreNonObservable(currentSnapshot, previousSnapshot, readObserver)
        }
    }

    /**
     * Builds Headers from an alternating name/value list. An odd count or any null entry fails
     * with IllegalArgumentException before any header is validated. For example, headersOf("
     * Accept ", "text/plain ") stores "Accept" and "text/plain". An empty call gives empty
     * Headers.
     */
    @JvmStatic
    fun headersOf(vararg namesAndValues: String?): Headers {
        require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }
        // The spread copies the vararg array, so the trimming below writes to this copy and the
        // caller's array keeps its untrimmed strings.
        val result = arrayOf(*namesAndValues)
        for (i in result.indices) {
            val header = result[i]
            require(header != null) { "Headers cannot be null" }
            result[i] = header.trim()
        }

        // Make sure all headers are valid.
        for (i in result.indices step 2) {
            val name = result[i]!!
            val value = result[i + 1]!!
            // Each name is validated before its value, so a pair with both a bad name and a bad
            // value reports the name.
            checkHeaderName(name)
            checkHeaderValue(value, name)
        }
        @Suppress("UNCHECKED_CAST")
        return Headers(result as Array<String>)
    }

    /**
     * Flattens Headers into one entry per name, ordered by first appearance because LinkedHashMap
     * keeps insertion order. Repeated names join their values with ", " in header order, so two
     * Set-Cookie headers a and b give "a, b". Names are matched exactly, so names differing only
     * in case stay separate.
     */
    @JvmStatic
    fun toMultimap(headers: Headers): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        for (i in 0 until headers.size) {
            val name = headers.name(i)
            if (result.containsKey(name)) {
                val value = result[name]
                result[name] = "$value, ${headers.value(i)}"
            } else {
                result[name] = headers.value(i)
            }
        }

        return result
    }

    /**
     * Reports a binary response chunk. The bytes are Base64-encoded without line breaks and stored
     * with the inspector, flagged as base64. The device event carries only requestId and data; the
     * encoded body is not part of it. With a null context, only the inspector is told.
     */
    @JvmStatic
    fun emitResponseBody(
        reactApplicationContext: ReactApplicationContext?,
        requestId: Int,
        url: String?,
        data: WritableMap,
        responseBody: ByteArray
    ) {
        val encoded = Base64.encodeToString(responseBody, Base64.NO_WRAP)
        InspectorNetworkReporter.maybeStoreResponseBody(url, encoded, true)
        if (reactApplicationContext != null) {
            val args = Arguments.createArray()
            args.pushInt(requestId)
            args.pushMap(data)
            reactApplicationContext.emitDeviceEvent("didReceiveNetworkData", args)
        }
    }

    /**
     * The inspector gets an empty string for a null response and treats the text as base64 only
     * when baseEncoding is exactly "base64". The event then carries requestId and the raw text,
     * which may be null.
     */
    @JvmStatic
    fun emitResponseText(
        reactApplicationContext: ReactApplicationContext?,
        requestId: Int,
        url: String?,
        httpResponse: String?,
        baseEncoding: String
    ) {
        InspectorNetworkReporter.maybeStoreResponseBody(
            url,
            httpResponse ?: "",
            baseEncoding == "base64"
        )
        if (reactApplicationContext != null) {
            val args = Arguments.createArray()
            val argsArray = ReadableArrayBuilder(args)
            argsArray.add(requestId)
            argsArray.add(httpResponse)
            reactApplicationContext.emitDeviceEvent("didReceiveNetworkData", args)
        }
    }

    /**
     * Marks the request failed in the inspector, then sends didCompleteNetworkResponse with
     * requestId and the error text. A third value, true, is added only for a timeout. The class
     * comparison is exact, so a subclass of SocketTimeoutException does not add it.
     */
    @JvmStatic
    fun emitRequestFailed(
        reactApplicationContext: ReactApplicationContext?,
        requestId: Int,
        url: String,
        error: String?,
        t: Throwable?
    ) {
        InspectorNetworkReporter.reportRequestFailed(url, false)
        if (reactApplicationContext != null) {
            val args = Arguments.createArray()
            val argsArray = ReadableArrayBuilder(args)
            argsArray.add(requestId)
            argsArray.add(error)
            if (t?.javaClass == SocketTimeoutException::class.java) {
                argsArray.add(true)
            }
            reactApplicationContext.emitDeviceEvent("didCompleteNetworkResponse", args)
        }
    }

    /**
     * Sends the same event name as emitRequestFailed, but its second value is always null and
     * there is never a third, so an ended response differs from a failure only in those values.
     */
    @JvmStatic
    fun emitResponseEnd(
        reactApplicationContext: ReactApplicationContext?,
        requestId: Int,
        url: String?,
        contentLengthOfResponse: Long
    ) {
        InspectorNetworkReporter.reportResponseEnd(url, contentLengthOfResponse)
        if (reactApplicationContext != null) {
            val args = Arguments.createArray()
            val argsArray = ReadableArrayBuilder(args)
            argsArray.add(requestId)
            argsArray.addNull()
            reactApplicationContext.emitDeviceEvent("didCompleteNetworkResponse", args)
        }
    }

    /**
     * Reports status and headers. The inspector receives headersMap as given. The event receives a
     * copy that passes through a Bundle into a map, and its values run in the order requestId,
     * status code, headers, response string. The inspector gets "" where the event gets a null
     * response.
     */
    @JvmStatic
    fun emitResponseStart(
        reactApplicationContext: ReactApplicationContext?,
        requestId: Int,
        url: String,
        httpResponse: String?,
        httpStatusCode: Int,
        headersMap: Map<String, String>,
        contentLengthOfResponse: Long
    ) {
        val headers = Bundle()
        for ((key, value) in headersMap) {
            headers.putString(key, value)
        }
        InspectorNetworkReporter.reportResponseStart(
            url,
            httpResponse ?: "",
            httpStatusCode,
            headersMap,
            contentLengthOfResponse
        )
        if (reactApplicationContext != null) {
            val args = Arguments.createArray()
            args.pushInt(requestId)
            args.pushInt(httpStatusCode)
            args.pushMap(Arguments.fromBundle(headers))
            args.pushString(httpResponse)
            reactApplicationContext.emitDeviceEvent("didReceiveNetworkResponse", args)
        }
    }

    /**
     * NaN means no size on that axis. Each non-NaN dimension becomes its own FixedSize, and the
     * two are chained width first. With both NaN, the result is the empty modifier chained with
     * itself.
     */
    @JvmStatic
    fun createFixedSize(width: Float, height: Float): Modifier {
        val widthModifier: Modifier = if (!width.isNaN()) {
            FixedSize(SizeSpec.Width, width, Float.NaN)
        } else {
            EmptyModifier.instance
        }

        val heightModifier: Modifier = if (!height.isNaN()) {
            FixedSize(SizeSpec.Height, Float.NaN, height)
        } else {
            EmptyModifier.instance
        }

        return widthModifier.then(heightModifier)
    }

    /**
     * Prunes updates older than the launched one and then deletes the asset files that the
     * database returns as deletable. Only updates in the launched update's scope with an earlier
     * commit time are candidates. Embedded updates are never passed on. File deletion skips
     * bundled resource URLs and paths that fail PathSafety.isSafe, and each failed deletion is
     * retried once. Failures are logged under tag pe1 and never thrown.
     */
    @JvmStatic
    fun reapUnusedUpdates(
        configuration: UpdatesConfig,
        database: UpdatesDatabase,
        updatesDirectory: File,
        launchedUpdate: UpdateEntity?,
        selectionPolicy: SelectionPolicy
    ) {
        // Without a launched update there is no reference scope or commit time, so the method logs
        // and returns before reading anything from the database.
        if (launchedUpdate == null) {
            Log.d("pe1", "Tried to reap while no update was launched; aborting")
            return
        }
        val allUpdates = database.p().c()
        val manifestFilters = DataHelpers.manifestFilters(MetadataKey.MANIFEST_FILTERS, database, configuration)
        val reaperSettings = selectionPolicy.reaperSettings
        val updatesToDelete = ArrayList<UpdateEntity>()
        val olderUpdates = ArrayList<UpdateEntity>()
        for (update in allUpdates) {
            // before is strict, so an update sharing the launched update's commit time is left
            // alone, and the launched update itself never qualifies.
            if (update.scopeKey != launchedUpdate.scopeKey || !update.commitTime.before(launchedUpdate.commitTime)) {
                continue
            }
            // Both lists start out identical. updatesToDelete is later trimmed by the keep set,
            // while olderUpdates stays whole as the pool that keepers are picked from.
            updatesToDelete.add(update)
            olderUpdates.add(update)
        }
        // The launched update is not in olderUpdates, so keeping keepCount - 1 older updates
        // beside it gives reaperSettings.keepCount in total. A setting of 3 keeps 2 older ones.
        val keepCount = reaperSettings.keepCount - 1
        val matchingUpdates = ArrayList<UpdateEntity>()
        for (update in olderUpdates) {
            if (FilterMatcher.matches(update, manifestFilters)) {
                matchingUpdates.add(update)
            }
        }
        // Updates that pass the manifest filters are preferred, taken in IndexedComparator(21)
        // order up to keepCount.
        val updatesToKeep = CollectionHelpers.toMutableSet(
            CollectionHelpers.take(keepCount, CollectionHelpers.sortedWith(matchingUpdates, IndexedComparator(21)))
        )
        // If too few match, the gap is filled from the remaining older updates in
        // IndexedComparator(22) order. Example: with a setting of 3 and five older updates of
        // which one matches, the match is kept, one more comes from the other four, and three
        // remain for deletion.
        if (updatesToKeep.size < keepCount) {
            val remainingUpdates = ArrayList<UpdateEntity>()
            for (update in olderUpdates) {
                if (!updatesToKeep.contains(update)) {
                    remainingUpdates.add(update)
                }
            }
            val sortedRemaining = CollectionHelpers.sortedWith(remainingUpdates, IndexedComparator(22))
            updatesToKeep.addAll(CollectionHelpers.take(keepCount - updatesToKeep.size, sortedRemaining))
        }
        updatesToDelete.removeAll(updatesToKeep)
        val deletableUpdates = ArrayList<UpdateEntity>()
        for (update in updatesToDelete) {
            // Embedded updates stay even when they fall outside the keep set.
            if (update.status != UpdateStatus.EMBEDDED) {
                deletableUpdates.add(update)
            }
        }
        // The filtered list, possibly empty, is handed to database.p().a before the asset query
        // below runs.
        database.p().a(deletableUpdates)

        val assetDao = database.c()
        val transactionDatabase = assetDao.database
        // loadAssetsForDeletion runs inside a transaction that is marked successful only if the
        // query returns. endTransaction in finally closes it either way, and an exception from the
        // query propagates out of this method.
        transactionDatabase.beginTransaction()
        val assetsToDelete: ArrayList<AssetEntity>
        try {
            assetsToDelete = assetDao.loadAssetsForDeletion()
            transactionDatabase.setTransactionSuccessful()
        } finally {
            transactionDatabase.endTransaction()
        }

        val assetsToRetry = ArrayList<AssetEntity>()
        for (asset in assetsToDelete) {
            // Only assets flagged markedForDeletion are touched. Any other asset is logged as an
            // error and skipped.
            if (!asset.markedForDeletion) {
                Log.e("pe1", "Tried to delete asset with URL ${asset.url} but it was not marked for deletion")
                continue
            }
            val relativePath = asset.relativePath
            if (relativePath != null &&
                !StringHelpers.startsWith(relativePath, "file:///android_res/", false) &&
                !StringHelpers.startsWith(relativePath, "file:///android_asset/", false)
            ) {
                // The safety check runs before the path is joined to updatesDirectory, so a
                // rejected path never reaches File or delete.
                if (!PathSafety.isSafe(relativePath)) {
                    Log.e("pe1", "Refusing to delete asset with URL ${asset.url} at unsafe path $relativePath")
                    continue
                }
                val assetFile = File(updatesDirectory, relativePath)
                try {
                    // A file that is already gone counts as done. Only an existing file that
                    // delete refuses, or an exception, queues the asset for one more try.
                    if (assetFile.exists() && !assetFile.delete()) {
                        Log.e("pe1", "Failed to delete asset with URL ${asset.url} at path $assetFile")
                        assetsToRetry.add(asset)
                    }
                } catch (e: Exception) {
                    Log.e("pe1", "Failed to delete asset with URL ${asset.url} at path $assetFile", e)
                    assetsToRetry.add(asset)
                }
            }
        }
        // Each queued asset gets exactly one retry, and a second failure is only logged. These
        // assets already passed the path checks above, which are not repeated here.
        for (asset in assetsToRetry) {
            val assetFile = File(updatesDirectory, asset.relativePath)
            try {
                if (assetFile.exists() && !assetFile.delete()) {
                    Log.e("pe1", "Retried and failed again deleting asset with URL ${asset.url} at path $assetFile")
                }
            } catch (e: Exception) {
                Log.e("pe1", "Retried and failed again deleting asset with URL ${asset.url} at path $assetFile", e)
            }
        }
    }

    /**
     * Throws IllegalStateException while the modifier node is detached. Otherwise it returns the
     * View that owns the node's layout node. node must be a ModifierNodeImpl, or the cast fails
     * first.
     */
    @JvmStatic
    fun getAttachedView(node: DelegatingNode): View {
        if (!(node as ModifierNodeImpl).node.isAttached) {
            throw IllegalStateException("Cannot get View because the Modifier node is not currently attached.")
        }
        return LayoutNodeViews.ownerView(NodeHelpers.requireLayoutNode(node)) as View
    }

    /**
     * Returns the URI string to load for source. A URI with a scheme, such as content or file, is
     * used unchanged. One without a scheme, like a bare "logo.png", is resolved through
     * UriResolver.shared against context. If parsing throws, the resolver is tried as well, and a
     * null from it is returned as null.
     */
    @JvmStatic
    fun resolveImageUri(source: ImageSource, context: Context): String? {
        return try {
            if (Uri.parse(source.uri).scheme == null) {
                UriResolver.shared.resolve(context, source.uri)?.toString()
            } else {
                source.uri
            }
        } catch (e: Exception) {
            UriResolver.shared.resolve(context, source.uri)?.toString()
        }
    }

    /**
     * Delivers intent to every receiver the package manager finds. Each receiver gets its own
     * Intent copy with setPackage, so each copy targets one package. Throws
     * UnresolvedIntentException when no receiver matches. The caller's intent is never modified,
     * and null entries in the list are skipped.
     */
    @JvmStatic
    @Throws(UnresolvedIntentException::class)
    fun sendBroadcastOrThrow(context: Context, intent: Intent) {
        val resolveInfoList = context.packageManager.queryBroadcastReceivers(intent, 0) ?: emptyList()

        if (resolveInfoList.isEmpty()) {
            throw UnresolvedIntentException("unable to resolve intent: $intent")
        }

        for (resolveInfo in resolveInfoList) {
            Intent(intent).apply {
                resolveInfo?.let {
                    setPackage(it.activityInfo.packageName)
                    context.sendBroadcast(this)
                }
            }
        }
    }

    /**
     * Starts platform text input for session and stores the new Session in three places: the
     * owner's currentSession, the holder the input callback reads, and session.inputSession. The
     * holder is needed because the callback must exist before startInput, while the Session is
     * created only afterwards. applyModifierState runs last because it returns early while
     * session.inputSession is null. disposeSession undoes this.
     */
    @JvmStatic
    fun attachSession(owner: Owner, session: SessionState, value: EditorValue, imeOptions: ImeOptions, offsetMapping: OffsetMapping) {
        val processor = session.processor
        val onValueChange = session.onValueChange
        val onImeAction = session.onImeAction

        val holder = SessionHolder(0)
        val callback = IndexedCallback(processor, onValueChange, holder, 28)
        val platformInput = owner.platformInput
        platformInput.startInput(value, imeOptions, callback, onImeAction)
        val inputSession = Session(owner, platformInput)
        owner.currentSession.set(inputSession)
        holder.session = inputSession
        session.inputSession = inputSession
        applyModifierState(session, value, offsetMapping)
    }

    /**
     * Builds TypeAttributes with bits of defaults overriding arguments. Bit 1 forces the first
     * flag false whatever flag says. Bit 2 makes the second flag false, which is otherwise true.
     * Bit 4 drops typeParameter. With defaults 5 and flag true, the first flag is false, the
     * second true, and there is no parameter. A kept parameter becomes a one-element set;
     * otherwise the set is null.
     */
    @JvmStatic
    fun createWithDefaults(usage: TypeUsage, flag: Boolean, typeParameter: TypeParameter?, defaults: Int): TypeAttributes {
        val firstFlag = if ((defaults and 1) != 0) false else flag
        val secondFlag = (defaults and 2) == 0
        var parameter = typeParameter
        if ((defaults and 4) != 0) {
            parameter = null
        }
        val visitedParameters = if (parameter != null) DataHelpers.setOf(parameter) else null
        return TypeAttributes(usage, secondFlag, firstFlag, visitedParameters, 34)
    }

    /**
     * Reads six values [a, b, c, d, e, f] into result in the order [a, c, e * density, b, d, f *
     * density], so only the last two are scaled into pixels. For [1, 0, 0, 1, 10, 20] at density
     * 2, result becomes [1, 0, 20, 0, 1, 40]. Any other size returns that size and leaves result
     * untouched. result needs room for six floats.
     */
    @JvmStatic
    fun readMatrix(readableArray: ReadableArray, result: FloatArray, density: Float): Int {
        val matrixSize = readableArray.size()

        if (matrixSize != 6) {
            return matrixSize
        }

        result[0] = readableArray.getDouble(0).toFloat()
        result[1] = readableArray.getDouble(2).toFloat()
        result[2] = readableArray.getDouble(4).toFloat() * density
        result[3] = readableArray.getDouble(1).toFloat()
        result[4] = readableArray.getDouble(3).toFloat()
        result[5] = readableArray.getDouble(5).toFloat() * density

        return 6
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun normalizeUri(uri: URI): URI {
        // If there is no path and there is an authority a "/" needs to be
        // present.
        // "http://foo.bar".normalize = "http://foo.bar/";
        val rawAuthority = uri.rawAuthority
        val rawPath = uri.rawPath

        if (rawAuthority != null && (rawPath == null || rawPath.isEmpty())) {
            return URI(uri.scheme + "://" + uri.rawAuthority + "/")
        }

        // Every other URI is returned as the same instance with no further changes, including URIs
        // without an authority and URIs whose path is not empty.
        return uri
    }

    /**
     * Map-based counterpart of headersOf. Each key and value is trimmed and validated as it is
     * copied, in the map's iteration order, into an alternating name/value array. A null key or
     * value throws NullPointerException with the message shown. An invalid character throws
     * IllegalArgumentException from the checks. An empty map gives empty Headers.
     */
    @JvmStatic
    fun headersFromMap(headers: Map<String?, String?>): Headers {
        val namesAndValues = arrayOfNulls<String>(headers.size * 2)
        var i = 0
        for ((key, value) in headers) {
            val name = key?.trim()
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
            val trimmedValue = value?.trim()
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
            checkHeaderName(name)
            checkHeaderValue(trimmedValue, name)
            namesAndValues[i] = name
            namesAndValues[i + 1] = trimmedValue
            // i advances by two per entry, so entry n fills slots 2n and 2n + 1, and the array,
            // twice the map size, is exactly full at the end.
            i += 2
        }
        @Suppress("UNCHECKED_CAST")
        return Headers(namesAndValues as Array<String>)
    }

    /**
     * Each call pairs callback with a fresh DefaultRenderer, so separate renderers never share
     * one.
     */
    @JvmStatic
    fun createRenderer(callback: Function1<*, *>): Renderer {
        return Renderer(DefaultRenderer(), callback)
    }

    /**
     * Composes a card from props inside scope. i carries the caller's change flags in three-bit
     * slots: scope may be marked 2 (same) or 4 (changed), and props 16 or 32. A slot the caller
     * left at zero is filled here by asking the composer. The body is skipped only when
     * modifiedMask and 0x13 equals 18, meaning both are marked same and bit 0 is clear.
     */
    @JvmStatic
    fun renderCard(scope: Scope, props: CardProps, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(-1121341611)
        var modifiedMask: Int
        if ((i and 6) == 0) {
            // Bit 8 selects the comparison: changedInstance by identity when set, changed
            // otherwise.
            val changed = if ((i and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            modifiedMask = (if (changed) 4 else 2) or i
        } else {
            modifiedMask = i
        }
        // props is always compared by identity, so a new props object with equal contents still
        // counts as changed.
        if ((i and 0x30) == 0) {
            modifiedMask = modifiedMask or (if (composer.changedInstance(props)) 32 else 16)
        }
        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            val modifiers = ModifierRegistry.applyModifiers(
                props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composer, 64
            )
            val colorSchemeLocal = ThemeLocals.colorScheme
            val defaultColors =
                MaterialHelpers.defaultCardColors((composer.consume(colorSchemeLocal) as ThemeValues).colorScheme)
            // Colours from props override the theme defaults one at a time, so a card can set only
            // its content colour. The disabled content colour is the chosen content colour at 38
            // percent alpha, and the disabled container is left unspecified.
            val containerColor = ColorHelpers.colorOf(props.colors.containerColor)
            val container = containerColor?.value ?: defaultColors.containerColor
            val contentColor = ColorHelpers.colorOf(props.colors.contentColor)
            val content = contentColor?.value ?: defaultColors.contentColor
            val disabledContainer = ColorValue.unspecified
            val disabledContent = ColorValue.withAlpha(content, 0.38f)
            val cardColors = MaterialHelpers.defaultCardColors(
                (composer.consume(colorSchemeLocal) as ThemeValues).colorScheme
            ).copy(container, content, disabledContainer, disabledContent)

            // Each branch opens a replace group with its own key, so switching between a set and
            // an unset elevation does not reuse the other branch's slots. An unset elevation
            // becomes 0.
            val elevation = if (props.elevation != null) {
                composer.startReplaceGroup(368208194)
                val result = MaterialHelpers.cardElevation(props.elevation!!, 62)
                composer.end(false)
                result
            } else {
                composer.startReplaceGroup(368287399)
                val result = MaterialHelpers.cardElevation(0.0f, 63)
                composer.end(false)
                result
            }

            // A border whose colour resolves uses that colour. Otherwise it takes the theme's
            // outlined border brush at the given width. A card with no border passes null, unlike
            // renderOutlinedCard.
            val border = if (props.border != null) {
                composer.startReplaceGroup(368374261)
                val colorOfBorder = ColorHelpers.colorOf(props.border!!.color)
                val stroke: BorderStroke
                if (colorOfBorder != null) {
                    composer.startReplaceGroup(368453807)
                    composer.end(false)
                    val width = props.border!!.width
                    stroke = ResolutionHelpers.border(colorOfBorder.value, width)
                } else {
                    composer.startReplaceGroup(368522131)
                    stroke = BorderStroke(props.border!!.width, MaterialHelpers.outlinedBorder(composer).brush)
                    composer.end(false)
                }
                composer.end(false)
                stroke
            } else {
                composer.startReplaceGroup(368618975)
                composer.end(false)
                null
            }

            NodeHelpers.card(
                modifiers,
                null,
                cardColors,
                elevation,
                border,
                ComposableLambdas.remember(1403231718, ScopeContent(scope, 8), composer),
                composer,
                196608,
                2
            )
        } else {
            composer.skipToGroupEnd()
        }
        // When a restart scope is returned, CardRestart replays this call later with the same
        // scope, props and original flags i.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = CardRestart(i, 4, scope, props)
        }
    }

    /**
     * Composes a text field that ties an EditorValue to layout, IME input, selection, undo history
     * and cursor drawing. changedFlags holds three-bit change slots for the first ten parameters
     * and changedFlags1 for the rest; slots left at zero are filled by asking the composer. If
     * nothing changed, the whole body is skipped. Otherwise remembered objects are read back in a
     * fixed order, session state is synced with value, and a chain of modifiers is handed to
     * renderTextFieldContent.
     */
    @JvmStatic
    fun renderTextField(
        value: EditorValue,
        onValueChange: Function1<*, *>,
        modifier: Modifier,
        style: TextStyleSpec,
        visualTransformation: VisualTransform,
        onTextLayout: Function1<*, *>,
        interactionSource: InteractionEvents,
        cursorBrush: BrushValue,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        imeOptions: ImeOptions,
        keyboardActions: KeyboardActionsSpec,
        enabled: Boolean,
        readOnly: Boolean,
        decorationBox: HashSpec,
        parentComposer: Composer,
        changedFlags: Int,
        changedFlags1: Int
    ) {
        var newValue = value
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(31062401)

        // Change flags of the first parameter group
        var flags: Int = if ((changedFlags and 6) == 0) {
            changedFlags or (if (composer.changed(value)) 4 else 2)
        } else {
            changedFlags
        }
        // Each later parameter uses the next slot, eight times the previous one: modifier uses 128
        // for same and 256 for changed, style 1024 and 2048, and so on up to maxLines at 268435456
        // and 536870912.
        if ((changedFlags and 0x30) == 0) {
            flags = flags or (if (composer.changedInstance(onValueChange)) 32 else 16)
        }
        if ((changedFlags and 0x180) == 0) {
            flags = flags or (if (composer.changed(modifier)) 256 else 128)
        }
        if ((changedFlags and 0xc00) == 0) {
            flags = flags or (if (composer.changed(style)) 2048 else 1024)
        }
        if ((changedFlags and 0x6000) == 0) {
            flags = flags or (if (composer.changed(visualTransformation)) 16384 else 8192)
        }
        if ((changedFlags and 0x30000) == 0) {
            flags = flags or (if (composer.changedInstance(onTextLayout)) 131072 else 65536)
        }
        if ((changedFlags and 0x180000) == 0) {
            flags = flags or (if (composer.changed(interactionSource)) 1048576 else 524288)
        }
        if ((changedFlags and 0xc00000) == 0) {
            flags = flags or (if (composer.changed(cursorBrush)) 8388608 else 4194304)
        }
        if ((changedFlags and 0x6000000) == 0) {
            flags = flags or (if (composer.changed(softWrap)) 67108864 else 33554432)
        }
        if ((changedFlags and 0x30000000) == 0) {
            flags = flags or (if (composer.changed(maxLines)) 536870912 else 268435456)
        }

        // Change flags of the second parameter group
        var flags1: Int = if ((changedFlags1 and 6) == 0) {
            changedFlags1 or (if (composer.changed(minLines)) 4 else 2)
        } else {
            changedFlags1
        }
        if ((changedFlags1 and 0x30) == 0) {
            flags1 = flags1 or (if (composer.changed(imeOptions)) 32 else 16)
        }
        if ((changedFlags1 and 0x180) == 0) {
            flags1 = flags1 or (if (composer.changed(keyboardActions)) 256 else 128)
        }
        if ((changedFlags1 and 0xc00) == 0) {
            flags1 = flags1 or (if (composer.changed(enabled)) 2048 else 1024)
        }
        if ((changedFlags1 and 0x6000) == 0) {
            flags1 = flags1 or (if (composer.changed(readOnly)) 16384 else 8192)
        }
        if ((changedFlags1 and 0x30000) == 0) {
            flags1 = flags1 or (if (!composer.changedInstance(decorationBox)) 65536 else 131072)
        }
        // 0x180000 sets both low bits of the seventh slot in the second group, so that slot always
        // agrees with the skip test below.
        flags1 = flags1 or 0x180000

        // The body is skipped only when bit 0 is clear and every slot has its low "same" bit set.
        // 0x12492493 picks bit 0 plus the low bit of ten slots, and the result must equal
        // 0x12492492; 0x92493 against 0x92492 does the same for the second group. A slot marked
        // changed lacks that bit, so it forces execution.
        if (composer.shouldExecute(
                flags and 1,
                (flags and 0x12492493) != 306783378 || (flags1 and 0x92493) != 599186
            )
        ) {
            composer.startDefaults()
            if ((changedFlags and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()

            // Remembered slots are matched by position, so the rememberedValue calls below must
            // keep this order on every composition. Each one compares against the empty sentinel
            // so that its object is created only once and then stored.
            val empty = ComposerConstants.empty
            var focusSlot = composer.rememberedValue()
            if (focusSlot === empty) {
                focusSlot = FocusHandle()
                composer.updateRememberedValue(focusSlot)
            }
            val focusHandle = focusSlot as FocusHandle
            var bridgeSlot = composer.rememberedValue()
            if (bridgeSlot === empty) {
                bridgeSlot = InputMethodBridge()
                composer.updateRememberedValue(bridgeSlot)
            }
            val inputBridge = bridgeSlot as InputMethodBridge
            var ownerSlot = composer.rememberedValue()
            if (ownerSlot === empty) {
                ownerSlot = Owner(inputBridge)
                composer.updateRememberedValue(ownerSlot)
            }
            val owner = ownerSlot as Owner
            val density = composer.consume(CompositionLocals.density) as DensityValue
            val fontResolver = composer.consume(CompositionLocals.fontResolver) as FontResolver
            val selectionBackground =
                (composer.consume(SelectionColorLocals.local) as SelectionColors).backgroundColor
            val focusController = composer.consume(CompositionLocals.focusManager) as FocusController
            val windowState = composer.consume(CompositionLocals.windowInfo) as WindowState
            val keyboardController = composer.consume(CompositionLocals.keyboardController) as KeyboardController

            // Horizontal scrolling needs maxLines == 1, softWrap off, and a single-line IME option all
            // at once. Every other combination scrolls vertically.
            val orientation = if (maxLines == 1 && !softWrap && imeOptions.singleLine) {
                ScrollOrientation.Horizontal
            } else {
                ScrollOrientation.Vertical
            }

            // The scroller position is saved with orientation as its key, and its factory is
            // rebuilt when orientation changes, so switching between horizontal and vertical asks
            // for a fresh position.
            composer.startReplaceGroup(-213744626)
            val saveKeys = arrayOf<Any?>(orientation)
            val saver = ScrollerPosition.saver
            val orientationChanged = composer.changed(orientation.ordinal)
            var factorySlot = composer.rememberedValue()
            if (orientationChanged || factorySlot === empty) {
                factorySlot = IndexedFactory(22, orientation)
                composer.updateRememberedValue(factorySlot)
            }
            val scrollerPosition =
                StateHelpers.rememberSaveable(saveKeys, saver, factorySlot as Function0<*>, composer, 0) as ScrollerPosition
            composer.end(false)
            // A restored position whose orientation differs from the current one fails with
            // IllegalArgumentException rather than scrolling the wrong way. The message names the
            // combination that the current orientation needs.
            if (scrollerPosition.orientationState.value as ScrollOrientation != orientation) {
                val expected = if (orientation == ScrollOrientation.Vertical) {
                    "only single-line, non-wrap text fields can scroll horizontally"
                } else {
                    "single-line, non-wrap text fields can only scroll horizontally"
                }
                throw IllegalArgumentException("Mismatching scroller orientation; $expected")
            }

            // valueMask == 4 means value was reported changed, and (flags and 0xe000) == 16384
            // means visualTransformation was. Only then is the transformed text recomputed.
            val valueMask = flags and 0xe
            val valueOrTransformChanged = valueMask == 4 || (flags and 0xe000) == 16384
            var transformedSlot = composer.rememberedValue()
            if (valueOrTransformChanged || transformedSlot === empty) {
                val filtered = TextTransforms.filter(visualTransformation, value.text)
                val mapping = filtered.offsetMapping
                val composition = value.composition
                if (composition != null) {
                    val packed = composition.packed
                    // The composition range packs its start in the high 32 bits and its end in the
                    // low 32. Both ends are mapped into transformed offsets and ordered, so a
                    // range (7, 3) under an identity mapping underlines 3 to 7.
                    val transformedStart = mapping.originalToTransformed((packed shr 32).toInt())
                    val transformedEnd = mapping.originalToTransformed((packed and 0xffffffffL).toInt())
                    val min = Math.min(transformedStart, transformedEnd)
                    val max = Math.max(transformedStart, transformedEnd)
                    // Underline the composing region
                    val builder = AnnotatedBuilder(filtered.text)
                    val underline = TextSpanStyle(
                        0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                        DecorationLine.underline, null, 61439
                    )
                    builder.spans.add(SpanRange(underline, min, max, 8))
                    transformedSlot = TransformedValue(builder.build(), mapping)
                } else {
                    transformedSlot = filtered
                }
                composer.updateRememberedValue(transformedSlot)
            }
            val transformed = transformedSlot as TransformedValue
            val transformedText = transformed.text
            val offsetMapping = transformed.offsetMapping

            val recomposeScope = ScopeHelpers.currentRecomposeScope(composer)
            val keyboardChanged = composer.changed(keyboardController)
            var stateSlot = composer.rememberedValue()
            if (keyboardChanged || stateSlot === empty) {
                stateSlot = SessionState(
                    TextLayoutDelegate(transformedText, style, softWrap, density, fontResolver, 0),
                    recomposeScope,
                    keyboardController
                )
                composer.updateRememberedValue(stateSlot)
            }
            val state = stateSlot as SessionState
            val untransformedText = value.text
            val selection = value.selection
            state.userOnValueChange = onValueChange
            state.selectionBackgroundColor = selectionBackground
            val actionRunner = state.keyboardActionRunner
            actionRunner.keyboardActions = keyboardActions
            actionRunner.focusManager = focusController
            state.untransformedText = untransformedText
            var delegate = state.delegate
            // The layout delegate is replaced whenever any layout input differs, including
            // overflow, line limits, placeholders or the font resolver's identity. Replacing it
            // sets layoutStale, which renderSelectionHandles checks before it uses the layout.
            if (delegate.text != transformedText || delegate.style != style || delegate.softWrap != softWrap ||
                delegate.overflow != 1 || delegate.maxLines != Int.MAX_VALUE || delegate.minLines != 1 ||
                delegate.density != density || delegate.placeholders != EmptyListValue.instance ||
                delegate.fontResolver !== fontResolver
            ) {
                delegate = TextLayoutDelegate(transformedText, style, softWrap, density, fontResolver, 0)
            }
            if (state.delegate !== delegate) {
                state.layoutStale = true
            }
            state.delegate = delegate

            val processor = state.processor
            val inputSession = state.inputSession
            val composition = value.composition
            val compositionUnchanged = composition == processor.buffer.composition()
            val previousText = processor.value.text.text
            val newText = value.text
            val textChanged: Boolean
            val selectionChanged: Boolean
            // Different plain text restarts the edit buffer with the new text and selection. With
            // the same text, only a different selection is copied into the buffer.
            if (previousText != newText.text) {
                processor.buffer = EditBuffer(newText, selection)
                selectionChanged = false
                textChanged = true
            } else {
                if (!TextRangeValue.equalsPacked(processor.value.selection, selection)) {
                    processor.buffer.setSelection(
                        TextRangeValue.startOf(selection),
                        TextRangeValue.endOf(selection)
                    )
                    selectionChanged = true
                } else {
                    selectionChanged = false
                }
                textChanged = false
            }
            // A null composition clears the buffer's composing range with -1 markers. A collapsed
            // composition leaves the buffer's range as it was.
            if (composition == null) {
                val buffer = processor.buffer
                buffer.compositionStart = -1
                buffer.compositionEnd = -1
            } else {
                val packedComposition = composition.packed
                if (!TextRangeValue.isCollapsed(packedComposition)) {
                    processor.buffer.setComposition(
                        TextRangeValue.startOf(packedComposition),
                        TextRangeValue.endOf(packedComposition)
                    )
                }
            }
            // The composing range is dropped, both in the buffer and in newValue, when the text
            // changed, or when the selection stayed the same but the composition differs from the
            // buffer's. A change of selection alone keeps it.
            if (textChanged || !selectionChanged && !compositionUnchanged) {
                val buffer = processor.buffer
                buffer.compositionStart = -1
                buffer.compositionEnd = -1
                newValue = EditorValue.copy(value, null, 0L, 3)
            }
            // The processor now holds newValue, and an active input session receives both the
            // previous and the new value.
            val previousValue = processor.value
            processor.value = newValue
            if (inputSession != null) {
                inputSession.updateState(previousValue, newValue)
            }

            var historySlot = composer.rememberedValue()
            if (historySlot === empty) {
                historySlot = UndoHistory()
                composer.updateRememberedValue(historySlot)
            }
            val history = historySlot as UndoHistory
            val currentTimeMillis = System.currentTimeMillis()
            // History snapshots are rate-limited. Unless forceNextSnapshot is set, value is
            // recorded only when more than 5000 ms have passed since the last snapshot, with a
            // null time counting as 0. If the last snapshot was at 10000 ms, a call at 15000
            // records nothing and one at 15001 records.
            if (!history.forceNextSnapshot) {
                val lastSnapshot = history.lastSnapshotTime
                if (currentTimeMillis > (lastSnapshot ?: 0L) + 5000L) {
                    history.lastSnapshotTime = currentTimeMillis
                    history.snapshot(value)
                }
            } else {
                history.lastSnapshotTime = currentTimeMillis
                history.snapshot(value)
            }

            var scopeSlot = composer.rememberedValue()
            if (scopeSlot === empty) {
                scopeSlot = EffectHelpers.createCompositionScope(composer)
                composer.updateRememberedValue(scopeSlot)
            }
            val coroutineScope = scopeSlot as CompositionScope
            var requesterSlot = composer.rememberedValue()
            if (requesterSlot === empty) {
                requesterSlot = ViewRequester()
                composer.updateRememberedValue(requesterSlot)
            }
            val viewRequester = requesterSlot as ViewRequester
            var managerSlot = composer.rememberedValue()
            if (managerSlot === empty) {
                managerSlot = TextFieldState(history)
                composer.updateRememberedValue(managerSlot)
            }
            // The manager keeps its identity across compositions because it lives in a remembered
            // slot, while every field below is refreshed with this composition's values.
            val manager = managerSlot as TextFieldState
            manager.offsetMapping = offsetMapping
            manager.visualTransformation = visualTransformation
            manager.onValueChange = state.onValueChange
            manager.sessionState = state
            manager.valueState.value = value
            manager.previousSelection = TextRangeValue(selection)
            manager.clipboard = composer.consume(CompositionLocals.clipboard) as Clipboard
            manager.coroutineScope = coroutineScope
            manager.textToolbar = composer.consume(CompositionLocals.textToolbar) as TextToolbar
            manager.haptics = composer.consume(CompositionLocals.haptics) as Haptics
            manager.focusRequester = focusHandle
            val editable = !readOnly
            manager.editableState.value = editable
            manager.enabledState.value = enabled
            composer.startReplaceGroup(1966756105)
            manager.resolvedStyle = TextStyleHelpers.resolve(style.spanStyle.fontFamily, composer)
            composer.end(false)
            state.hasFocus()

            val stateChanged = composer.changedInstance(state)
            val enabledMask = flags1 and 0x1c00
            // The focus handler is rebuilt when readOnly or enabled were reported changed (slot
            // values 16384 and 2048), when state or owner are new instances, when value changed,
            // or when imeOptions changed.
            val focusInputsChanged = ((flags1 and 0xe000) == 16384) or (stateChanged or (enabledMask == 2048)) or
                composer.changedInstance(owner) or (valueMask == 4)
            // This test reduces to the imeOptions slot being 32, because that slot is already 16
            // or 32 by now. A slot of 16 gives 16 xor 48 = 32, which is not above 32, and 16 is
            // not 32, so the result is false.
            val imeMask = (flags1 and 0x70) xor 0x30
            val imeOptionsChanged: Boolean
            if ((imeMask <= 32 || !composer.changed(imeOptions)) && (flags1 and 0x30) != 32) {
                imeOptionsChanged = false
            } else {
                imeOptionsChanged = true
            }
            val focusHandlerChanged = focusInputsChanged or imeOptionsChanged or
                composer.changedInstance(offsetMapping) or composer.changedInstance(coroutineScope) or
                composer.changedInstance(viewRequester) or composer.changedInstance(manager)
            var focusHandlerSlot = composer.rememberedValue()
            if (focusHandlerChanged || focusHandlerSlot === empty) {
                focusHandlerSlot = FocusChangeHandler(
                    state, enabled, readOnly, owner, value, imeOptions, offsetMapping, manager,
                    coroutineScope, viewRequester
                )
                composer.updateRememberedValue(focusHandlerSlot)
            }
            val onFocusChange = focusHandlerSlot as Function1<*, *>
            val base = EmptyModifier.instance
            val focusModifier = StateHelpers.focusable(
                ScopeHelpers.onFocusChanged(DataHelpers.focusRequester(base, focusHandle), onFocusChange),
                enabled,
                interactionSource
            )
            // showKeyboard is a remembered state set to enabled && !readOnly on each composition.
            // The session effect is given the state object, so it can read the current value.
            val showKeyboard = StateFactories.rememberUpdatedState(enabled && !readOnly, composer)
            val sessionInputsChanged = composer.changed(showKeyboard) or composer.changedInstance(state) or
                composer.changedInstance(owner) or composer.changedInstance(manager)
            val sessionImeOptionsChanged: Boolean
            if ((imeMask <= 32 || !composer.changed(imeOptions)) && (flags1 and 0x30) != 32) {
                sessionImeOptionsChanged = false
            } else {
                sessionImeOptionsChanged = true
            }
            val sessionEffectChanged = sessionInputsChanged or sessionImeOptionsChanged
            var effectSlot = composer.rememberedValue()
            if (sessionEffectChanged || effectSlot === empty) {
                effectSlot = InputSessionEffect(state, showKeyboard, owner, manager, imeOptions, null, 1)
                composer.updateRememberedValue(effectSlot)
            }
            EffectHelpers.launchedEffect(composer, Unit, effectSlot as Function2<*, *, *>)

            val pointerModifier =
                PointerInputHelpers.pointerInput(base, 8675309, IndexedHandler(4, StateCallback(state, 4)))
            val tapHandler = TapHandler(state, focusHandle, readOnly, enabled, manager, offsetMapping)
            // Tap handling is attached only when enabled. A disabled field keeps the pointer input
            // from pointerModifier but gets no click gesture.
            val tapModifier = if (enabled) {
                ModifierHelpers.chain(pointerModifier, ClickGestureLambda(tapHandler, 10, interactionSource))
            } else {
                pointerModifier
            }
            val contextMenuState = manager.contextMenuState
            val toolbarRequester = manager.toolbarRequester
            val menuHandler = IndexedHandler(8, manager)
            val contextMenuModifier =
                tapModifier.then(ContextMenuElement(contextMenuState, toolbarRequester, null, menuHandler, 4))
            val hoverModifier = HoverHelpers.withHoverIcon(contextMenuModifier, NodeHelpers.textCursorIcon)
            val drawModifier = withCallback(base, IndexedCallback(state, value, offsetMapping, 5))
            val layoutInputsChanged = composer.changedInstance(state) or (enabledMask == 2048) or
                composer.changed(windowState) or composer.changedInstance(manager) or (valueMask == 4) or
                composer.changedInstance(offsetMapping)
            var layoutSlot = composer.rememberedValue()
            if (layoutInputsChanged || layoutSlot === empty) {
                val observer = LayoutObserver(state, enabled, windowState, manager, value, offsetMapping)
                composer.updateRememberedValue(observer)
                layoutSlot = observer
            }
            val layoutModifier = MiscHelpers.observeLayout(base, layoutSlot as Function1<*, *>)
            val isPassword = visualTransformation is PasswordTransform
            val coreModifier = CoreTextModifier(
                transformed, value, state, readOnly, enabled, isPassword, offsetMapping, manager,
                imeOptions, focusHandle
            )
            val cursorModifier: Modifier
            // The cursor is drawn only in an enabled, editable field in a focused window, and only
            // while neither the selection preview nor the deletion preview covers a range.
            if (enabled && !readOnly && (windowState as WindowStateImpl).isWindowFocused() &&
                TextRangeValue.isCollapsed((state.selectionPreview.value as TextRangeValue).packed) &&
                TextRangeValue.isCollapsed((state.deletionPreview.value as TextRangeValue).packed)
            ) {
                cursorModifier = ModifierHelpers.chain(base, CursorModifier(cursorBrush, state, value, offsetMapping, 4))
            } else {
                cursorModifier = base
            }

            val managerChanged = composer.changedInstance(manager)
            var disposeSlot = composer.rememberedValue()
            if (managerChanged || disposeSlot === empty) {
                disposeSlot = SelectionDisposer(manager, 0)
                composer.updateRememberedValue(disposeSlot)
            }
            EffectHelpers.disposableEffect(manager, disposeSlot as Function1<*, *>, composer)
            val imeEffectChanged = composer.changedInstance(state) or composer.changedInstance(owner) or
                (valueMask == 4) or (imeMask > 32 && composer.changed(imeOptions) || (flags1 and 0x30) == 32)
            var imeSlot = composer.rememberedValue()
            if (imeEffectChanged || imeSlot === empty) {
                val disposer = ImeOptionsDisposer(state, owner, value, imeOptions, 1)
                composer.updateRememberedValue(disposer)
                imeSlot = disposer
            }
            EffectHelpers.disposableEffect(imeOptions, imeSlot as Function1<*, *>, composer)

            val onValueChangeCallback = state.onValueChange
            val singleLine = maxLines == 1
            val imeAction = imeOptions.imeAction
            var showCursor = true
            val semanticsModifier = ModifierHelpers.chain(
                base,
                TextSemantics(state, manager, value, editable, singleLine, offsetMapping, history, onValueChangeCallback, imeAction)
            )
            val keyboardType = imeOptions.keyboardType
            val allowsInput: Boolean
            // Keyboard types 7 and 8 set allowsInput to false; every other keyboard type allows
            // input.
            if (keyboardType == 7 || keyboardType == 8) {
                allowsInput = false
            } else {
                allowsInput = true
            }
            val keyboardShown = showKeyboard.value as Boolean
            val inputChanged = composer.changed(allowsInput) or composer.changedInstance(inputBridge)
            var inputSlot = composer.rememberedValue()
            if (inputChanged || inputSlot === empty) {
                inputSlot = PlatformInputLambda(allowsInput, inputBridge, 2)
                composer.updateRememberedValue(inputSlot)
            }
            val inputModifier = InputHelpers.interceptInput(base, keyboardShown, allowsInput, inputSlot as Function0<*>)
            var brush = composer.consume(CursorLocals.brush) as BrushValue
            val cursorColor = (composer.consume(CursorLocals.color) as ColorValue).value
            // A cursor colour that differs from the fixed reference colour replaces the brush from
            // CursorLocals with a solid brush of that colour; otherwise the local brush is kept.
            if (!ColorValue.same(cursorColor, ColorValue.fromArgb(1308617531))) {
                brush = SolidBrush(cursorColor)
            }
            val drawChanged = composer.changedInstance(state) or composer.changed(brush)
            var drawSlot = composer.rememberedValue()
            if (drawChanged || drawSlot === empty) {
                drawSlot = DrawCursorLambda(state, 13, brush)
                composer.updateRememberedValue(drawSlot)
            }
            // Order matters in this chain. The draw callback, input bridge, input interception and
            // focus come first. The two key handlers then wrap that result, and semantics follow.
            // Scrolling, hover, core text behaviour, layout observation and the selection key
            // interceptor are then added around it.
            val decorated = MaterialHelpers.withKeyHandler(
                MaterialHelpers.withKeyHandler(
                    InputModifiers.attach(
                        modifier.then(withLayoutCallback(base, drawSlot as Function1<*, *>)),
                        inputBridge,
                        state,
                        manager
                    ).then(inputModifier).then(focusModifier),
                    KeyHandlerLambda(focusController, 20, state)
                ),
                KeyHandlerLambda(state, 7, manager)
            ).then(semanticsModifier)
            val scrollConfig = TextScrollConfig(scrollerPosition, enabled, interactionSource)
            val textModifier = KeyModifiers.withKeyInterceptor(
                MiscHelpers.observeLayout(
                    decorated.then(TextScrollElement(scrollConfig)).then(hoverModifier).then(coreModifier),
                    StateCallback(state, 0)
                ),
                SelectionKeyLambda(manager, 4, coroutineScope)
            )
            // showCursor turns false if the field is disabled, unfocused, has its cursor hidden,
            // or sits in an unfocused window. It gates the magnifier and is passed on to the
            // decoration content.
            if (!enabled || !state.hasFocus() || !(state.cursorVisible.value as Boolean) ||
                !(windowState as WindowStateImpl).isWindowFocused()
            ) {
                showCursor = false
            }
            val magnifierModifier = if (showCursor) {
                // Even with a visible cursor, the magnifier is added only when
                // FeatureFlags.isEnabled returns true.
                if (!FeatureFlags.isEnabled()) base else ModifierHelpers.chain(base, MagnifierLambda(11, manager))
            } else {
                base
            }
            val content = DecorationContent(
                decorationBox, style, state, minLines, maxLines, softWrap, scrollerPosition, value, visualTransformation,
                cursorModifier, drawModifier, layoutModifier, magnifierModifier, viewRequester, manager,
                showCursor, readOnly, windowState, coroutineScope, onTextLayout, offsetMapping, density
            )
            renderTextFieldContent(
                textModifier,
                manager,
                ComposableLambdas.remember(-814563849, content, composer),
                composer,
                384
            )
        } else {
            composer.skipToGroupEnd()
        }

        // TextFieldRestart captures every argument and both original flag words, so a later
        // restart replays this call exactly as it was made.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = TextFieldRestart(
                value, onValueChange, modifier, style, visualTransformation, onTextLayout, interactionSource,
                cursorBrush, softWrap, maxLines, minLines, imeOptions, keyboardActions, enabled, readOnly,
                decorationBox, changedFlags, changedFlags1
            )
        }
    }

    /**
     * Emits one layout node that holds the field content, measured with a top-start box policy.
     * modifier and state are compared here, while the third slot comes only from i. The body is
     * skipped when modifiedMask and 0x93 equals 146 (2 + 16 + 128), meaning all three are reported
     * unchanged and bit 0 is clear.
     */
    @JvmStatic
    fun renderTextFieldContent(
        modifier: Modifier,
        state: TextFieldState,
        content: HashSpec,
        parentComposer: Composer,
        i: Int
    ) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(2036174316)
        val modifiedMask = (if (composer.changed(modifier)) 4 else 2) or i or
            (if (composer.changedInstance(state)) 32 else 16)

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x93) != 146)) {
            val measurePolicy = BoxHelpers.measurePolicy(Alignments.topStart, true)
            val compositeKeyHash = composer.compositeKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val composeResult = ModifierHelpers.materialize(composer, modifier)

            // On first composition a new layout node is created; later compositions reuse the
            // existing one. The measure policy, locals and key hash are set before reconcile, and
            // the modifier after it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, measurePolicy, NodeSetters.measurePolicy)
            Updaters.set(composer, localMap, NodeSetters.localMap)
            Updaters.set(composer, compositeKeyHash, NodeSetters.compositeKeyHash)
            Updaters.reconcile(composer)
            Updaters.set(composer, composeResult, NodeSetters.modifier)
            // (modifiedMask shr 3) and 0x7e moves the state and content slots down into the first
            // two slots of the content call.
            TextFieldLayoutHelpers.content(state, content, composer, (modifiedMask shr 3) and 0x7e)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }

        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = ContentRestart(modifier, state, content, i, 5)
        }
    }

    /**
     * Same flag handling, colour merging and restart pattern as renderCard, but for an elevated
     * card. There is no border, and the elevation comes from props or defaults to 0.
     */
    @JvmStatic
    fun renderElevatedCard(scope: Scope, props: ElevatedCardProps, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(-124412095)
        var modifiedMask: Int
        if ((i and 6) == 0) {
            val changed = if ((i and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            modifiedMask = (if (changed) 4 else 2) or i
        } else {
            modifiedMask = i
        }
        if ((i and 0x30) == 0) {
            modifiedMask = modifiedMask or (if (composer.changedInstance(props)) 32 else 16)
        }

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            val modifiers = ModifierRegistry.applyModifiers(
                props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composer, 64
            )
            val colorSchemeLocal = ThemeLocals.colorScheme
            val defaultColors =
                MaterialHelpers.defaultElevatedCardColors((composer.consume(colorSchemeLocal) as ThemeValues).colorScheme)
            val containerColor = ColorHelpers.colorOf(props.colors.containerColor)
            val container = containerColor?.value ?: defaultColors.containerColor
            val contentColor = ColorHelpers.colorOf(props.colors.contentColor)
            val content = contentColor?.value ?: defaultColors.contentColor
            val disabledContainer = ColorValue.unspecified
            val disabledContent = ColorValue.withAlpha(content, 0.38f)
            val cardColors = MaterialHelpers.defaultElevatedCardColors(
                (composer.consume(colorSchemeLocal) as ThemeValues).colorScheme
            ).copy(container, content, disabledContainer, disabledContent)

            val tonalElevation = if (props.elevation != null) {
                composer.startReplaceGroup(196599502)
                val elevation = MaterialHelpers.elevatedCardElevation(props.elevation!!, 62)
                composer.end(false)
                elevation
            } else {
                composer.startReplaceGroup(196686643)
                val elevation = MaterialHelpers.elevatedCardElevation(0.0f, 63)
                composer.end(false)
                elevation
            }

            NodeHelpers.elevatedCard(
                modifiers,
                null,
                cardColors,
                tonalElevation,
                ComposableLambdas.remember(430590930, ScopeContent(scope, 10), composer),
                composer,
                24576
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = CardRestart(i, 6, scope, props)
        }
    }

    /**
     * Composes a multi-choice segmented row, with props' modifiers applied inside scope and the
     * children supplied by ScopeContent. Flag handling and restart follow renderCard.
     */
    @JvmStatic
    fun renderMultiChoiceRow(scope: Scope, props: MultiChoiceSegmentedButtonRowProps, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(1083852984)
        var modifiedMask: Int
        if ((i and 6) == 0) {
            val changed = if ((i and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            modifiedMask = (if (changed) 4 else 2) or i
        } else {
            modifiedMask = i
        }
        if ((i and 0x30) == 0) {
            modifiedMask = modifiedMask or (if (composer.changedInstance(props)) 32 else 16)
        }

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            MaterialHelpers.multiChoiceRow(
                ModifierRegistry.applyModifiers(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composer, 64),
                0.0f,
                ComposableLambdas.remember(-1533901015, ScopeContent(scope, 22), composer),
                composer,
                384
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = RowRestart(i, 22, scope, props)
        }
    }

    /**
     * Like renderCard with two differences. The disabled content colour is
     * contentColorFor(container) at 38 percent alpha rather than the content colour. A missing
     * border falls back to the theme's outlined border instead of null.
     */
    @JvmStatic
    fun renderOutlinedCard(scope: Scope, props: OutlinedCardProps, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(137511889)
        var modifiedMask: Int
        if ((i and 6) == 0) {
            val changed = if ((i and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            modifiedMask = (if (changed) 4 else 2) or i
        } else {
            modifiedMask = i
        }
        if ((i and 0x30) == 0) {
            modifiedMask = modifiedMask or (if (composer.changedInstance(props)) 32 else 16)
        }

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            val modifiers = ModifierRegistry.applyModifiers(
                props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composer, 64
            )
            val colorSchemeLocal = ThemeLocals.colorScheme
            val defaultColors =
                MaterialHelpers.defaultOutlinedCardColors((composer.consume(colorSchemeLocal) as ThemeValues).colorScheme)
            val containerColor = ColorHelpers.colorOf(props.colors.containerColor)
            val container = containerColor?.value ?: defaultColors.containerColor
            val contentColor = ColorHelpers.colorOf(props.colors.contentColor)
            val content = contentColor?.value ?: defaultColors.contentColor
            val disabledContainer = ColorValue.unspecified
            val disabledContent = ColorValue.withAlpha(ContentColors.contentColorFor(container, composer), 0.38f)
            val cardColors = MaterialHelpers.defaultOutlinedCardColors(
                (composer.consume(colorSchemeLocal) as ThemeValues).colorScheme
            ).copy(container, content, disabledContainer, disabledContent)

            val tonalElevation = if (props.elevation != null) {
                composer.startReplaceGroup(-781569986)
                val elevation = MaterialHelpers.outlinedCardElevation(props.elevation!!, 62)
                composer.end(false)
                elevation
            } else {
                composer.startReplaceGroup(-781482845)
                val elevation = MaterialHelpers.outlinedCardElevation(0.0f, 63)
                composer.end(false)
                elevation
            }

            val border = if (props.border != null) {
                composer.startReplaceGroup(-781388295)
                val colorOfBorder = ColorHelpers.colorOf(props.border!!.color)
                val stroke: BorderStroke
                if (colorOfBorder != null) {
                    composer.startReplaceGroup(-781308749)
                    composer.end(false)
                    val width = props.border!!.width
                    stroke = ResolutionHelpers.border(colorOfBorder.value, width)
                } else {
                    composer.startReplaceGroup(-781240425)
                    stroke = BorderStroke(props.border!!.width, MaterialHelpers.outlinedBorder(composer).brush)
                    composer.end(false)
                }
                composer.end(false)
                stroke
            } else {
                composer.startReplaceGroup(-781142682)
                val stroke = MaterialHelpers.outlinedBorder(composer)
                composer.end(false)
                stroke
            }

            NodeHelpers.outlinedCard(
                modifiers,
                null,
                cardColors,
                tonalElevation,
                border,
                ComposableLambdas.remember(692514914, ScopeContent(scope, 9), composer),
                composer,
                196608
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = CardRestart(i, 5, scope, props)
        }
    }

    /**
     * Each call wraps a new PathMeasure, so separate results never share measuring state.
     */
    @JvmStatic
    fun createPathMeasure(): PathMetrics {
        return PathMetrics(PathMeasure())
    }

    /**
     * Draws the start and end selection handles and keeps the text toolbar in step while visible.
     * A layout is used only when the session exists, has a layout result, and that layout is not
     * marked stale. A collapsed selection draws no handles. When visible is false, the toolbar is
     * hidden and nothing is drawn.
     */
    @JvmStatic
    fun renderSelectionHandles(
        state: TextFieldState,
        visible: Boolean,
        parentComposer: Composer,
        i: Int
    ) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(626339208)
        val modifiedMask = (if (composer.changedInstance(state)) 4 else 2) or i or
            (if (composer.changed(visible)) 32 else 16)

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            if (visible) {
                composer.startReplaceGroup(1530097388)
                val sessionState = state.sessionState
                var textLayout: TextLayout? = null
                if (sessionState != null) {
                    val layoutResult = sessionState.layoutResult()
                    if (layoutResult != null) {
                        val layout = layoutResult.layout
                        val current = state.sessionState
                        if (current != null && !current.layoutStale) {
                            textLayout = layout
                        }
                    }
                }

                if (textLayout == null) {
                    composer.startReplaceGroup(1530097387)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1530097388)
                    if (!TextRangeValue.isCollapsed(state.currentValue().selection)) {
                        composer.startReplaceGroup(2109807302)
                        // The selection packs its start in the high 32 bits and its end in the low
                        // 32; both are mapped into transformed offsets.
                        val start = state.offsetMapping.originalToTransformed((state.currentValue().selection shr 32).toInt())
                        val end = state.offsetMapping.originalToTransformed(
                            (state.currentValue().selection and 0xffffffffL).toInt()
                        )
                        val startDirection = textLayout.directionAt(start)
                        // The end handle takes its direction from the character before end,
                        // clamped at 0, so a selection ending at 5 reads offset 4.
                        val endDirection = textLayout.directionAt(Math.max(end - 1, 0))

                        val startState = state.sessionState
                        if (startState != null && startState.showHandleStart.value as Boolean) {
                            composer.startReplaceGroup(2110225306)
                            // The state's change bits move from the first slot to the third,
                            // matching state's position in SelectionHandles.draw; the constant 6
                            // fills the first slot.
                            SelectionHandles.draw(true, startDirection, state, composer, ((modifiedMask shl 6) and 0x380) or 6)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2110490542)
                            composer.end(false)
                        }

                        val endState = state.sessionState
                        if (endState != null && endState.showHandleEnd.value as Boolean) {
                            composer.startReplaceGroup(2110574459)
                            SelectionHandles.draw(false, endDirection, state, composer, ((modifiedMask shl 6) and 0x380) or 6)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2110838734)
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2110860558)
                        composer.end(false)
                    }

                    val current = state.sessionState
                    if (current != null) {
                        val toolbarState = current.toolbarVisible
                        // Editing the text since the previous value clears the toolbar flag. The
                        // toolbar is then shown or hidden to match that flag, but only while the
                        // field has focus.
                        if (state.previousValue.text.text != state.currentValue().text.text) {
                            toolbarState.value = false
                        }
                        if (current.hasFocus()) {
                            if (toolbarState.value as Boolean) {
                                state.showToolbar()
                            } else {
                                state.hideToolbar()
                            }
                        }
                    }
                    composer.end(false)
                }
                composer.end(false)
            } else {
                composer.startReplaceGroup(1989076778)
                composer.end(false)
                state.hideToolbar()
            }
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = HandlesRestart(state, visible, i)
        }
    }

    @JvmStatic
    fun renderSingleChoiceRow(scope: Scope, props: SingleChoiceSegmentedButtonRowProps, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(1080114812)
        var modifiedMask: Int
        if ((i and 6) == 0) {
            val changed = if ((i and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            modifiedMask = (if (changed) 4 else 2) or i
        } else {
            modifiedMask = i
        }
        if ((i and 0x30) == 0) {
            modifiedMask = modifiedMask or (if (composer.changedInstance(props)) 32 else 16)
        }

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 0x13) != 18)) {
            MaterialHelpers.singleChoiceRow(
                ModifierRegistry.applyModifiers(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composer, 64),
                0.0f,
                ComposableLambdas.remember(-2124498095, ScopeContent(scope, 21), composer),
                composer,
                384
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = RowRestart(i, 21, scope, props)
        }
    }

    /**
     * Draws the draggable cursor handle when the session asks for it and the transformed text is
     * not empty. The handle sits at the cursor's bottom edge, with x moved right by half of
     * density.toPx(2.0f). If that call gives 6, x becomes left + 3.
     */
    @JvmStatic
    fun renderCursorHandle(state: TextFieldState, parentComposer: Composer, i: Int) {
        val composer = parentComposer as ComposerImpl
        composer.startRestartGroup(-1436003720)
        val modifiedMask = (if (composer.changedInstance(state)) 4 else 2) or i

        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 3) != 2)) {
            val sessionState = state.sessionState
            if (sessionState != null && sessionState.showCursorHandle.value as Boolean) {
                val visibleText = state.transformedText()
                if (visibleText != null && visibleText.text.length > 0) {
                    composer.startReplaceGroup(-2112351432)
                    val stateChanged = composer.changed(state)
                    val empty = ComposerConstants.empty
                    var observerSlot = composer.rememberedValue()
                    if (stateChanged || observerSlot === empty) {
                        observerSlot = CursorHandleState(state)
                        composer.updateRememberedValue(observerSlot)
                    }
                    val observer = observerSlot as HandleDragObserver
                    val density = composer.consume(CompositionLocals.density) as DensityValue
                    val mapping = state.offsetMapping
                    val selection = state.currentValue().selection
                    val offset = mapping.originalToTransformed((selection shr 32).toInt())
                    val current = state.sessionState
                    val layoutResult = current?.layoutResult()
                    val layout = layoutResult!!.layout
                    // The mapped offset is clamped to the range from 0 to the text length before
                    // the layout is asked for the cursor rectangle.
                    val cursorRect = layout.cursorRect(MiscHelpers.coerceIn(offset, 0, layout.input.text.text.length))
                    val left = cursorRect.left
                    val x = density.toPx(2.0f) / 2.0f + left
                    val bottom = cursorRect.bottom
                    // Packs both coordinates into one value
                    val packedPosition = (x.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)

                    // The offset provider and the semantics lambda are rebuilt only when the
                    // packed position changes; comparing one Long covers both coordinates.
                    val positionChanged = composer.changed(packedPosition)
                    var providerSlot = composer.rememberedValue()
                    if (positionChanged || providerSlot === empty) {
                        providerSlot = FixedOffsetProvider(packedPosition)
                        composer.updateRememberedValue(providerSlot)
                    }
                    val offsetProvider = providerSlot as OffsetProvider
                    val handlerChanged = composer.changedInstance(observer) or composer.changedInstance(state)
                    var handlerSlot = composer.rememberedValue()
                    if (handlerChanged || handlerSlot === empty) {
                        handlerSlot = HandleDragHandler(observer, 0, state)
                        composer.updateRememberedValue(handlerSlot)
                    }
                    val handler = handlerSlot as PointerInputEventHandler
                    val pointerModifier = PointerInputHelpers.pointerInput(EmptyModifier.instance, observer, handler)
                    val semanticsChanged = composer.changed(packedPosition)
                    var semanticsSlot = composer.rememberedValue()
                    if (semanticsChanged || semanticsSlot === empty) {
                        semanticsSlot = HandleSemanticsLambda(packedPosition, 2)
                        composer.updateRememberedValue(semanticsSlot)
                    }
                    CursorHandles.draw(
                        offsetProvider,
                        SemanticsHelpers.semantics(pointerModifier, false, semanticsSlot as Function1<*, *>),
                        0L,
                        composer,
                        0,
                        4
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-2111042550)
                    composer.end(false)
                }
            } else {
                composer.startReplaceGroup(-2111042550)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = CursorHandleRestart(state, i, 10)
        }
    }

    /**
     * Reports a violation when either measure spec is UNSPECIFIED; any other mode on both axes
     * passes silently. The check only reports and does not alter measurement.
     */
    @JvmStatic
    fun checkExplicitSize(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            DiagnosticHelpers.reportViolation("A catalyst view must have an explicit width and height given to it. This should normally happen as part of the standard catalyst UI framework.")
        }
    }

    /**
     * Suspends until every Deferred in deferreds completes. An empty list returns
     * EmptyListValue.instance at once. Otherwise each job is started and given a completion node
     * tied to one cancellable continuation. The shared disposer is handed to every node only after
     * all nodes exist, because it is built from the full array. If the continuation is already
     * complete by then, every handler is disposed at once.
     */
    @JvmStatic
    fun awaitAll(deferreds: List<*>, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        if (deferreds.isEmpty()) {
            return EmptyListValue.instance
        }
        var index = 0
        @Suppress("UNCHECKED_CAST")
        val items = (deferreds as List<Deferred>).toTypedArray()
        val state = AwaitAllState(items)

        val continuationImpl = CancellableContinuationImpl(1, ContinuationHelpers.intercepted(continuation))
        continuationImpl.initCancellability()

        val length = items.size
        val nodes = arrayOfNulls<AwaitNode>(length)
        for (i in 0 until length) {
            val item = items[i]
            (item as JobImpl).start()
            val node = AwaitNode(state, continuationImpl)
            node.handle = JobHelpers.invokeOnCompletion(item, true, node)
            nodes[i] = node
        }

        val disposer = AwaitDisposer(nodes)
        while (index < length) {
            nodes[index]!!.setDisposer(disposer)
            index++
        }
        if (continuationImpl.state() !is IncompleteState) {
            disposer.disposeAll()
        } else {
            continuationImpl.dispose(disposer)
        }
        return continuationImpl.result()
    }

    /**
     * Accepts indices from 0 up to, but not including, size. With size 3, index 3 throws, unlike
     * in checkPositionIndex.
     */
    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Header names must be non-empty and made only of visible ASCII from '!' to '~'. Space, tab,
     * control and non-ASCII characters fail with IllegalArgumentException, whose message gives the
     * character code, its index and the name.
     */
    @JvmStatic
    fun checkHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }

        for (i in name.indices) {
            val c = name[i]
            if (c < '!' || c > '~') {
                throw IllegalArgumentException(
                    HeaderUtils.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                )
            }
        }
    }

    /**
     * Accepts 0 through size inclusive, so with size 3, index 3 passes as the position just past
     * the end.
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Bounds are checked before order. (-1, 2, 5) gives IndexOutOfBoundsException, while (3, 2, 5)
     * passes the bounds and gives IllegalArgumentException. An empty range such as (2, 2, 5) is
     * accepted.
     */
    @JvmStatic
    fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * Values allow tab and every character from space to '~', so empty values and inner spaces
     * pass. The error message always names the header, but the value is appended only when
     * HeaderUtils.isSensitiveHeader returns false for that name.
     */
    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            if (c == '\t') {
                continue // Permit tab as a special case.
            }
            if (c < ' ' || c > '~') {
                throw IllegalArgumentException(
                    HeaderUtils.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                        if (HeaderUtils.isSensitiveHeader(name)) {
                            ""
                        } else {
                            ": $value"
                        }
                )
            }
        }
    }

    /**
     * Returns a remembered boolean state and launches a collector, keyed on interactions, that
     * updates it. The state object is created once per composition position, so callers keep the
     * same instance across recompositions.
     */
    @JvmStatic
    fun rememberMutableState(
        interactions: InteractionEvents,
        parentComposer: Composer,
        i: Int
    ): MutableFlag {
        val composer = parentComposer as ComposerImpl
        var flagSlot = composer.rememberedValue()
        val empty = ComposerConstants.empty
        if (flagSlot === empty) {
            flagSlot = StateFactories.mutableStateOf(false)
            composer.updateRememberedValue(flagSlot)
        }
        val flag = flagSlot as MutableFlag

        // The slot for interactions decides whether the composer is asked. Slot 0 gives 0 xor 6 =
        // 6, which is above 4, so changed is consulted. Slot 2 gives 4, so there is no query and
        // no change. Slot 4 skips the query but still counts as changed.
        val keyChanged = ((i and 0xe) xor 6) > 4 && composer.changed(interactions) || (i and 6) == 4
        var collectorSlot = composer.rememberedValue()
        if (keyChanged || collectorSlot === empty) {
            collectorSlot = InteractionCollector(interactions, flag, null, 2)
            composer.updateRememberedValue(collectorSlot)
        }
        EffectHelpers.launchedEffect(composer, interactions, collectorSlot as Function2<*, *, *>)

        return flag
    }

    /**
     * Copies original into a new array of newLength, truncating or zero-padding: [1, 2, 3] to
     * length 2 gives [1, 2], and to length 5 gives [1, 2, 3, 0, 0]. A negative length is reported
     * through ArraySizeErrors, and null is returned.
     */
    @JvmStatic
    fun copyOfFloats(original: FloatArray, newLength: Int): FloatArray? {
        if (newLength >= 0) {
            val length = original.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val min = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(original, 0, result, 0, min)
            return result
        }
        ArraySizeErrors.reportNegativeSize()
        return null
    }

    /**
     * Splits path data into command segments, each a command letter with its numbers. Segments
     * begin at letters other than e and E, and each is trimmed. A close command carries no
     * numbers. Numbers are split at spaces, commas, a minus that is not after an exponent, or a
     * second dot. Any malformed number makes the whole call log the error and return null.
     */
    @JvmStatic
    fun parsePathData(pathData: String): Array<PathSegment>? {
        val list: MutableList<PathSegment> = ArrayList()
        var start = 0
        var end = 1

        while (end < pathData.length) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents
            while (end < pathData.length) {
                val c = pathData[end]
                // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z'
                // inclusive, since the two differences then have opposite signs or one is zero.
                // The second product does the same for lower case.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break
                }
                end++
            }
            val segmentString = pathData.substring(start, end).trim { it <= ' ' }
            if (segmentString.isNotEmpty()) {
                val numbers: FloatArray?

                if (segmentString[0] != 'z' && segmentString[0] != 'Z') {
                    try {
                        // The buffer is sized to the segment length, an upper bound because each
                        // number uses at least one character; copyOfFloats later trims it to
                        // count.
                        val results = FloatArray(segmentString.length)
                        val totalLength = segmentString.length
                        var count = 0
                        var startPosition = 1
                        while (startPosition < totalLength) {
                            var previousWasExponent = false
                            var seenDot = false
                            var endOfNumber = false
                            var endsWithSeparator = false
                            var currentIndex = startPosition
                            while (currentIndex < segmentString.length) {
                                val currentChar = segmentString[currentIndex]
                                if (currentChar != ' ') {
                                    if (currentChar != 'E' && currentChar != 'e') {
                                        when (currentChar) {
                                            ',' -> {
                                                previousWasExponent = false
                                                endOfNumber = true
                                            }
                                            '-' -> {
                                                // A minus starts a new number unless it follows an exponent
                                                if (currentIndex != startPosition && !previousWasExponent) {
                                                    endOfNumber = true
                                                    // endsWithSeparator keeps the minus as the first
                                                    // character of the next number, so "M10-5" gives 10
                                                    // and -5, while "1e-2" stays one number.
                                                    endsWithSeparator = true
                                                }
                                                previousWasExponent = false
                                            }
                                            '.' -> {
                                                // A second dot starts a new number at that dot, so
                                                // "l.5.5" gives 0.5 and 0.5.
                                                if (!seenDot) {
                                                    seenDot = true
                                                } else {
                                                    endOfNumber = true
                                                    endsWithSeparator = true
                                                }
                                                previousWasExponent = false
                                            }
                                            else -> previousWasExponent = false
                                        }
                                    } else {
                                        previousWasExponent = true
                                    }
                                } else {
                                    previousWasExponent = false
                                    endOfNumber = true
                                }
                                if (endOfNumber) {
                                    break
                                }
                                currentIndex++
                            }
                            // An empty stretch, such as the gap in ", " or between doubled spaces,
                            // adds no number.
                            if (startPosition < currentIndex) {
                                results[count] = segmentString.substring(startPosition, currentIndex).toFloat()
                                count++
                            }
                            startPosition = if (endsWithSeparator) currentIndex else currentIndex + 1
                        }
                        numbers = copyOfFloats(results, count)
                    } catch (e: NumberFormatException) {
                        DiagnosticHelpers.logError(ValueHelpers.concat("error in parsing \"", segmentString, "\""), e)
                        return null
                    }
                } else {
                    numbers = FloatArray(0)
                }
                val segment = PathSegment(segmentString[0], numbers)
                list.add(segment)
            }

            start = end
            end++
        }
        // The loop ends before a final one-character segment, so a trailing command like the z in
        // "M0 0z" is added here with no numbers. An empty string adds nothing and yields an empty
        // array.
        if ((end - start == 1) && (start < pathData.length)) {
            val segment = PathSegment(pathData[start], FloatArray(0))
            list.add(segment)
        }
        return list.toTypedArray()
    }

    /**
     * Appends one element wrapping function to modifier; withPointerCallback and
     * withLayoutCallback below do the same with their own element types.
     */
    @JvmStatic
    fun withCallback(
        modifier: Modifier,
        function: Function1<*, *>
    ): Modifier {
        return modifier.then(CallbackElement(function))
    }

    @JvmStatic
    fun withPointerCallback(
        modifier: Modifier,
        function: Function1<*, *>
    ): Modifier {
        return modifier.then(PointerCallbackElement(function))
    }

    @JvmStatic
    fun withLayoutCallback(
        modifier: Modifier,
        function: Function1<*, *>
    ): Modifier {
        return modifier.then(LayoutCallbackElement(function))
    }

    /**
     * Ends a session started by attachSession. The processor's value is first sent to
     * onValueChange through EditorValue.copy. The owner's platform input is stopped only if this
     * session is successfully cleared from currentSession, so a newer session is never stopped.
     * inputSession is set to null whether or not a session existed.
     */
    @JvmStatic
    fun disposeSession(sessionState: SessionState) {
        val session = sessionState.inputSession

        if (session != null) {
            val processor = sessionState.processor
            sessionState.onValueChange.invoke(EditorValue.copy(processor.value, null, 0L, 3))

            val owner = session.owner
            val currentSession = owner.currentSession
            // The loop repeats only while currentSession still holds this session. Once another
            // session has taken the slot, it exits without stopping input.
            do {
                if (currentSession.compareAndSet(session, null)) {
                    owner.platformInput.stopInput()
                    break
                }
            } while (currentSession.get() === session)
        }
        sessionState.inputSession = null
    }
}
