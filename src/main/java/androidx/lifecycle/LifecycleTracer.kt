/*
 * Runs a block of lifecycle work inside a trace section on the global tracer, but only when the
 * "androidx.lifecycle" category is enabled. The section is tagged with the event name and, when
 * given, the simple class names of the owner and observer.
 */
package androidx.lifecycle

import androidx.tracing.EmptyCloseable
import androidx.tracing.Tracer
import androidx.tracing.recordExceptionAndThrow

/**
 * Traces lifecycle events, tagging each section with the event and the simple class names of the
 * owner and observer when they are given.
 */
internal object LifecycleTracer {
    inline fun <T> trace(
        name: String,
        event: Lifecycle.Event,
        owner: LifecycleOwner? = null,
        observer: LifecycleObserver? = null,
        block: () -> T,
    ): T {
        val tracer = Tracer.global
        val category = "androidx.lifecycle"
        // Starts as EmptyCloseable, so the finally step can always close it, even when tracing is
        // off.
        var resources: AutoCloseable = EmptyCloseable

        if (tracer.isCategoryEnabled(category)) {
            val section = tracer.beginSectionWithMetadata(name = name, category = category)
            val metadata = section.metadata
            val eventName =
                when (event) {
                    Lifecycle.Event.ON_CREATE -> "ON_CREATE"
                    Lifecycle.Event.ON_START -> "ON_START"
                    Lifecycle.Event.ON_RESUME -> "ON_RESUME"
                    Lifecycle.Event.ON_PAUSE -> "ON_PAUSE"
                    Lifecycle.Event.ON_STOP -> "ON_STOP"
                    Lifecycle.Event.ON_DESTROY -> "ON_DESTROY"
                    Lifecycle.Event.ON_ANY -> "ON_ANY"
                }
            metadata.addMetadataEntry("event", eventName)

            // Each entry is added only when the argument is non-null, so a call with just an event
            // carries one tag.
            owner?.let { metadata.addMetadataEntry("owner", it.javaClass.simpleName) }
            observer?.let { metadata.addMetadataEntry("observer", it.javaClass.simpleName) }

            metadata.dispatchToTraceSink()
            resources = section.closeable
        }

        return try {
            block()
        } catch (t: Throwable) {
            // The catch branch must yield T, so this call ends by throwing; a block named
            // "dispatch" is reported as "dispatch.exception".
            tracer.recordExceptionAndThrow(category, "$name.exception", t)
        } finally {
            // Runs after the exception is recorded, so the section ends on both the normal and the
            // failing path.
            resources.close()
        }
    }
}
