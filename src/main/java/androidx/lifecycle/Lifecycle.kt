/*
 * Minimal lifecycle types: an event enum plus owner and observer marker interfaces with no
 * members.
 */
package androidx.lifecycle

abstract class Lifecycle {
    enum class Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }
}

interface LifecycleOwner

interface LifecycleObserver
