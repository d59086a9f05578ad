/*
 * Applies one incoming value to a single MutableState according to caseIndex, so one class serves
 * many UI callbacks. Most cases cast the value and store it, returning Unit. A few trim text
 * first, one clears the state, and one forwards an InputEvent to a handler held in the state. Two
 * cases return a value instead of writing: a toggled SettingsState copy, and a ListEffects bound
 * to the same state. A value of the wrong type, or null for a non-null cast, throws at the cast.
 */
package app.bridge

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.common.ListEffects
import app.filter.ChatMode
import app.filter.CustomCategory
import app.filter.SettingsState
import app.input.InputEvent
import app.model.IState
import app.state.SelectableValue

class StateSetter(
    private val target: MutableState<Any?>,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            28 -> {
                val builder = value as SettingsState
                // The toggle reads optionEnabled from the state's current value, not from the
                // incoming builder: if the state holds true, the returned copy has false. The
                // state itself is not written here.
                return builder.copy(optionEnabled = !(target.value as SettingsState).optionEnabled)
            }
            26 -> { val flag = value as Boolean; target.value = flag; return Unit }
            27 -> { val flag = value as Boolean; target.value = flag; return Unit }
            // take caps length without padding: a 75-character string is stored as its first 60,
            // and a 10-character one is stored unchanged. Cases 8 and 5 apply 40 and 1000 the same
            // way.
            4 -> { val text = value as String; target.value = text.take(60); return Unit }
            8 -> { val text = value as String; target.value = text.take(40); return Unit }
            5 -> { val text = value as String; target.value = text.take(1000); return Unit }
            9 -> {
                val textValue = value as TextFieldValue
                // Only the inner text is cut to 1000 characters, then passed to copyWithText
                // together with the original value.
                target.value = textValue.copy(textValue.annotatedString.text.take(1000))
                return Unit
            }
            0 -> {
                // use the second value when the flag is set, else the first
                val wrapper = value as SelectableValue
                val selected = if (wrapper.useSecond) wrapper.second else wrapper.first
                target.value = selected
                return Unit
            }
            1 -> { val list = value as List<*>; target.value = list; return Unit }
            3 -> {
                val action = value as InputEvent
                // The state holds a handler, not data. The event goes to that handler, its result
                // is dropped, and the call returns Unit.
                val current = target.value as (InputEvent) -> Any?
                current.invoke(action)
            }
            6 -> { val date = value as java.time.LocalDate; target.value = date; return Unit }
            7 -> { val text = value as String; target.value = text; return Unit }
            10 -> { val category = value as CustomCategory; target.value = category; return Unit }
            12 -> { val text = value as String; target.value = text; return Unit }
            13 -> { val n = value as Int; target.value = n; return Unit }
            15 -> { val data = value as IState; target.value = data; return Unit }
            19 -> { val text = value as String; target.value = text; return Unit }
            20 -> { val text = value as String; target.value = text; return Unit }
            21 -> { val text = value as String; target.value = text; return Unit }
            22 -> { val text = value as String; target.value = text; return Unit }
            23 -> { val text = value as String; target.value = text; return Unit }
            24 -> { val text = value as String; target.value = text; return Unit }
            25 -> { val text = value as String; target.value = text; return Unit }
            16 -> { target.value = null; return Unit }
            17 -> { val flag = value as Boolean; target.value = flag; return Unit }
            18 -> { val flag = value as Boolean; target.value = flag; return Unit }
            2 -> return ListEffects(7, target)
            11 -> { val newText = value as String; target.value = newText; return Unit }
            14 -> {
                val key = value as String
                target.value = key
            }
            else -> { val mode = value as ChatMode; target.value = mode; return Unit }
        }
        return Unit
    }
}
