// Text field values: the edited value with its packed ranges, the edit buffer and the processor that
// applies edits, visual transformations with their offset mapping, styles, undo history and layout.
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** Text with its styled spans. */
data class AnnotatedText(val text: String, val spans: List<SpanRange> = emptyList())

data class SpanRange(val item: Any?, val start: Int, val end: Int, val mask: Int)

class AnnotatedBuilder(text: AnnotatedText) {
    private val text = text.text
    val spans = ArrayList(text.spans)

    fun build() = AnnotatedText(text, spans.toList())
}

/** A range packed as start in the high 32 bits and end in the low 32 bits. */
data class TextRangeValue(val packed: Long) {
    companion object {
        fun pack(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
        fun startOf(packed: Long) = (packed shr 32).toInt()
        fun endOf(packed: Long) = (packed and 0xffffffffL).toInt()
        fun isCollapsed(packed: Long) = startOf(packed) == endOf(packed)
        fun equalsPacked(a: Long, b: Long) = a == b
    }
}

/** The field's value: text, packed selection and the composing range of the input method. */
data class EditorValue(val text: AnnotatedText, val selection: Long = 0L, val composition: TextRangeValue? = null) {
    companion object {
        /** Mask bit 1 keeps the text, bit 2 the selection; the composition is always dropped. */
        @JvmStatic
        fun copy(value: EditorValue, text: AnnotatedText?, selection: Long, mask: Int) = EditorValue(
            if (mask and 1 != 0) value.text else text!!, if (mask and 2 != 0) value.selection else selection, null
        )
    }
}

/** The text being edited, its selection and its composing range (-1 when none). */
class EditBuffer(text: AnnotatedText, selection: Long) {
    private val chars = StringBuilder(text.text)
    var selectionStart = TextRangeValue.startOf(selection)
    var selectionEnd = TextRangeValue.endOf(selection)
    var compositionStart = -1
    var compositionEnd = -1

    val length get() = chars.length

    override fun toString() = chars.toString()

    fun composition() =
        if (compositionStart < 0) null else TextRangeValue(TextRangeValue.pack(compositionStart, compositionEnd))

    fun setSelection(start: Int, end: Int) {
        selectionStart = start.coerceIn(0, length)
        selectionEnd = end.coerceIn(0, length)
    }

    fun setComposition(start: Int, end: Int) {
        compositionStart = minOf(start, end).coerceIn(0, length)
        compositionEnd = maxOf(start, end).coerceIn(0, length)
    }

    /** Replaces the composing text, or else the selection, and puts the cursor after the new text. */
    fun commitText(text: String) {
        val start = if (compositionStart >= 0) compositionStart else minOf(selectionStart, selectionEnd)
        val end = if (compositionStart >= 0) compositionEnd else maxOf(selectionStart, selectionEnd)
        chars.replace(start, end, text)
        setSelection(start + text.length, start + text.length)
        compositionStart = -1
        compositionEnd = -1
    }
}

/** Applies edit commands (functions of the buffer) and keeps the resulting value. */
class EditProcessor {
    var value = EditorValue(AnnotatedText(""))
    var buffer = EditBuffer(value.text, value.selection)

    @Suppress("UNCHECKED_CAST")
    fun apply(edits: List<*>): EditorValue {
        edits.forEach { (it as (EditBuffer) -> Any?)(buffer) }
        value = EditorValue(
            AnnotatedText(buffer.toString()),
            TextRangeValue.pack(buffer.selectionStart, buffer.selectionEnd),
            buffer.composition()
        )
        return value
    }
}

interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
    fun transformedToOriginal(offset: Int): Int

    companion object {
        val Identity = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset
            override fun transformedToOriginal(offset: Int) = offset
        }
    }
}

class TransformedValue(val text: AnnotatedText, val offsetMapping: OffsetMapping)

/** A visual transformation of the shown text; the base one shows the text as it is. */
open class VisualTransform {
    open fun filter(text: AnnotatedText) = TransformedValue(text, OffsetMapping.Identity)

    companion object {
        val None = VisualTransform()
    }
}

/** Shows every character as the mask character. */
class PasswordTransform(val mask: Char = '\u2022') : VisualTransform() {
    override fun filter(text: AnnotatedText) =
        TransformedValue(AnnotatedText(mask.toString().repeat(text.text.length)), OffsetMapping.Identity)
}

