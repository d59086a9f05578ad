/*
 * Acts as a flow collector whose kind, fixed at construction, picks one branch for every emitted
 * value, and payload is cast to whatever that branch needs, so a mismatched payload fails with
 * ClassCastException on the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.MotionDurationScaleImplForward
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class TaskRunner(val kind: Int, val payload: Any?) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                 run { val s = payload as WebPanelServer; s.broadcast(JSONObject().put("type", "refresh")) }
            }
            1 -> {
                 // The value must be a Pair of Booleans, and setValue runs only when the first one
                 // is true.
                 @Suppress("UNCHECKED_CAST") run { val (changed, self) = value as Pair<Boolean, Boolean>;
                     if (changed) (payload as MutableState<Boolean>).value = self }
            }
            2 -> {
                 run { MotionDurationScaleImplForward.setScaleFactor(payload, (value as Number).toFloat()) }
            }
            3 -> {
                 // A null value travels through the channel as the NULL surrogate
                 run { (payload as ProducerScope<Any>).channel.send(value ?: NULL) }
            }
            4 -> {
                 run { (payload as Ref.ObjectRef<Any?>).element = value; throw AbortFlowException(this) }
            }
            else -> {
                run {
            val s = payload as ComposeInputMethodManager
            // Below API 34 this branch does nothing.
            s.startStylusHandwriting() }
            }
        }
    }
}
