// Values, nodes, directory walk, iterables, component builder, events, instance callback, executors, reader.
package unnamed;

import static org.junit.Assert.*;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;
import com.github.penfeizhou.animation.io.ByteBufferReader;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;

/**
 * Runs under the plain JUnit runner, without Robolectric.
 */
public class SmallPartsTest {
    @Test
    public void valuesCopyCompareHashAndPrint() {
        QualifierWithMigrationStatus q = new QualifierWithMigrationStatus(NullabilityQualifier.NULLABLE, true);
        // Mask 2 keeps q's flag (true) but takes the qualifier argument (NOT_NULL); the false flag
        // argument is ignored.
        QualifierWithMigrationStatus c = QualifierWithMigrationStatus.copy(q, NullabilityQualifier.NOT_NULL, false, 2);
        assertEquals(new QualifierWithMigrationStatus(NullabilityQualifier.NOT_NULL, true), c);
        // The hash is the qualifier's hash times 31 plus Boolean.hashCode(true), which is 1231.
        assertEquals(NullabilityQualifier.NOT_NULL.hashCode() * 31 + 1231, c.hashCode());
        assertEquals("NullabilityQualifierWithMigrationStatus(qualifier=NOT_NULL, isForWarningOnly=true)", c.toString());
        assertEquals(q, QualifierWithMigrationStatus.copy(q, null, false, 3));  // the masks supply a null qualifier
        try {
            // With mask 2 the null qualifier argument is used, and copy refuses it with
            // NullPointerException.
            QualifierWithMigrationStatus.copy(q, null, true, 2);
            fail();
        } catch (NullPointerException expected) {
        }
        // Mask 5 sets bits 1 and 4, so top and bottom keep the source's 1 and 3 while right and
        // left take 8 and 6; the 9 is ignored.
        EdgeInsets e = EdgeInsets.copy(new EdgeInsets(1, 2, 3, 4), 9, 8, 7, 6, 5);
        assertEquals(new EdgeInsets(1, 8, 3, 6), e);
        // 0f and -0f are not equal, so fields are not compared with ==.
        assertNotEquals(new EdgeInsets(0f, 0, 0, 0), new EdgeInsets(-0f, 0, 0, 0));
        assertEquals(((Float.hashCode(1) * 31 + Float.hashCode(8)) * 31 + Float.hashCode(3)) * 31 + Float.hashCode(6), e.hashCode());
        assertEquals("EdgeInsets(top=1.0, right=8.0, bottom=3.0, left=6.0)", e.toString());
        SafeAreaEdges s = new SafeAreaEdges(true, false, true, false);
        assertEquals(new SafeAreaEdges(true, false, true, false), s);
        assertNotEquals(new SafeAreaEdges(false, true, true, false), s);
        // Booleans hash as 1231 for true and 1237 for false, folded with 31 in field order left,
        // top, right, bottom.
        assertEquals(((1231 * 31 + 1237) * 31 + 1231) * 31 + 1237, s.hashCode());
        assertEquals("SafeAreaViewEdges(left=true, top=false, right=true, bottom=false)", s.toString());
    }

    /**
     * resolve returns null; only the equality, hash and text members inherited from ValueWrapper
     * are exercised.
     */
    static class Wrap extends ValueWrapper {
        Wrap(Object v) { super(v); }
        public ResolvedType resolve(TypeMapper m) { return null; }
    }

    @Test

    public void valueWrapperGoesThroughGetValue() {
        // b holds "y" but its getValue returns "x", so equality, hash and text all go through
        // getValue rather than the stored value.
        ValueWrapper a = new Wrap("x"), b = new Wrap("y") { public Object getValue() { return "x"; } };
        assertEquals(a, b);
        assertEquals("x".hashCode(), b.hashCode());
        assertEquals("x", b.toString());
        // A null value hashes to 0.
        assertEquals(0, new Wrap(null).hashCode());
        // A plain string is not equal to a wrapper holding it.
        assertNotEquals(a, "x");
    }

