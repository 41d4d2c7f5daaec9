/*
 * Folded over a coroutine context starting from null, it returns the first ThreadContextElement
 * met and carries it unchanged past later elements.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadElementFinder :
    (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        return found ?: if (element is ThreadContextElement<*>) element else null
    }
}
