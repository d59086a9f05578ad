/*
 * Ties a SavedStateHandle to a lifecycle and a registry: attachToLifecycle may run only while
 * detached, then observes the lifecycle and registers the handle's saved-state provider under key.
 * On ON_DESTROY it clears the attached flag and stops observing, while close does nothing.
 */
package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry

class SavedStateHandleController(val key: String, val handle: SavedStateHandle) : LifecycleEventObserver, AutoCloseable {
    var attached: Boolean = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false
            source.lifecycle.removeObserver(this)
        }
    }

    override fun close() {
    }

    fun attachToLifecycle(lifecycle: Lifecycle, registry: SavedStateRegistry) {
        if (!(!this.attached)) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        this.attached = true
        lifecycle.addObserver(this)
        val h = this.handle.savedStateProvider() as SavedStateRegistry.SavedStateProvider
        registry.registerSavedStateProvider(this.key, h)
    }
}
