/*
 * Traces an empty block and a throwing block with the lifecycle category enabled.
 */
package androidx.lifecycle

import androidx.tracing.Tracer

private class MainActivity : LifecycleOwner
private class Logger : LifecycleObserver

fun main() {
    Tracer.global = Tracer(setOf("androidx.lifecycle"))
    LifecycleTracer.trace("onStart", Lifecycle.Event.ON_START, MainActivity(), Logger()) {}
    // runCatching absorbs the rethrown error so main ends normally.
    runCatching {
        LifecycleTracer.trace("onStop", Lifecycle.Event.ON_STOP, MainActivity(), Logger()) { error("failed") }
    }
}
