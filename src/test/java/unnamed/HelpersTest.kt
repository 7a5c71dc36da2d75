// The helpers of ReactUiHelpers: SVG lengths and paths, headers, network events, reaper, jobs, views.
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.network.InspectorNetworkReporter
import com.facebook.react.views.view.edgeToEdgeFeatureFlag
import com.horcrux.svg.SVGLength
import com.horcrux.svg.SVGLength.UnitType
import expo.modules.ui.graphics.ImageSource
import expo.modules.updates.db.UpdatesDatabase
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URI
import java.nio.file.Files
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine

/**
 * Checks the helper functions gathered on ReactUiHelpers, one topic per test, using small inputs
 * whose expected results can be worked out by hand. The topics are SVG length conversion and
 * path-data parsing, header building and validation, network event emission to both the device
 * event listener and the inspector reporter, pruning of unused updates, declared-property
 * resolution, and awaiting a list of jobs. Index checks, view geometry and colours, image URIs,
 * broadcasting, and a few constant tables are covered too. Robolectric supplies the application,
 * activities, package manager and main looper. startAwait bridges to awaitAll by starting a
 * coroutine and returning a getter for its result, which stays null while the coroutine is
 * suspended.
 */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val h = ReactUiHelpers
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test

    fun svgLengths() {
        // The expected values fit reading 200 as the percentage base, 2 as the scale and 10 as the
        // font size. For example, 50% gives 100, 2em gives 2×10×2=40, 2ex gives half of that (20),
        // 1in gives 90×2=180 and 4pt gives 4×1.25×2=10.
        val px = { v: Double, u: UnitType -> h.convertToPixels(SVGLength(v, u), 200.0, 2.0, 10.0) }
        // A null length converts to 0 whatever the other arguments are.
        assertEquals(0.0, h.convertToPixels(null, 1.0, 1.0, 1.0), 0.0)
        val units = listOf(UnitType.NUMBER, UnitType.PERCENTAGE, UnitType.EMS, UnitType.EXS, UnitType.CM,
            UnitType.MM, UnitType.IN, UnitType.PT, UnitType.PC, UnitType.UNKNOWN)
        // NUMBER and UNKNOWN are both only multiplied by the scale: 3 gives 6. The metric units
        // follow from inches, so 1cm is 180/2.54=70.86614.
        assertEquals(listOf(6.0, 100.0, 40.0, 20.0, 70.86614, 7.086614, 180.0, 10.0, 30.0, 6.0),
            units.zip(listOf(3.0, 50.0, 2.0, 2.0, 1.0, 1.0, 1.0, 4.0, 1.0, 3.0)) { u, v -> px(v, u) })
        val parse = { s: String -> h.parseLength(s, 200.0, 2.0, 10.0) }
        // Surrounding spaces are trimmed, and "normal" converts to 0.
        assertEquals(0.0, parse(" normal "), 0.0)
        assertEquals(100.0, parse("50%"), 1e-9)
        // A bare number is treated as pixels and scaled: "100" gives 200 and "12" gives 24. "3px"
        // likewise gives 6.
        assertEquals(listOf(70.86614, 7.086614, 180.0, 10.0, 30.0, 6.0, 40.0, 200.0, 24.0),
            listOf("1cm", "1mm", "1in", "4pt", "1pc", "3px", "2em", "100", "12").map(parse))
    }

    @Test

    fun pathData() {
        // Numbers need no separators. A minus sign or a second dot starts a new number, so
        // "10-5.5.5" reads 10, -5.5 and 0.5. An exponent is read as part of a number, so "1e1-2"
        // reads 10 and -2.
        val segments = h.parsePathData("M10-5.5.5L1,2 3e-1 1e1-2Z")!!
        assertEquals("MLZ", segments.map { it.type }.joinToString(""))
        assertArrayEquals(floatArrayOf(10f, -5.5f, 0.5f), segments[0].params, 0f)
        assertArrayEquals(floatArrayOf(1f, 2f, 0.3f, 10f, -2f), segments[1].params, 1e-6f)
        assertEquals(0, segments[2].params!!.size)
        // An exponent with no digits fails the whole parse, which returns null instead of a
        // partial list.
        assertNull(h.parsePathData("M1 2L1e"))
        // copyOfFloats pads the copy with zeros up to the new length and returns null for a
        // negative length.
        assertArrayEquals(floatArrayOf(1f, 2f, 0f), h.copyOfFloats(floatArrayOf(1f, 2f), 3), 0f)
        assertNull(h.copyOfFloats(floatArrayOf(1f), -1))
    }

    @Test

    fun matrixPathMeasureAndUri() {
        val out = FloatArray(6)
        // Six input values a,b,c,d,e,f are written row by row as a,c,e and b,d,f, with the
        // translations e and f multiplied by 2: 10 becomes 20 and 20 becomes 40. The return value
        // is the count read.
        assertEquals(6, h.readMatrix(ReadableArray(1.0, 0.0, 0.0, 1.0, 10.0, 20.0), out, 2f))
        assertArrayEquals(floatArrayOf(1f, 0f, 20f, 0f, 1f, 40f), out, 0f)
        // A one-value array returns 1 and leaves out[2] at its earlier 20.
        assertEquals(1, h.readMatrix(ReadableArray(3.0), out, 2f))
        assertEquals(20f, out[2], 0f)
        // Each call wraps a fresh measure; on an empty path its length is 0.
        val measure = h.createPathMeasure().measure
        assertNotSame(measure, h.createPathMeasure().measure)
        assertEquals(0f, measure.length, 0f)
        // A URI with an empty path gets "/" and loses its query, while a URI that already has a
        // path comes back as the same object.
        assertEquals(URI("http://foo.bar/"), h.normalizeUri(URI("http://foo.bar?q=1")))
        val withPath = URI("http://foo.bar/a?q=1")
        assertSame(withPath, h.normalizeUri(withPath))
    }

    @Test

    fun headers() {
        // Names and values are trimmed. size counts the three pairs, including the repeated name,
        // and toMultimap joins the repeated values with ", " in the order they were first seen.
        val headers = h.headersOf(" Accept ", " a ", "X-Id", "1", "Accept", "b")
        assertEquals(3, headers.size)
        assertEquals(linkedMapOf("Accept" to "a, b", "X-Id" to "1"), h.toMultimap(headers))
        // headersFromMap trims in the same way and keeps the map's order.
        val fromMap = h.headersFromMap(linkedMapOf<String?, String?>(" B " to " 2 ", "A" to "1"))
        assertEquals(listOf("B", "2", "A", "1"), listOf(fromMap.name(0), fromMap.value(0), fromMap.name(1), fromMap.value(1)))
        // An odd number of arguments or a null value is rejected with IllegalArgumentException. A
        // null value in a map gives NullPointerException instead.
        assertThrows(IllegalArgumentException::class.java) { h.headersOf("A") }
        assertThrows(IllegalArgumentException::class.java) { h.headersOf("A", null) }
        assertThrows(NullPointerException::class.java) { h.headersFromMap(mapOf<String?, String?>("A" to null)) }
        assertThrows(IllegalArgumentException::class.java) { h.checkHeaderName("") }
        val name = assertThrows(IllegalArgumentException::class.java) { h.checkHeaderName("Ac\ncept") }
        // The message gives the offending character in hex and its index in the name.
        assertEquals("Unexpected char 0x0a at 2 in header name: Ac\ncept", name.message)
        // A tab is accepted inside a value.
        h.checkHeaderValue("a\tb", "X")
        val open = assertThrows(IllegalArgumentException::class.java) { h.checkHeaderValue("a\u0001", "X") }
        assertEquals("Unexpected char 0x01 at 1 in X value: a\u0001", open.message)
        val hidden = assertThrows(IllegalArgumentException::class.java) { h.checkHeaderValue("é", "Cookie") }
        // For a Cookie header the message leaves the value out, whereas for X it prints the value.
        assertEquals("Unexpected char 0xe9 at 0 in Cookie value", hidden.message)
    }

    @Test

    fun networkEvents() {
        val ctx = ReactApplicationContext()
        val events = ArrayList<Pair<String, List<Any?>>>()
        // Each device event is captured as its name plus its array payload.
        ctx.addDeviceEventListener { name, data -> events.add(name to (data as WritableArray).toArrayList()) }
        InspectorNetworkReporter.reports.clear()
        val data = Arguments.createMap().apply { putInt("n", 1) }
        // The reporter receives the body "hi" as base64 "aGk=" with true. For the text call with
        // null data, the event carries null and the report carries "" with false.
        h.emitResponseBody(ctx, 7, "u", data, "hi".toByteArray())
        h.emitResponseText(ctx, 7, "u", null, "utf8")
        // Only a SocketTimeoutException adds a true third element to the event, and the reporter
        // gets false for both failures.
        h.emitRequestFailed(ctx, 7, "u", "timeout", SocketTimeoutException())
        h.emitRequestFailed(ctx, 7, "u", "io", IOException())
        h.emitResponseEnd(ctx, 7, "u", 12L)
        h.emitResponseStart(ctx, 7, "u", null, 200, mapOf("A" to "b"), 4L)
        // With a null context no event is emitted, but the report is still recorded.
        h.emitResponseEnd(null, 8, "v", 1L)
        assertEquals(listOf("didReceiveNetworkData" to listOf(7, data), "didReceiveNetworkData" to listOf(7, null),
            "didCompleteNetworkResponse" to listOf(7, "timeout", true), "didCompleteNetworkResponse" to listOf(7, "io"),
            "didCompleteNetworkResponse" to listOf(7, null)), events.dropLast(1))
        val start = events.last().second
        // The start event carries the id, the status and, at index 3, null. Its headers arrive as
        // a map at index 2.
        assertEquals(listOf(7, 200, null), listOf(start[0], start[1], start[3]))
        assertEquals(mapOf("A" to "b"), (start[2] as WritableMap).toHashMap())
        assertEquals(listOf(listOf("responseBody", "u", "aGk=", true), listOf("responseBody", "u", "", false),
            listOf("requestFailed", "u", false), listOf("requestFailed", "u", false), listOf("responseEnd", "u", 12L),
            listOf("responseStart", "u", "", 200, mapOf("A" to "b"), 4L), listOf("responseEnd", "v", 1L)),
            InspectorNetworkReporter.reports)
    }

    @Test

    fun reapUnusedUpdates() {
        val dir = Files.createTempDirectory("updates").toFile()
        val db = UpdatesDatabase()
        db.setJsonData("manifestFilters", "{\"branch\":\"main\"}", "s")
        // Each update defaults to READY, branch dev and scope s, and is inserted as it is created.
        fun update(id: String, time: Long, status: UpdateStatus = UpdateStatus.READY, branch: String = "dev", scope: String = "s") =
            UpdateEntity(id, Date(time), scope, status, mapOf("branch" to branch)).also { db.p().insert(it) }
        val launched = update("L", 100)
        update("N", 110)
        update("A", 90)
        update("B", 80, branch = "main")
        update("C", 70)
        update("D", 60)
        update("E", 50, UpdateStatus.EMBEDDED)
        update("O", 10, scope = "other")
        val all = db.p().c().associateBy { it.id }
        val file = { name: String ->
            File(dir, name).apply {
                parentFile!!.mkdirs()
                writeText("x")
            }
        }
        val used = AssetEntity("u1", "keep.png")
        val gone = AssetEntity("u2", "gone.png")
        val unsafe = AssetEntity("u3", "../outside.png")
        val bundled = AssetEntity("u4", "file:///android_asset/x.png")
        val (keptFile, goneFile, outside) = listOf("keep.png", "gone.png", "../outside.png").map(file)
        db.c().insertAssets(listOf(used), launched)
        db.c().insertAssets(listOf(gone, bundled), all["C"])
        db.c().insertAssets(listOf(unsafe), all["D"])
        val config = UpdatesConfig("s")
        val policy = SelectionPolicy(ReaperSettings(3))
        h.reapUnusedUpdates(config, db, dir, null, policy)
        // With no launched update nothing is deleted, so all 8 updates remain.
        assertEquals(8, db.p().c().size)
        // With L launched, C and D are deleted. N is newer than L and stays, and O belongs to
        // another scope and is left alone.
        h.reapUnusedUpdates(config, db, dir, launched, policy)
        // B matches the filters and is kept first; A, the newest of the rest, fills; E is embedded.
        assertEquals(listOf("L", "N", "A", "B", "E", "O"), db.p().c().map { it.id })
        // Only the asset of a kept update remains in the database. gone.png is removed from disk,
        // while ../outside.png lies outside dir and is left on disk, with its entity marked for
        // deletion instead.
        assertEquals(listOf(used), db.c().all())
        assertTrue(keptFile.exists() && !goneFile.exists() && outside.exists())
        assertTrue(unsafe.markedForDeletion)
        // The file was created next to the temporary directory, so the test removes it itself.
        outside.delete()
    }

    @Test

    fun resolveDeclaredProperty() {
        val facade = Property("a.b.Facade")
        val part = Property("a.b.FooKt")
        val impls = Property("a.I.DefaultImpls")
        val companion = Property("a.C\$Companion")
        val resolver = Resolver(mapOf(facade.name to facade, part.name to part, impls.name to impls))
        val version = MetadataVersion(1, 9)
        val source = PackagePartSource(QualifiedName("a.b.FooKt"), QualifiedName("a.b.Facade"), null)
        val pkg = PackageContainer(source)
        fun resolve(c: Container, isProperty: Boolean = false, isCompanion: Boolean = false, isConst: Boolean? = null, allow: Boolean = false) =
            h.resolveDeclaredProperty(c, isProperty, isCompanion, isConst, allow, resolver, version)
        // In a package container a const property resolves to the facade class and a non-const one
        // to the part class. A null isConst throws.
        assertSame(facade, resolve(pkg, isProperty = true, isConst = true))
        assertSame(part, resolve(pkg, isProperty = true, isConst = false))
        assertThrows(IllegalStateException::class.java) { resolve(pkg, isProperty = true) }
        val known = Property("known")
        // A property already known to the source is returned without a lookup.
        assertSame(known, resolve(PackageContainer(PackagePartSource(QualifiedName("x.Y"), null, known))))
        val iface = ClassContainer(BinarySourceElement(companion), Kind.INTERFACE, QualifiedName("a.I"), null)
        // A non-const property of an interface resolves to its DefaultImpls class.
        assertSame(impls, resolve(iface, isProperty = true, isConst = false))
        val obj = ClassContainer(null, Kind.COMPANION_OBJECT, QualifiedName("a.I.Companion"), iface)
        assertNull(resolve(obj, isCompanion = true))
        // A companion object resolves only when allow is true, and then through the binary source
        // of its outer interface.
        assertSame(companion, resolve(obj, isCompanion = true, allow = true))
    }

    @Test

    fun createWithDefaults() {
        val tp = TypeParameter("T")
        // COMMON usage turns the mask 5 into 34, leaves visitedParameters null and reports the
        // true argument in secondFlag. SUPERTYPE keeps tp as visited and reports it in firstFlag.
        val dropped = h.createWithDefaults(TypeUsage.COMMON, true, tp, 5)
        assertEquals(listOf(false, true, null, 34), listOf(dropped.firstFlag, dropped.secondFlag, dropped.visitedParameters, dropped.defaultsMask))
        val kept = h.createWithDefaults(TypeUsage.SUPERTYPE, true, tp, 2)
        assertEquals(listOf(true, false, setOf(tp)), listOf(kept.firstFlag, kept.secondFlag, kept.visitedParameters))
    }

    private fun startAwait(jobs: List<Any>): () -> Result<Any?>? {
        var got: Result<Any?>? = null
        // awaitAll receives the raw continuation. If it returns COROUTINE_SUSPENDED the body
        // waits; otherwise its return value completes the body at once.
        val body: suspend () -> Any? = { suspendCoroutineUninterceptedOrReturn { h.awaitAll(jobs, it) } }
        // No dispatcher is involved, so completing the last job runs this callback on the
        // completing thread before complete returns.
        body.startCoroutine(Continuation(EmptyCoroutineContext) { got = it })
        return { got }
    }

    @Test

    fun awaitAll() {
        val first = JobImpl()
        val got = startAwait(listOf(first, JobImpl { 2 }))
        // The first job is unfinished, so the coroutine is still suspended.
        assertNull(got())
        first.complete(1)
        // The results follow the order of the job list.
        assertEquals(listOf(1, 2), got()!!.getOrThrow())
        // An empty list completes at once with an empty result.
        assertEquals(emptyList<Any>(), startAwait(emptyList())()!!.getOrThrow())
        val boom = IllegalStateException("boom")
        val failing = JobImpl()
        val failed = startAwait(listOf(JobImpl(), failing))
        failing.completeExceptionally(boom)
        // One failure ends the wait with that same exception, even though the other job never
        // completes.
        assertSame(boom, failed()!!.exceptionOrNull())
    }

    @Test

    fun indexChecks() {
        // checkIndex needs index < size, while checkPositionIndex also allows index == size.
        // checkRange allows from == to == size, throws IndexOutOfBoundsException when to exceeds
        // size, and throws IllegalArgumentException when from is greater than to.
        h.checkIndex(0, 1)
        h.checkPositionIndex(1, 1)
        h.checkRange(1, 1, 1)
        assertThrows(IndexOutOfBoundsException::class.java) { h.checkIndex(1, 1) }
        assertThrows(IndexOutOfBoundsException::class.java) { h.checkPositionIndex(2, 1) }
        assertThrows(IndexOutOfBoundsException::class.java) { h.checkRange(0, 2, 1) }
        assertThrows(IllegalArgumentException::class.java) { h.checkRange(2, 1, 3) }
    }

    @Test

    fun viewsAndColors() {
        val view = View(app)
        // The search descends through nested nodes to the view node with id 5 and returns the
        // context of the view it resolves. A resolver that throws, or a tree with no view nodes,
        // yields null.
        val tree = Node(listOf(Node(listOf(ViewNode(5, { if (it == 5) view else null })))))
        assertSame(app, h.findAttachedContext(tree))
        assertNull(h.findAttachedContext(Node(listOf(ViewNode(5, { throw IllegalStateException() })))))
        assertNull(h.findAttachedContext(Node(emptyList())))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val child = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(child, FrameLayout.LayoutParams(5, 5).apply {
                leftMargin = 10
                topMargin = 20
            })
        })
        // Idling the main looper lets layout run before the child's window location is read.
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { child.getLocationInWindow(it) }
        edgeToEdgeFeatureFlag = true
        // With the edge-to-edge flag set, the raw window location is returned. Without it, the
        // left and top insets of type mask 129 are subtracted.
        assertEquals(Point(at[0], at[1]), h.getWindowLocation(child))
        edgeToEdgeFeatureFlag = false
        val insets = child.rootWindowInsets.getInsets(129)
        assertEquals(Point(at[0] - insets.left, at[1] - insets.top), h.getWindowLocation(child))
        // A ColorDrawable yields a single-colour list and a ColorStateListDrawable yields its own
        // list. Other drawables give null.
        assertEquals(Color.RED, h.getColorStateList(ColorDrawable(Color.RED))!!.defaultColor)
        assertEquals(Color.BLUE, h.getColorStateList(ColorStateListDrawable(ColorStateList.valueOf(Color.BLUE)))!!.defaultColor)
        assertNull(h.getColorStateList(GradientDrawable()))
    }

    @Test

    fun imageUriAndBroadcast() {
        // A source with a scheme is returned as it is, and a bare name that matches no image
        // resolves to null.
        assertEquals("https://x/y.png", h.resolveImageUri(ImageSource("https://x/y.png"), app))
        assertNull(h.resolveImageUri(ImageSource("no_such_image"), app))
        val intent = Intent("app.PING")
        // If no receiver resolves for the intent, the helper throws UnresolvedIntentException.
        assertThrows(UnresolvedIntentException::class.java) { h.sendBroadcastOrThrow(app, intent) }
        val receiver = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.r"
                name = "com.r.R"
            }
        }
        val other = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.s"
                name = "com.s.S"
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, listOf(receiver, other))
        h.sendBroadcastOrThrow(app, intent)
        // One broadcast goes to each resolved receiver, addressed to its package in resolve order.
        // The caller's intent keeps a null package.
        assertEquals(listOf("com.r", "com.s"), shadowOf(app).broadcastIntents.map { it.`package` })
        assertNull(intent.`package`)
    }

    @Test

    fun nativeLibrariesSizeRendererAndTables() {
        val error = assertThrows(UnsatisfiedLinkError::class.java) { h.loadNativeLibraries() }
        // No native library is available under Robolectric, so loading fails, and the error names
        // the library.
        assertTrue(error.message!!.contains("react_newarchdefaults"))
        val exact = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        h.checkExplicitSize(exact, exact)
        // An EXACTLY spec on both sides passes, but a zero width spec throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { h.checkExplicitSize(0, exact) }
        val callback = { _: Any? -> Unit }
        assertSame(callback, h.createRenderer(callback).callback)
        for ((offsets, bits) in listOf(h.blockOffsets to h.blockExtraBits, h.insertOffsets to h.insertExtraBits, h.copyOffsets to h.copyExtraBits)) {
            assertEquals(offsets.size, bits.size)
            // Each offset equals the previous one plus 2 raised to the previous extra-bit count,
            // so consecutive entries cover ranges that neither overlap nor leave gaps.
            for (i in 1 until offsets.size) assertEquals(offsets[i - 1] + (1 shl bits[i - 1]), offsets[i])
        }
        assertEquals(listOf(9, 9), listOf(h.insertRangeTable.size, h.copyRangeTable.size))
        assertEquals(0, h.emptyStackTrace.size)
        assertEquals(listOf(778385937, 1542534682, 5), listOf(h.indexedBlock14.key, h.indexedBlock17.key, h.defaultEntry.kind))
    }
}
