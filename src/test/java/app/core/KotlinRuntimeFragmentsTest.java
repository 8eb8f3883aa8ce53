/*
 * Checks small runtime collection, reference, continuation and segment-list pieces on concrete
 * input, comparing them with standard Java collections and Kotlin runtime behavior.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Kotlin runtime and coroutines fragments on real input. */
public class KotlinRuntimeFragmentsTest {

    @Test
    public void collectionsHoldTheirElementsAndRefuseChanges() {
        // Includes a duplicate and a null, so equality, hash and text cover both.
        final Object[] items = {"a", "b", "a", null};
        ReadOnlyList list = new ReadOnlyList() {
            public int computeSize() { return items.length; }
            public Object get(int i) { return items[i]; }
        };
        assertEquals(Arrays.asList(items), list);
        // Equals a JDK list with the same elements and has the same hash.
        assertEquals(Arrays.asList(items).hashCode(), list.hashCode());
        assertEquals("[a, b, a, null]", list.toString());
        // subList(1, 3) holds elements 1 and 2.
        assertEquals(Arrays.asList("b", "a"), list.subList(1, 3));
        try {
            // Adding is refused.
            list.add("c");
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        final Object[] numbers = {1, 2, 3, 4, 5};
        ArrayBackedList backing = new ArrayBackedList(0) {
            public Object[] array() { return numbers; }
            public int arrayStart() { return 0; }
            public int arrayEnd() { return numbers.length; }
            public Object get(int i) { return numbers[i]; }
            public int size() { return numbers.length; }
        };
        // Nested sublists add up their offsets: 1 + 1 gives a start of 2 in the backing array, and
        // two elements later the end is 4.
        SubListView inner = (SubListView) backing.subList(1, 5).subList(1, 3);
        assertEquals(Arrays.asList(3, 4), new ArrayList(inner));
        assertEquals(4, inner.arrayEnd());
        try {
            // Index 2 falls outside the inner view's two elements, even though the backing array
            // has more.
            inner.get(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        ImmutableMapImpl map = new ImmutableMapImpl(new Object[]{"k1", 1, "k2", 2}, 2);
        Map<Object, Object> same = new HashMap<>();
        same.put("k1", 1);
        same.put("k2", 2);
        // Entries sit in alternating key/value slots; the map equals a HashMap with the same pairs
        // and matches its hash.
        assertEquals(map, same);
        assertEquals(same.hashCode(), map.hashCode());
        assertEquals("{k1=1, k2=2}", map.toString());
        assertFalse(map.containsValue(3));

        CompactMap compact = new CompactMap();
        // The entry set is taken before any put but still shows later ones; putting n again
        // replaces its value and keeps its first position.
        java.util.Set entries = compact.entrySet();
        compact.put("n", 1);
        compact.put("n", 2);
        compact.put("m", 3);
        assertEquals("[n=2, m=3]", new ArrayList(entries).toString());
    }

    @Test
    public void referencesAndVerificationsCompareAndFailAsKotlinDoes() {
        ResultCallback receiver = new ResultCallback(null, 0);
        String sig = "success(Ljava/lang/Object;)V";
        ResultFunctionReference a = new ResultFunctionReference(1, receiver, ResultCallback.class, "success", sig, 0, 0);
        ResultFunctionReference b = new ResultFunctionReference(1, receiver, ResultCallback.class, "success", sig, 0, 0);
        // References with the same receiver, name and signature are equal and hash alike; a
        // different receiver breaks equality.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new ResultFunctionReference(1, new ResultCallback(null, 0), ResultCallback.class, "success", sig, 0, 0));
        assertEquals("function success (Kotlin reflection is not available)", a.toString());

        ResultOrFailure valid = new ResultOrFailure("v", 1, new VerificationLogger() {
        });
        // A passing check returns the same object.
        assertSame(valid, valid.require("must be v", value -> "v".equals(value)));
        ResultOrFailure failed = valid.require("must be w", value -> "w".equals(value));
        Exception cause = (Exception) failed.payload;
        // A failing check keeps an exception whose message adds the checked value.
        assertEquals("must be w value: v", cause.getMessage());
        // The two innermost frames (the constructor and require) are dropped.
        assertEquals("referencesAndVerificationsCompareAndFailAsKotlinDoes", cause.getStackTrace()[0].getMethodName());
        // Once failed, later checks return the failure as it is.
        assertSame(failed, failed.require("anything", value -> true));
    }

    @Test
    public void continuationsAndSegmentChains() throws InterruptedException {
        CancellableContinuation direct = new CancellableContinuation(null);
        IllegalStateException error = new IllegalStateException("boom");
        new ResumableContinuation(null, direct).resumeWith(new FailureWrapper(error));
        // Resuming with a failure wrapper stores the cause in a failure box.
        assertSame(error, ((FailureBox) direct.result).cause);
        List<Runnable> queued = new ArrayList<>();
        CancellableContinuation dispatched = new CancellableContinuation(new ContextHolder(queued::add));
        new ResumableContinuation(null, dispatched).resumeCancellableWith("done");
        // With a dispatcher in the context, resuming only queues a task, and the value arrives
        // when that task runs.
        assertFalse(dispatched.resumed);
        queued.get(0).run();
        assertEquals("done", dispatched.result);

        HeadSegment head = new HeadSegment(0);
        // Asking for id 2 from the head creates the missing segments and links them in both
        // directions.
        ListSegment third = (ListSegment) SegmentLocator.findSegment(2, head);
        ListSegment second = third.prev;
        assertSame(second, head.next);
        second.cleaned = true;
        // A cleaned segment is passed over, so id 1 now yields the next live one.
        assertSame(third, SegmentLocator.findSegment(1, head));
        third.cleaned = true;
        ListSegment fourth = (ListSegment) SegmentLocator.findSegment(3, head);
        // The new fourth segment is linked straight to second, bypassing the cleaned third.
        assertSame(fourth, second.next);
        assertSame(second, fourth.prev);
        fourth.next = SegmentLocator.closedMarker;
        fourth.cleaned = true;
        // A cleaned tail is still returned, and past a closed tail the marker comes back.
        assertSame(fourth, SegmentLocator.findSegment(3, head));
        assertSame(SegmentLocator.closedMarker, SegmentLocator.findSegment(9, head));

        ThreadEventLoop mine = ThreadLocalStore.current();
        assertSame(mine, ThreadLocalStore.current());
        ThreadEventLoop[] other = new ThreadEventLoop[1];
        Thread thread = new Thread(() -> other[0] = ThreadLocalStore.current());
        thread.start();
        thread.join();
        // Each thread gets its own event loop, bound to that thread and reused on repeat calls.
        assertSame(thread, other[0].thread);
        assertSame(Thread.currentThread(), mine.thread);
    }
}
