/* The once-only flag that MultiTaskCoroutine kind 8 reads and sets: null or false until its first run. */
package app.consent

class ConsentState {
    @JvmField var initialized: Boolean? = null
}
