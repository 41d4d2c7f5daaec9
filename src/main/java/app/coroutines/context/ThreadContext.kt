package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Compared by identity, so it is never mistaken for an element's old value, even a null one.
 */
private val zeroMarker = ThreadMarker("ZERO")

private val countFold: Function2<Any?, CoroutineContext.Element, Any?> = ThreadCounter

// finds the first ThreadContextElement of the context
private val elementFinder: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?>
    = ThreadElementFinder

// the state collector needed for updating the thread context
// and saving the modified old state into the ThreadState
private val valueCollector: Function2<ThreadState, CoroutineContext.Element, ThreadState>
        = StateFunction.collector

// the context element restorer needed for ThreadState
// restoring the thread context of each context element
// to its previous (backup) state
private val valueRestorer: Function2<ThreadState, CoroutineContext.Element, ThreadState>
        = StateFunction.restorer

// 0 when there is no ThreadContextElement, the element itself when there is one,
// else the number of elements
private fun initialState(context: CoroutineContext) = context.fold(0, countFold)!!

/**
 * @param context the context whose ThreadContextElements are restored
 * @param oldState either zeroMarker, a ThreadState or the old value of the single ThreadContextElement,
 * as returned by [updateThreadContext]
 *
 * Restores the thread context back to its previous (backup) state
 * using the corresponding oldState value.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // ZERO - no element was updated
    if (oldState === zeroMarker) return

    // The collector left the index at the number of slots it wrote. It is set back to 0 so the
    // restorer reads from the first slot.
    if (oldState is ThreadState) {
        // ThreadState - several elements were updated
        // perform threadStateRestorer for each element of the coroutine context
        oldState.index = 0 // reset
        context.fold(oldState, valueRestorer)
    } else {
        // contextElement - just one updated element
        @Suppress("UNCHECKED_CAST")
        val threadStateRestorer = context.fold(null, elementFinder) as ThreadContextElement<Any?>
        // With a single element, the first ThreadContextElement found is the one that was updated,
        // so its saved value goes straight back to it.
        threadStateRestorer.restoreThreadContext(context, oldState)
    }
}

/**
 * @param context the context of the target coroutine
 * @param oldState the initial state of the context, or null to compute it from the context
 * @return either zeroMarker, a ThreadState or the old value of the single ThreadContextElement
 *
 * Updates the thread context and returns the old thread context state value
 * for restoring the previous (backup) state when needed.
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as an initialState result, so the counting fold is skipped. For
    // example, two elements give 2 and one gives that element.
    val state = oldState ?: initialState(context)

    // The 0 branch must come before is Int, since 0 is also an Int.
    return when (state) {
        // no ThreadContextElement (no update)
        0 -> zeroMarker
        // if state is Int although it's not 0 - there are 2+ elements
        is Int -> {
            // Only counts of 2 or more reach this branch.
            val threadState = ThreadState(context, state)
            // fold by each element for state modification
            context.fold(threadState, valueCollector)
        }
        // contextElement - just one element
        else -> {
            // the only element of the thread context to be modified
            @Suppress("UNCHECKED_CAST")
            state as ThreadContextElement<Any?>
            state.updateThreadContext(context)
        }
    }
}
