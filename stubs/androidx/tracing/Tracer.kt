// Stand-in for androidx.tracing, which can't be had here: only what LifecycleTracer calls.
package androidx.tracing

/**
 * Sections send their text to sink only on dispatchToTraceSink, and "end name" when closeable
 * closes; global enables no categories.
 */
val EmptyCloseable = AutoCloseable {}

class Tracer(private val categories: Set<String>, internal val sink: (String) -> Unit = ::println) {
    fun isCategoryEnabled(category: String) = category in categories

    fun beginSectionWithMetadata(name: String, category: String) = Section(name)

    inner class Section(name: String) {
        private var text = "begin $name"
        val metadata = this
        val closeable = AutoCloseable { sink("end $name") }

        fun addMetadataEntry(key: String, value: String) {
            text += " $key=$value"
        }

        fun dispatchToTraceSink() = sink(text)
    }

    companion object {
        var global = Tracer(emptySet())
    }
}

fun Tracer.recordExceptionAndThrow(category: String, name: String, t: Throwable): Nothing {
    if (isCategoryEnabled(category)) sink("$name $t")
    throw t
}
