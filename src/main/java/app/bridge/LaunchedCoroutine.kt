/*
 * The two tasks that MultiTaskCoroutine kind 0 starts undispatched in its scope: kind 1 runs the
 * first one, kind 2 the second, each a suspending block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class LaunchedCoroutine(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LaunchedCoroutine(first, second, completion as Continuation<Any?>, kind)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as LaunchedCoroutine).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1: the task suspended and has now finished; its result ends this body.
        if (label == 1) return result.getOrThrow()
        result.getOrThrow()
        label = 1
        val task = (if (kind == 1) first else second) as Function1<Continuation<Any?>, Any?>
        return task.invoke(this)
    }
}