object TextTransforms {
    fun filter(transform: VisualTransform, text: AnnotatedText) = transform.filter(text)
}

class DecorationLine(val mask: Int) {
    companion object {
        val underline = DecorationLine(1)
    }
}

/** A span style; mask tells which arguments were left at their defaults. */
data class TextSpanStyle(
    val color: Long = 0L, val fontSize: Long = 0L, val fontWeight: Any? = null, val fontStyle: Any? = null,
    val fontSynthesis: Any? = null, val fontFamily: Any? = null, val fontFeatureSettings: String? = null,
    val letterSpacing: Long = 0L, val baselineShift: Any? = null, val geometricTransform: Any? = null,
    val localeList: Any? = null, val background: Long = 0L, val decoration: DecorationLine? = null,
    val shadow: Any? = null, val mask: Int = 0
)

/** A text style: its span style and font size in sp. */
data class TextStyleSpec(val spanStyle: TextSpanStyle = TextSpanStyle(), val fontSize: Float = 16f)

object EmptyListValue {
    @JvmField
    val instance: List<Any?> = emptyList()
}

/** Values kept for undo, at most one snapshot per throttle period unless forced. */
class UndoHistory {
    var forceNextSnapshot = false
    var lastSnapshotTime: Long? = null
    val snapshots = ArrayList<EditorValue>()

    fun snapshot(value: EditorValue) {
        forceNextSnapshot = false
        if (snapshots.lastOrNull()?.text != value.text) snapshots.add(value)
    }
}

/** What a text layout is made from. */
class TextLayoutDelegate(
    val text: AnnotatedText, val style: TextStyleSpec, val softWrap: Boolean, val density: DensityValue,
    val fontResolver: FontResolver, mask: Int
) {
    val overflow = 1
    val maxLines = Int.MAX_VALUE
    val minLines = 1
    val placeholders = EmptyListValue.instance

    fun layout(maxWidth: Float) = TextLayout(this, maxWidth)
}

/** A monospaced layout: every character half the font size wide, lines one font size high, wrapped at maxWidth. */
class TextLayout(val input: TextLayoutDelegate, maxWidth: Float) {
    val charWidth = input.density.toPx(input.style.fontSize) / 2
    val lineHeight = input.density.toPx(input.style.fontSize)
    private val length = input.text.text.length
    private val perLine =
        if (input.softWrap && maxWidth.isFinite()) maxOf(1, (maxWidth / charWidth).toInt()) else Int.MAX_VALUE
    val lineCount = if (length == 0) 1 else (length - 1) / perLine + 1
    val width = charWidth * minOf(length, perLine)

    /** A zero-width rectangle before the character at offset (after the last one at the end). */
    fun cursorRect(offset: Int): RectF {
        val line = if (offset > 0 && offset % perLine == 0) offset / perLine - 1 else offset / perLine
        val x = (offset - line * perLine) * charWidth
        return RectF(x, line * lineHeight, x, (line + 1) * lineHeight)
    }

    /** True where the character at offset is right-to-left. */
    fun directionAt(offset: Int): Boolean {
        if (offset >= length) return false
        val d = Character.getDirectionality(input.text.text[offset])
        return d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
    }

    fun offsetAt(x: Float, y: Float): Int {
        val line = (y / lineHeight).toInt().coerceIn(0, lineCount - 1)
        val column = Math.round(x / charWidth).coerceIn(0, if (perLine == Int.MAX_VALUE) length else perLine)
        return (line.toLong() * perLine + column).coerceAtMost(length.toLong()).toInt()
    }

    /** Paints the selection background from start to end, then the text. */
    fun draw(canvas: Canvas, start: Int, end: Int, background: Long) {
        val paint = Paint()
        paint.color = ColorValue.toArgb(background)
        for (o in minOf(start, end) until maxOf(start, end)) {
            val r = cursorRect(o + 1)
            canvas.drawRect(r.left - charWidth, r.top, r.left, r.bottom, paint)
        }
        paint.color = android.graphics.Color.BLACK
        paint.textSize = lineHeight
        for (line in 0 until lineCount) {
            val from = minOf(line.toLong() * perLine, length.toLong()).toInt()
            canvas.drawText(
                input.text.text,
                from,
                minOf(from.toLong() + perLine, length.toLong()).toInt(),
                0f,
                (line + 0.8f) * lineHeight,
                paint
            )
        }
    }
}

class LayoutResult(val layout: TextLayout)
