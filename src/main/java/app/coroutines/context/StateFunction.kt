package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Kind 1 collects and any other value restores. It keeps no state of its own; the position lives
 * in the ThreadState passed through the fold.
 */
internal class StateFunction(private val kind: Int)
    : (ThreadState, CoroutineContext.Element) -> ThreadState {

    override fun invoke(state: ThreadState, element: CoroutineContext.Element)
            : ThreadState {
        // kind 1 updates the elements, kind 0 restores them
        if (kind == 1) { // collector
            // Other elements are skipped without moving the index, so slot n holds the old value
            // of the n-th ThreadContextElement in fold order.
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val value = (element as ThreadContextElement<Any?>)
                    .updateThreadContext(state.context)
                // save each modification state
                // into corresponded index of its array
                state.values[state.index++] = value
            }
        } else { // restorer
            // Reads slots in the same fold order the collector wrote them, so the index has to
            // start from 0.
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                (element as ThreadContextElement<Any?>)
                    // restore each elements back to its old state
                    .restoreThreadContext(state.context, state.values[state.index++])
            }
        }

        return state
    }

    companion object {
        /**
         * **Restorer** function restores thread context elements back to its
         * old state (the state that existed before the
         * modification for the thread context)
         */
        @JvmField val restorer = StateFunction(0)

        /**
         * **Collector** function updates the thread context for each
         * context element and saves the old state
         */
        @JvmField val collector = StateFunction(1)
    }

}
