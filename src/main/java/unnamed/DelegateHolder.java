/*
 * Wraps one untyped delegate whose real type depends on which constructor built the object, and
 * each method casts that delegate to the type it needs. The File constructor makes a two-sink
 * composite logger used by the logging methods. The int constructor makes either a pending task
 * for the try-set methods or a provider list for findProvider. The View constructor picks an
 * insets controller by SDK level. The Object constructor supplies whatever the curve, transaction,
 * settings, buffer-pool, context-provider and RecyclerView methods cast to, so calling a method on
 * a holder built for another role fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.functions.Function2;

public final class DelegateHolder implements Transactor, SliceEncoder, ValueCurve, FileEncoder, FlushTarget, ObjectSupplier {
    /**
     * Its runtime type is fixed by the constructor and is never checked before casting.
     */
    public Object delegate;

    public static DelegateHolder instance;

    public DelegateHolder(File logsDirectory) {
        // Every entry is written to both sinks: one named by tag, one writing under the given
        // directory.
        this.delegate = new CompositeLogger(CollectionHelpers.listOf(new LogSink[]{
                new LogSink("dev.expo.updates"),
                new LogSink(logsDirectory)
        }));
    }

    public static void warn(DelegateHolder holder, String message) {
        holder.logWarn(message, LogCategory.None, null, null);
    }

    public static void debug(DelegateHolder holder, String message) {
        // Unlike warn and info, this builds the Debug entry here and hands it straight to the
        // composite logger.
        String logEntry = buildLogEntry(message, LogCategory.None, LogLevel.Debug, null, null, null);
        ((CompositeLogger) holder.delegate).log(LogLevel.Debug, logEntry, null);
    }

    public static void info(DelegateHolder holder, String message) {
        holder.logInfo(message, LogCategory.None, null, null);
    }

    public void logInfo(String message, LogCategory source, String updateId, String assetId) {
        ((CompositeLogger) delegate).log(LogLevel.Info, buildLogEntry(message, source, LogLevel.Info, null, updateId, assetId), null);
    }

    public void logWarn(String message, LogCategory source, String updateId, String assetId) {
        String logEntry = buildLogEntry(message, source, LogLevel.Warn, null, updateId, assetId);
        // Goes through the logger's static warn helper rather than log(level, ...), unlike
        // logInfo.
        CompositeLogger.warn((CompositeLogger) delegate, logEntry);
    }

    public void logError(String message, Exception exception, LogCategory source, String updateId) {
        CompositeLogger loggingDelegate = (CompositeLogger) delegate;

        // Wall-clock milliseconds at the moment of logging, not when the exception was created.
        long time = new Date().getTime();
        StackTraceElement[] stackTrace = exception.getStackTrace();

        // Only the first 20 frames are kept
        Iterable stackSlice;
        // A 35-frame trace keeps frames 0 to 19, while a 12-frame trace keeps all 12.
        if (20 < stackTrace.length) {
            ArrayList firstFrames = new ArrayList(20);
            int taken = 0;
            for (Object frame : stackTrace) {
                firstFrames.add(frame);
                taken++;
                if (taken == 20) {
                    break;
                }
            }
            stackSlice = firstFrames;
        } else {
            stackSlice = ArrayHelpers.asIterable(stackTrace);
        }

        // Frames become strings so the serialized entry holds plain text, kept in original order.
        List stackTraceStrings = new ArrayList(CollectionHelpers.sizeOrDefault(stackSlice, 10));
        for (Object stackFrame : stackSlice) {
            stackTraceStrings.add(stackFrame.toString());
        }

        // Level is the literal "error"; elapsed time and asset id are null, and only this path
        // fills the stack trace.
        String logEntry = new LogEntry(time, message, source.label, "error", null, updateId, null, stackTraceStrings).serialize();
        loggingDelegate.log(LogLevel.Error, logEntry, null);
    }

    public static String buildLogEntry(String message, LogCategory source, LogLevel logLevel, Long timeElapsed, String updateId, String assetId) {
        long time = new Date().getTime();
        // Shared by every level except error; the stack trace slot is always null here.
        return new LogEntry(time, message, source.label, logLevel.label, timeElapsed, updateId, assetId, null).serialize();
    }

    // 10 holds a pending task, any other value an empty provider list
    public DelegateHolder(int kind) {
        // findProvider needs the list form, while trySetResult, tryCancel and trySetException need
        // the task form.
        switch (kind) {
            case 10:
                this.delegate = new PendingTask();
                break;
            default:
                this.delegate = new ArrayList();
                break;
        }
    }

    public TypedProvider findProvider(Class requestedClass) {
        // Locks on the holder itself so the scan sees a consistent list.
        synchronized (this) {
            int count = ((ArrayList) delegate).size();
            for (int i = 0; i < count; i++) {
                ProviderEntry entry = (ProviderEntry) ((ArrayList) delegate).get(i);
                // A registered type matches when it equals the requested class or is one of its
                // supertypes, and the first match in list order wins. With Object registered
                // before String, a request for String returns the Object provider.
                if (entry.type.isAssignableFrom(requestedClass)) {
                    return entry.provider;
                }
            }
            return null;
        }
    }

    /**
     * The only constructor that can supply a curve, transactor, decode settings, buffer pool,
     * context provider or RecyclerView delegate.
     */
    public DelegateHolder(Object value) {
        this.delegate = value;
    }

    public DelegateHolder(View view) {
        // API 30 and above get the newer controller, which also has its view field set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsControllerApi30 insetsController = new InsetsControllerApi30(view);
            insetsController.view = view;
            this.delegate = insetsController;
        } else {
            this.delegate = new InsetsControllerLegacy(view);
        }
    }

    /**
     * The delegate stays null, so only methods that never touch it (flush, onEvent, onTransition,
     * createEncoder, createDecoder) can be used.
     */
    public DelegateHolder() {

    }

    public void trySetResult(Object result) {
        if (((PendingTask) this.delegate).trySetResult(result)) {
            return;
        }
        // Reached only when the task reports it was already completed.
        Failures.illegalState("Cannot set the result of a completed task.");
    }

    public void tryCancel() {
        if (((PendingTask) this.delegate).tryCancel()) {
            return;
        }
        Failures.illegalState("Cannot cancel a completed task.");
    }

    public void trySetException(Exception e) {
        PendingTask task = (PendingTask) this.delegate;
        // The completed check and the writes share the task's lock so exactly one completion wins;
        // waiters are woken before listeners run, still under the lock.
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.exception = e;
                task.lock.notifyAll();
                task.notifyListeners();
                return;
            }
        }
        Failures.illegalState("Cannot set the error on a completed task.");
    }

    @Override
    public boolean isDone() {
        // Throws NullPointerException when the delegate is null; otherwise the answer is false.
        Objects.requireNonNull((CurveDelegate) delegate);
        return false;
    }

    @Override
    public void flush() {

    }

    @Override
    public long compareTo(ValueVector start, ValueVector end, ValueVector velocity) {
        return ((CurveDelegate) delegate).compareTo(start, end, velocity);
    }

    @Override
    public TaskScheduler getScheduler() {
        return ((Transactor) delegate).getScheduler();
    }

    @Override
    public void setOption(OptionKey key, Object value) {
        // Each key updates one settings field, and values of the wrong type are ignored without
        // error.
        DecodeSettings settings = (DecodeSettings) delegate;
        String name = key.getName();
        if ("k".equals(name)) {
            if (value instanceof Integer) {
                int code = ((Integer) value).intValue();
                Objects.requireNonNull(FormatKind.Companion);
                // Codes missing from the lookup map fall back to UNKNOWN, so the kind is never set
                // to null.
                FormatKind kind = (FormatKind) FormatKind.BY_CODE.get(code);
                if (kind == null) kind = FormatKind.UNKNOWN;
                settings.kind = kind;
            }
        } else if ("mv".equals(name)) {
            if (value instanceof int[]) {
                settings.values = (int[]) value;
            }
        } else if ("xs".equals(name)) {
            // An empty string leaves any earlier text in place.
            if ((value instanceof String) && !((String)value).isEmpty()) {
                settings.text = (String) value;
            }
        } else if ("xi".equals(name)) {
            if (value instanceof Integer) {
                settings.number = (Integer) value;
            }
        } else {
            "pn".equals(name);
        }
    }

    @Override
    public void onEvent(OptionKey key, ChangeEvent value) {

    }

    @Override
    public Object runInTransaction(Function2 block, CallContext context) {
        // The caller's block is wrapped before it reaches the underlying transactor.
        return ((Transactor) delegate).runInTransaction(new TransactionBlock(block, null, 0), context);
    }

    @Override
    public SliceDecoder createDecoder(OptionKey key) {
        String name = key.getName();
        // Only "d1" and "d2" yield decoders, each bound to this holder with its own index; any
        // other key gets null.
        if ("d1".equals(name)) {
            return new KeyedDecoder(this, 0);
        }
        if ("d2".equals(name)) {
            return new KeyedDecoder(this, 1);
        }
        return null;
    }

    @Override
    public void onTransition(OptionKey hints, SliceModel sliceModel, OptionKey changedSlices) {

    }

    @Override
    public ValueVector advance(long time, ValueVector start, ValueVector end, ValueVector velocity) {
        return ((CurveDelegate) delegate).advance(time, start, end, velocity);
    }

    @Override
    public Object get() {
        Context context = (Context) ((Provider) delegate).get();
        // Each call builds a new helper from a freshly provided context.
        return new EventStoreHelper(EventStoreHelper.SCHEMA_VERSION, context, "com.google.android.datatransport.events");
    }

    @Override
    public boolean writeStream(Object rawData, File targetPath, EncodeOptions options) {
        BufferPool arrayPool = (BufferPool) delegate;
        // Borrows a 65536-byte buffer that goes back to the pool on every exit path.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);

        boolean success = false;
        FileOutputStream os = null;
        try {
            try {
                os = new FileOutputStream(targetPath);
                int len;
                // Copies in chunks until read returns -1; the input stream is left open for the
                // caller.
                while ((len = ((InputStream) rawData).read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
                // True only when every read, every write and the close all succeed.
                success = true;
            } catch (IOException e) {
                // An IOException is logged only when debug logging is enabled for this tag, and
                // the method then returns false.
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
        } catch (Throwable t) {
            // Any other throwable closes the file and returns the buffer before rethrowing.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(buffer);
            throw t;
        }
        if (os != null) {
            try {
                // On success this is a second close, and any IOException from it is swallowed.
                os.close();
            } catch (IOException ignored) {
            }
        }
        arrayPool.put(buffer);
        return success;
    }

    @Override
    public SliceEncoder createEncoder(SliceModel model, OptionKey hints) {
        return null;
    }

    @Override
    public ValueVector rollForward(long time, ValueVector start, ValueVector end, ValueVector velocity) {
        return ((CurveDelegate) delegate).rollForward(time, start, end, velocity);
    }

    @Override
    public ValueVector rollBack(ValueVector start, ValueVector end, ValueVector velocity) {
        return ((CurveDelegate) delegate).rollBack(start, end, velocity);
    }

    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        View child = recyclerView.getChildAt(index);
        // Cleanup runs only when a child exists at that index; removeViewAt is still called either
        // way.
        if (child != null) {
            RecyclerView.I(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }
}
