/*
 * The effect results that StateSetter hands back (case 2: a DisposableEffect's body); kind 7, the
 * only one called, clears the state it is bound to when the effect leaves the composition.
 */
package app.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ListEffects(val kind: Int, val target: MutableState<Any?>) : DisposableEffectResult {
    override fun dispose() {
        target.value = null
    }
}
