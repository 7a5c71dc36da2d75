// DelegateHolder update log, task completion, provider lookup and its other delegates.
package unnamed;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Exercises DelegateHolder, whose behaviour depends on what its constructor receives. A directory
 * makes it an update logger that writes JSON lines to a file and to logcat. The ints used here
 * make it a pending task (10) or a provider list (0). A view gives an insets controller chosen by
 * SDK level, and other arguments make it wrap a transactor, a database provider, decode settings,
 * a buffer pool, a curve delegate or a recycler view. Each test reaches into the delegate field to
 * set up or inspect state, then drives it only through holder methods.
 */
@RunWith(RobolectricTestRunner.class)
public class DelegateHolderTest {
    /**
     * Builds an exception whose stack trace has the given number of identical frames, so that
     * trace trimming can be measured by length.
     */
    static Exception deep(int frames) {
        Exception e = new Exception("x");
        e.setStackTrace(Collections.nCopies(frames, new StackTraceElement("C", "m", "F.java", 1)).toArray(new StackTraceElement[0]));
        return e;
    }

    @Test
    public void updateLogGoesToLogcatAndFile() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        DelegateHolder log = new DelegateHolder(dir);
        DelegateHolder.info(log, "i");
        DelegateHolder.warn(log, "w");
        DelegateHolder.debug(log, "d");
        // The 35-frame trace is cut to 20 entries in the file, while the 20-frame one is kept
        // whole.
        log.logError("e35", deep(35), LogCategory.None, "u1");
        log.logError("e20", deep(20), LogCategory.None, null);
        // Each logging call appends one JSON line to the file, in call order.
        List<String> lines = Files.readAllLines(new File(dir, LogSink.FILE_NAME).toPath());
        assertEquals(5, lines.size());
        String[] levels = {"info", "warn", "debug", "error", "error"};
        for (int i = 0; i < 5; i++) {
            // Calls that pass no category also record the code None.
            assertEquals(levels[i] + "None", new JSONObject(lines.get(i)).getString("level") + new JSONObject(lines.get(i)).getString("code"));
        }
        JSONObject error = new JSONObject(lines.get(3));
        // Only the first error carries an updateId, because the second passed null.
        assertEquals("u1", error.getString("updateId"));
        assertEquals(20, error.getJSONArray("stacktrace").length());
        assertEquals(20, new JSONObject(lines.get(4)).getJSONArray("stacktrace").length());
        assertEquals(5, ShadowLog.getLogsForTag("dev.expo.updates").size());
        // The logcat message for the warn call is exactly the JSON line written to the file.
        assertEquals(lines.get(1), ShadowLog.getLogsForTag("dev.expo.updates").get(1).msg);
    }

    @Test
    public void taskCompletesOnceAndWakesWaitersAndListeners() throws Exception {
        DelegateHolder holder = new DelegateHolder(10);
        PendingTask task = (PendingTask) holder.delegate;
        List<String> heard = new ArrayList<>();
        task.addListener(() -> heard.add("done"));
        // The waiter blocks in await until a result is set. The timed join below makes a missed
        // wake-up show as a live thread instead of a hung test.
        Thread waiter = new Thread(() -> { try { task.await(); } catch (InterruptedException ignored) { } });
        waiter.start();
        holder.trySetResult("r");
        waiter.join(2000);
        assertFalse(waiter.isAlive());
        assertEquals("r", task.result);
        assertEquals(Arrays.asList("done"), heard);
        // Once the task has completed, every completion call throws IllegalStateException, so the
        // first outcome and its listener call stand.
        assertThrows(IllegalStateException.class, () -> holder.trySetResult("again"));
        assertThrows(IllegalStateException.class, holder::tryCancel);
        assertThrows(IllegalStateException.class, () -> holder.trySetException(new Exception()));

        DelegateHolder failed = new DelegateHolder(10);
        Exception e = new Exception("e");
        failed.trySetException(e);
        assertSame(e, ((PendingTask) failed.delegate).exception);
        // A failed task likewise rejects a later result, even a null one.
        assertThrows(IllegalStateException.class, () -> failed.trySetResult(null));
        DelegateHolder cancelled = new DelegateHolder(10);
        cancelled.tryCancel();
        assertTrue(((PendingTask) cancelled.delegate).cancelled);
    }

    @Test
    public void findProviderTakesFirstAssignableEntry() {
        DelegateHolder holder = new DelegateHolder(0);
        TypedProvider chars = new TypedProvider() { }, any = new TypedProvider() { };
        List entries = (List) holder.delegate;
        entries.add(new ProviderEntry(CharSequence.class, chars));
        entries.add(new ProviderEntry(Object.class, any));
        // String is assignable to CharSequence in the first entry, so that entry wins although
        // Object also matches. Thread matches only the Object entry.
        assertSame(chars, holder.findProvider(String.class));
        assertSame(any, holder.findProvider(Thread.class));
        entries.remove(1);
        // With no assignable entry left, findProvider returns null.
        assertNull(holder.findProvider(Thread.class));
    }

    @Test
    public void otherDelegates() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(view, ((InsetsControllerApi30) new DelegateHolder(view).delegate).view);
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        // Lowering SDK_INT to 29 makes a new holder pick the legacy controller instead of the API
        // 30 one. SDK_INT is then set to 35.
        assertSame(view, ((InsetsControllerLegacy) new DelegateHolder(view).delegate).view);
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);

        TaskScheduler scheduler = new TaskScheduler() { };
        List<Object> ran = new ArrayList<>();
        DelegateHolder tx = new DelegateHolder(new Transactor() {
            public Object runInTransaction(kotlin.jvm.functions.Function2 block, CallContext c) {
                ran.add("begin");
                return block.invoke("scope", c);
            }
            public TaskScheduler getScheduler() { return scheduler; }
        });
        // runInTransaction hands the block and context to the transactor, which records begin and
        // then invokes the block with the scope "scope".
        assertEquals("done", tx.runInTransaction((s, c) -> {
            ran.add(s);
            return "done";
        }, null));
        assertEquals(Arrays.asList("begin", "scope"), ran);
        assertSame(scheduler, tx.getScheduler());

        // The decoder name picks the variant: d1 gives 0 and d2 gives 1.
        assertEquals(0, ((KeyedDecoder) tx.createDecoder(new OptionKey("d1"))).variant);
        assertEquals(1, ((KeyedDecoder) tx.createDecoder(new OptionKey("d2"))).variant);
        assertNull(tx.createDecoder(new OptionKey("d3")));  // unknown decoder name

        // get() on a holder wrapping a provider returns a helper whose database has an events
        // table with a timestamp column. try-with-resources closes the helper.
        try (EventStoreHelper helper = (EventStoreHelper) new DelegateHolder((javax.inject.Provider) RuntimeEnvironment::getApplication).get()) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("INSERT INTO events (timestamp) VALUES (?)", new Object[]{5L});
            assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "events"));
        }

        ValueVector a = new ValueVector(1f), b = new ValueVector(2f), v = new ValueVector(0f);
        DelegateHolder curve = new DelegateHolder(new CurveDelegate() {
            public ValueVector advance(long t, ValueVector s, ValueVector e, ValueVector w) { return t == 3 ? e : s; }
            public ValueVector rollForward(long t, ValueVector s, ValueVector e, ValueVector w) { return w; }
            public ValueVector rollBack(ValueVector s, ValueVector e, ValueVector w) { return s; }
            public long compareTo(ValueVector s, ValueVector e, ValueVector w) { return 9; }
            public boolean isDone() { return true; }
        });
        // advance, rollForward and rollBack return whatever the delegate returns. With t equal to
        // 3, advance yields the end vector b.
        assertTrue(curve.advance(3, a, b, v) == b && curve.rollForward(0, a, b, v) == v && curve.rollBack(a, b, v) == a);
        // compareTo passes the delegate's 9 through as a long.
        assertEquals(9, curve.compareTo(a, b, v));
        assertFalse(curve.isDone());

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        View child = new View(list.getContext());
        list.addView(child);
        // removeChildAt detaches the child: it leaves the list's children and is recorded in
        // detachedChildren.
        new DelegateHolder((Object) list).removeChildAt(0);
        assertEquals(0, list.getChildCount());
        assertEquals(Arrays.asList(child), list.detachedChildren);
    }

    @Test
    public void setOptionKeepsSettingsForUnknownNamesAndWrongTypes() {
        DecodeSettings settings = new DecodeSettings();
        DelegateHolder holder = new DelegateHolder(settings);
        int[] values = {1, 2};
        // Key "k" maps an int to a format kind. Here 2 gives PNG, and 99 later gives UNKNOWN.
        holder.setOption(new OptionKey("k"), 2);
        // mv keeps the array instance itself, as the assertSame below shows.
        holder.setOption(new OptionKey("mv"), values);
        holder.setOption(new OptionKey("xs"), "text");
        holder.setOption(new OptionKey("xi"), 7);
        // The later "" for xs, the String for xi and the unknown name pn all leave the earlier
        // settings in place.
        holder.setOption(new OptionKey("xs"), "");
        holder.setOption(new OptionKey("xi"), "8");
        holder.setOption(new OptionKey("pn"), 3);
        assertEquals(FormatKind.PNG, settings.kind);
        assertSame(values, settings.values);
        assertEquals("text", settings.text);
        assertEquals(Integer.valueOf(7), settings.number);
        holder.setOption(new OptionKey("k"), 99);
        assertEquals(FormatKind.UNKNOWN, settings.kind);
    }

    @Test
    public void writeStreamCopiesAndReturnsFalseOnIOException() throws Exception {
        BufferPool pool = new BufferPool();
        DelegateHolder holder = new DelegateHolder(pool);
        byte[] data = new byte[100_000];
        // A fixed seed gives repeatable data, which is then compared byte for byte with the
        // written file.
        new Random(1).nextBytes(data);
        File file = File.createTempFile("out", ".bin");
        assertTrue(holder.writeStream(new ByteArrayInputStream(data), file, new EncodeOptions()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The pool holds one array after the successful copy and still one after the failing copy,
        // which returns false instead of throwing.
        assertEquals(1, pool.arrays.size());
        InputStream broken = new InputStream() { public int read() throws IOException { throw new IOException("gone"); } };
        assertFalse(holder.writeStream(broken, file, new EncodeOptions()));
        assertEquals(1, pool.arrays.size());
    }
}
