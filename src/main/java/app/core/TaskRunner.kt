/*
 * Acts as a flow collector whose kind, fixed at construction, picks one branch for every emitted
 * value, and payload is cast to whatever that branch needs, so a mismatched payload fails with
 * ClassCastException on the first emit.
 */
package app.core

import android.os.Build
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import m2.v1_2
import org.json.JSONObject

class TaskRunner(val kind: Int, val payload: Any?) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                 run { val s = payload as ParsedCode; s.broadcast(JSONObject().put("type", "refresh")) }
            }
            1 -> {
                 // The value must be a Pair of Booleans, and setValue runs only when the first one
                 // is true.
                 @Suppress("UNCHECKED_CAST") run { val (changed, self) = value as Pair<Boolean, Boolean>;
                     if (changed) (payload as b1.l1_2).setValue(self) }
            }
            2 -> {
                 run { (payload as v1_2).d.i((value as Number).toFloat()) }
            }
            3 -> {
                 // A null value travels through the channel as the NULL surrogate
                 run { (payload as n7.u_2).g.x(value ?: p7.c_2.b) }
            }
            4 -> {
                 run { (payload as kotlin.jvm.internal.v_2).d = value; throw p7.a_2(this) }
            }
            else -> {
                run {
            val s = payload as t0.i_2
            // Below API 34 this branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            s.f().startStylusHandwriting(s.d as View) } }
            }
        }
    }
}
