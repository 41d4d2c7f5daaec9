package app.coroutines.context

import kotlin.coroutines.CoroutineContext

// the old values of the n ThreadContextElements of a context, in fold order
internal class ThreadState(val context: CoroutineContext, n: Int) {
    /**
     * One slot per element, all null at first; n fixes the size.
     */
    val values = arrayOfNulls<Any?>(n)
    var index = 0
}
