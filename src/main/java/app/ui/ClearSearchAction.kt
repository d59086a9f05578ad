/*
 * Writes the input into stateHolder.value, with code choosing how the untyped input is cast or
 * converted first. Most codes store a String, Boolean, Int, LocalDate or Conversation exactly as
 * given. A few codes transform the input before storing it. An input of the wrong type for the
 * chosen code throws ClassCastException.
 */
package app.ui

import app.filter.Conversation
import app.filter.ItemHelper
import java.time.LocalDate
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class ClearSearchAction(val stateHolder: MutableState<Any?>, val code: Int) :
    (Any?) -> Any? {

    override fun invoke(input: Any?): Any {
        when (code) {
            0 -> stateHolder.value = input as String
            1 -> stateHolder.value = input as String
            2 -> stateHolder.value = input as String
            3 -> stateHolder.value = input as Boolean
            4 -> stateHolder.value = input as Int
            5 -> stateHolder.value = input as String
            6 -> stateHolder.value = input as Conversation
            7 -> stateHolder.value = input as String
            8 -> stateHolder.value = input as String
            9 -> stateHolder.value = input as String
            // Code 10 stores the first 200 characters of the string, not the raw
            // text.
            10 -> stateHolder.value = (input as String).take(200)
            11 -> stateHolder.value = input as LocalDate
            12 -> stateHolder.value = input as String
            13 -> stateHolder.value = input as Boolean
            14 -> stateHolder.value = input as String
            // Codes 15 and 16 store the result of ItemHelper.toPostalCode, and code 21 stores the
            // result of ItemHelper.digitsOnly, instead of the typed text.
            15 -> stateHolder.value = ItemHelper.toPostalCode(input as String)
            16 -> stateHolder.value = ItemHelper.toPostalCode(input as String)
            17 -> stateHolder.value = input as String
            18 -> stateHolder.value = input as String
            19 -> stateHolder.value = input as String
            20 -> stateHolder.value = input as String
            21 -> stateHolder.value = ItemHelper.digitsOnly(input as String)
            22 -> stateHolder.value = input as String
            23 -> stateHolder.value = input as String
            // Codes 24 and 25 store whether the FocusState input is focused, not the input object
            // itself.
            24 -> stateHolder.value = (input as FocusState).isFocused

            25 -> stateHolder.value = (input as FocusState).isFocused
            26 -> stateHolder.value = input as String
            27 -> stateHolder.value = input as String
            // Any code outside 0 to 28 falls to the else branch, which also expects a Boolean.
            28 -> stateHolder.value = input as Boolean
            else -> stateHolder.value = input as Boolean
        }
        return Unit
    }
}
