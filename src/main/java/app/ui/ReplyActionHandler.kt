/*
 * One invoke serves three jobs, picked by the mode each constructor fixes. The constructor taking
 * two l3_2 values gives mode 0, the one taking l1_2 and s1_2 gives mode 1, and the Context one
 * gives mode 2. Fields are typed Any and cast back inside each branch, so a branch only works with
 * the argument types its own constructor stored.
 */
package app.ui

import android.content.Context
import app.filter.Message
import app.filter.undoDeadline
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 labels an item by index, mode 1 shows the time until a message is erased, mode 2 copies a code.
class ReplyActionHandler private constructor(
    val mode: Int,
    val viewModel: Any,
    val strings: UiStrings,
    val state: Any,
    val nowFlow: Any,
) : Function1<Any?, Any?> {

    constructor(viewModel: Context, state: CoroutineScope, nowFlow: SnackbarHostState, strings: UiStrings) :
        this(2, viewModel, strings, state, nowFlow)

    constructor(state: MutableState<Any?>, nowFlow: MutableLongState, viewModel: DateFormatter, strings: UiStrings) :
        this(1, viewModel, strings, state, nowFlow)

    constructor(viewModel: DateFormatter, strings: UiStrings, state: State<Any?>, nowFlow: State<Any?>) :
        this(0, viewModel, strings, state, nowFlow)

    override fun invoke(o: Any?): Any? {
        val mode = this.mode
        val strings = this.strings
        val nowFlow = this.nowFlow
        val state = this.state
        // Stays null when no label applies, and modes 0 and 1 then return null.
        var result: String? = null
        val viewModel = this.viewModel
        when (mode) {
            0 -> {
                val index = (o as Number).toInt()
                // A label is produced only when the list holds more than one entry or the Boolean
                // in nowFlow is true. The number shown is one-based, so index 0 gives
                // indexLabel(1).
                return if (((state as State<Any?>).value as List<*>).size > 1 ||
                    ((nowFlow as State<Any?>).value as Boolean)
                ) {
                    (viewModel as DateFormatter).format(strings.indexLabel(index + 1))
                } else {
                    result
                }
            }
            1 -> {
                val message = o as Message
                val minutesSetting = ((state as MutableState<Any?>).value as Number).toInt()
                val now = (nowFlow as MutableLongState).longValue
                val expiry = undoDeadline(message, minutesSetting)
                val minutesLeft: Number?
                if (expiry != null) {
                    // The time left is expiry minus h() from nowFlow. For example, 1 ms gives (1 +
                    // 59999) / 60000 = 1, 60000 gives 1, 60001 gives 2, and any negative value is
                    // clamped to 0 and gives 0.
                    val remaining = expiry.toLong() - now
                    // Round the remaining time up to whole minutes.
                    minutesLeft = (((if (remaining < 0L) 0L else remaining) + 59999) / 60000).toInt()
                } else {
                    minutesLeft = null
                }
                // When undoDeadline returns null there is no label; otherwise isPersian picks one of
                // the two labels, which then goes through the formatter.
                if (minutesLeft != null) {
                    val formatter = viewModel as DateFormatter
                    val minutes = minutesLeft.toInt()
                    val persianLabel = "\u062d\u0630\u0641 \u062a\u0627 " + strings.formatMinutes(minutes)
                    val englishLabel = "Erased in " + strings.formatMinutes(minutes)
                    result = formatter.format(if (!strings.isPersian) englishLabel else persianLabel)
                }
                return result
            }
            else -> {
                // The code is first copied using the Context. Then SnackbarTask, built with
                // nowFlow and strings, is passed to launch with state. This mode returns
                // Unit rather than a string.
                val code = o as String
                (viewModel as Context).copyToClipboard(code)
                (state as CoroutineScope).launch(block = SnackbarTask(nowFlow as SnackbarHostState, strings, null, 9))
                return Unit
            }
        }
    }
}