    /**
     * duplicate appends a prime mark, so a copy can be told from its source by its text.
     */
    static class Val implements NodeValue {
        final String s;
        Val(String s) { this.s = s; }
        public NodeValue duplicate() { return new Val(s + "'"); }
    }

    @Test

    public void labelledNodeCopiesOneLevel() {
        // The constructor builds the copy at once: the source and each non-null child are
        // duplicated, a null child stays null, and the copy has no label and no copy of its own.
        DeepCopyNode n = new DeepCopyNode(new Val("v"), new ArrayList(Arrays.asList(new Val("c"), null)), "L");
        assertNull(n.copy.label);
        assertNull(n.copy.copy);
        assertEquals("v'", ((Val) n.copy.source).s);
        assertEquals("c'", ((Val) n.copy.children.get(0)).s);
        assertNull(n.copy.children.get(1));
        // With all three arguments null no copy is made.
        assertNull(new DeepCopyNode(null, null, null).copy);
    }

    @Test

    public void directoryWalkYieldsRootEntriesThenNull() throws Exception {
        File dir = Files.createTempDirectory("walk").toFile();
        new File(dir, "a").createNewFile();
        new File(dir, "b").mkdir();
        // The walk yields the root first and then its entries in listing order, which
        // File.listFiles leaves unspecified; hence the set comparison.
        DirectoryWalkState w = new DirectoryWalkState(new FileWalkOwner(), dir);
        assertEquals(dir, w.nextFile());
        Set<File> seen = new HashSet<>(Arrays.asList(w.nextFile(), w.nextFile()));
        assertEquals(new HashSet<>(Arrays.asList(new File(dir, "a"), new File(dir, "b"))), seen);
        // Once the entries run out, further calls keep returning null.
        assertNull(w.nextFile());
        assertNull(w.nextFile());
    }

    @Test

    public void unlistableFolderReportsAndEnds() throws Exception {
        // A plain file as the root: it is still returned first, but listing it fails.
        File notADir = File.createTempFile("walk", ".txt");
        List<Object> errors = new ArrayList<>();
        FileWalkOwner owner = new FileWalkOwner();
        // Collects each exception handed to onError along with its file.
        owner.settings.onError = (kotlin.jvm.functions.Function2<File, Object, Object>) (f, ex) -> errors.add(ex);
        DirectoryWalkState w = new DirectoryWalkState(owner, notADir);
        assertEquals(notADir, w.nextFile());
        assertNull(w.nextFile());
        assertEquals(1, errors.size());
        // The failure is reported as an AccessDeniedException naming the root, and the walk ends
        // with null.
        assertEquals(notADir, ((kotlin.io.AccessDeniedException) errors.get(0)).getFile());
    }

    @Test

    public void wrappedIterableKinds() {
        List<Object> out = new ArrayList<>();
        // Kind 0 wraps an array and yields its elements in order.
        new WrappedIterable(0, new Object[] {1, 2}).forEach(out::add);
        int[] calls = {0};
        // Kind 1 calls the function anew for each forEach, so two passes give 3 twice and two
        // calls.
        WrappedIterable fresh = new WrappedIterable(1, (kotlin.jvm.functions.Function0<Iterator>) () -> {
            calls[0]++;
            return Arrays.asList(3).iterator();
        });
        fresh.forEach(out::add);
        fresh.forEach(out::add);
        // Kind 2 takes an IterableSource and iterates what it returns.
        new WrappedIterable(2, (IterableSource) () -> Arrays.asList(4).iterator()).forEach(out::add);
        assertEquals(Arrays.asList(1, 2, 3, 3, 4), out);
        assertEquals(2, calls[0]);
    }

    @Test

