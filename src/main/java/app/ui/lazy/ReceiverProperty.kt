/*
 * Bound, no-argument property reference whose reflected form comes from Reflection.property0. Both
 * get and invoke return the State receiver's value for kinds 0 and 1, and the receiver's simple
 * class name for any other kind.
 */
package app.ui.lazy

import androidx.compose.runtime.State
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

class ReceiverProperty(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0(receiver, owner, name, signature, flags) {

    public override fun computeReflected(): KCallable<*> {
        return Reflection.property0(this)
    }

    override fun get(): Any? {
        when (kind) {
            0 -> {
                return (receiver as State<*>).value
            }

            1 -> {
                return (receiver as State<*>).value
            }

            else -> {
                return receiver.javaClass.simpleName
            }
        }
    }

    override fun invoke(): Any? {
        return get()
    }
}
