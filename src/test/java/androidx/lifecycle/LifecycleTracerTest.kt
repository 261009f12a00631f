/*
 * Checks LifecycleTracer by sending every sink line of a newly installed global Tracer into a list
 * and comparing the exact sequence.
 */
package androidx.lifecycle

import androidx.lifecycle.Lifecycle.Event
import androidx.tracing.Tracer
import kotlin.test.*

class LifecycleTracerTest {
    private object Owner : LifecycleOwner
    private object Observer : LifecycleObserver

    private val lines = mutableListOf<String>()

    private fun tracer(vararg categories: String) {
        Tracer.global = Tracer(setOf(*categories)) { lines += it }
    }

    @Test
    fun enabledTagsSectionAndReturnsValue() {
        tracer("androidx.lifecycle")
        assertEquals(1, LifecycleTracer.trace("a", Event.ON_START, Owner, Observer) { 1 })
        assertEquals(listOf("begin a event=ON_START owner=Owner observer=Observer", "end a"), lines)
        // Without owner and observer only the event entry appears, and every enum value, ON_ANY
        // included, is checked.
        for (event in Event.entries) {
            lines.clear()
            LifecycleTracer.trace("b", event) {}
            assertEquals(listOf("begin b event=$event", "end b"), lines)
        }
    }

    @Test
    fun throwIsRecordedBeforeEndAndRethrown() {
        tracer("androidx.lifecycle")
        val failure = Exception("x")
        assertSame(failure, assertFails { LifecycleTracer.trace("a", Event.ON_STOP) { throw failure } })
        // The expected order puts the exception line between begin and end, so the section must
        // stay open until the failure is recorded.
        assertEquals(listOf("begin a event=ON_STOP", "a.exception $failure", "end a"), lines)
    }

    @Test
    fun disabledOnlyRunsBlock() {
        // With no category enabled the sink stays empty, yet results and exceptions still pass
        // through.
        tracer()
        assertEquals(1, LifecycleTracer.trace("a", Event.ON_START, Owner, Observer) { 1 })
        assertFails { LifecycleTracer.trace("a", Event.ON_STOP) { error("x") } }
        assertTrue(lines.isEmpty())
    }
}