    public void componentBuilderBuildsAndRefuses() {
        // Interfaces may be given as classes; the main and the extra interface both end up in the
        // definition's set.
        ComponentBuilder b = new ComponentBuilder(Runnable.class, new Class[] {AutoCloseable.class});
        b.addDependency(new ComponentDependency(QualifiedType.of(String.class)));
        b.factory = new ComponentFactory() {};
        b.name = "c";
        ComponentDefinition d = b.build();
        assertEquals(new HashSet<>(Arrays.asList(QualifiedType.of(Runnable.class), QualifiedType.of(AutoCloseable.class))), d.interfaces);
        assertEquals(1, d.dependencies.size());
        assertEquals("c", d.name);
        assertSame(b.factory, d.factory);
        // The builder's exports object is the one the definition holds.
        assertSame(b.exports, d.exports);
        try {
            // A dependency on one of the component's own interfaces is refused, even after build.
            b.addDependency(new ComponentDependency(QualifiedType.of(AutoCloseable.class)));
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("themselves provide"));
        }
        try {
            // Building without a factory throws IllegalStateException naming the missing property.
            new ComponentBuilder(QualifiedType.of(Runnable.class), new QualifiedType[0]).build();
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("Missing required property: factory.", ex.getMessage());
        }
        try {
            // A null entry among the extra interfaces is refused in the constructor.
            new ComponentBuilder(Runnable.class, new Class[] {null});
            fail();
        } catch (NullPointerException ex) {
            assertEquals("Null interface", ex.getMessage());
        }
    }

    @Test

    public void changeEventCarriesTargetAndValue() {
        // The second argument becomes target and the third value in the event data; the first does
        // not appear in it.
        ChangeEvent e = new ChangeEvent(1, 42, true);
        assertEquals("topChange", e.getEventName());
        Map<String, Object> expected = new HashMap<>();
        expected.put("target", 42);
        expected.put("value", true);
        assertEquals(expected, e.getEventData().toHashMap());
    }

    @Test

    public void instanceCallbackLogsAndRoutesByIndex() {
        ReactHostImpl host = new ReactHostImpl();
        List<String> ran = new ArrayList<>();
        ReactInstance instance = new ReactInstance() {
            public void g(InstanceTask t) {
                ran.add("g");
                super.g(t);
            }
        };
        // The task records whether it received this very instance.
        InstanceTask task = i -> ran.add(i == instance ? "task" : "other");
        // Index 0 runs the task directly; index 1 goes through the instance's g before the task
        // runs, giving task, g, task.
        new ReactInstanceCallback(host, "t", task, 0).invoke(instance);
        new ReactInstanceCallback(host, "t", task, 1).invoke(instance);
        assertEquals(Arrays.asList("task", "g", "task"), ran);
        // Each of the two invokes logged "t: Execute" on the host.
        assertEquals(Arrays.asList("t: Execute", "t: Execute"), host.n.entries);
        try {
            // A null instance throws NullPointerException, and the size check below shows nothing
            // more was logged.
            new ReactInstanceCallback(host, "t", task, 0).invoke(null);
            fail();
        } catch (NullPointerException expectedNpe) {
        }
        assertEquals(2, host.n.entries.size());
    }

    @Test

    public void sharedExecutorsMadeAtClassInit() {
        assertEquals(17, SharedExecutors.cpuExecutor.kind);
        // No set-up call is needed before reading the static executors; the IO one is not shut
        // down.
        assertFalse(SharedExecutors.ioExecutor.executor.isShutdown());
    }

    @Test

    public void readerDelegateForwardsAndRewinds() throws Exception {
        // An anonymous subclass over a reader of three bytes 5, 6 and 7.
        ReaderDelegate r = new ReaderDelegate(new ByteBufferReader(ByteBuffer.wrap(new byte[] {5, 6, 7}))) {};
        byte[] buf = new byte[2];
        assertEquals(2, r.read(buf, 0, 2));
        assertEquals(2, r.position());
        assertEquals(1, r.available());
        // The stream starts from the first byte, 5, although two bytes were already read.
        assertEquals(5, r.toInputStream().read());
        r.close();
    }
}
