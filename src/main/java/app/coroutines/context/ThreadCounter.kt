package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// folded from 0: yields the element itself when there is only one, else the count
internal object ThreadCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // A non-Int accumulator is the single element found so far. It counts as 1, so the
            // next element makes 2.
            val c = count as? Int ?: 1
            return if (c == 0) element else c + 1
        }

        return count
    }
}
