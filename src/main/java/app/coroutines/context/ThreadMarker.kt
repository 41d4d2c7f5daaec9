package app.coroutines.context

// a named marker value, e.g. ZERO when no thread context element was updated
internal class ThreadMarker(private val name: String) {
    /**
     * toString gives the name, so the marker reads plainly in logs.
     */
    override fun toString() = name
}
