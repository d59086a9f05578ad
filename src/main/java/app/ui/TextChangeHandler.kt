/*
 * Forwards the received String to callback and resets state.
 */
package app.ui

import androidx.compose.runtime.MutableState

class TextChangeHandler(
    private val callback: (String) -> Unit,
    private val state: MutableState<Boolean?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        val string = target as String
        when (mode) {
            // Mode 0 writes false before calling back and mode 1 after it; any other mode writes
            // null after the callback.
            0 -> {
                state.value = false
                callback.invoke(string)
            }

            1 -> {
                callback.invoke(string)
                state.value = false
            }

            else -> {
                callback.invoke(string)
                state.value = null
            }
        }
    }
}
