/*
 * Checks that updateThreadContext sets each ThreadLocal element of a coroutine context to its new
 * value. It also checks that the state it hands back lets restoreThreadContext put the old values
 * back, for zero, one and two elements.
 */
package app.coroutines.context;

import static app.coroutines.context.ThreadContextKt.restoreThreadContext;
import static app.coroutines.context.ThreadContextKt.updateThreadContext;
import static kotlinx.coroutines.ThreadContextElementKt.asContextElement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class ThreadContextTest {
    /**
     * JUnit builds a fresh instance for each test, so these ThreadLocals start unset in every
     * test.
     */
    private final ThreadLocal<String> first = new ThreadLocal<>();
    private final ThreadLocal<String> second = new ThreadLocal<>();

    @Test
    public void noElementGivesTheMarkerAndChangesNothing() {
        Object state = updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        // Two calls give the very same object, so an empty context returns one shared marker
        // rather than new state.
        assertSame(state, updateThreadContext(EmptyCoroutineContext.INSTANCE, null));
        restoreThreadContext(EmptyCoroutineContext.INSTANCE, state);
    }

    @Test
    public void oneElementIsSetThenRestoredToItsOldValue() {
        first.set("old");
        CoroutineContext context = asContextElement(first, "new");
        Object state = updateThreadContext(context, null);
        // With a single element, the state is that element's old value itself rather than a
        // holder.
        assertEquals("old", state);
        assertEquals("new", first.get());
        restoreThreadContext(context, state);
        assertEquals("old", first.get());
    }

    @Test
    public void twoElementsAreSetThenEachRestored() {
        first.set("old1");
        second.set("old2");
        CoroutineContext context = asContextElement(first, "new1").plus(asContextElement(second, "new2"));
        Object state = updateThreadContext(context, null);
        assertEquals("new1 new2", first.get() + " " + second.get());
        restoreThreadContext(context, state);
        assertEquals("old1 old2", first.get() + " " + second.get());
    }
}
