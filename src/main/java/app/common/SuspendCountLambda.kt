/*
 * A suspend-style lambda with three branches picked by lambdaId: invoke builds a fresh instance bound
 * to the completion in p3 and runs its invokeSuspend at once, and invokeSuspend does the work.
 * Branch 0 sets a captured flag, branch 2 calls SliderState.gestureEndAction, and branch 1 counts conversations per
 * category and returns the map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import app.filter.Conversation
import app.filter.SmsCategories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure

import androidx.compose.material3.SliderState

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class SuspendCountLambda : SuspendLambda, (Any?, Any?, Any?) -> Any? {
    val lambdaId: Int
    var capturedVal1: Any? = null

    /**
     * Always gives branch 1, with capturedVal1 left null until invoke sets the conversation list.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        lambdaId = 1
    }

    constructor(capturedVal1: Any?, completion: Continuation<Any?>?, lambdaId: Int) : super(3, completion) {
        this.lambdaId = lambdaId
        this.capturedVal1 = capturedVal1
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val completion = p3 as Continuation<Any?>
                SuspendCountLambda(capturedVal1 as Ref.BooleanRef, completion, 0).invokeSuspend(Result.success(Unit))
                return Unit
            }
            1 -> {
                val conversations = p1 as List<*>
                val completion = p3 as Continuation<Any?>
                // Unlike branches 0 and 2, this branch returns invokeSuspend's result, the counts
                // map.
                val task = SuspendCountLambda(3, completion)
                task.capturedVal1 = conversations
                return task.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val completion = p3 as Continuation<Any?>
                SuspendCountLambda(capturedVal1 as SliderState, completion, 2).invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (lambdaId) {
            0 -> {
                result.throwOnFailure()
                (capturedVal1 as Ref.BooleanRef).element = true
                return Unit
            }
            1 -> {
                val conversations = capturedVal1 as List<Conversation>
                result.throwOnFailure()
                return buildMap<String, Int> {
                    for (category in SmsCategories.orderedCategories) {
                        val key = SmsCategories.toKey(category)
                        // Rule-based categories ignore customCategoryId; the others count only
                        // exact matches with no custom id, so a conversation with a custom
                        // category never adds to them.
                        put(key, conversations.count { conversation ->
                            if (SmsCategories.hiddenCategories.contains(category)) {
                                SmsCategories.matchesConversation(category, conversation)
                            } else {
                                conversation.category == category && conversation.customCategoryId == null
                            }
                        })
                    }
                    val customIds = ArrayList<Long>()
                    for (conversation in conversations) {
                        val customId = conversation.customCategoryId
                        if (customId != null) {
                            customIds.add(customId)
                        }
                    }
                    // Custom categories are counted under their id with a "c:" prefix
                    for (entry in customIds.groupingBy { it }.eachCount().entries) {
                        val customId = (entry.key as Number).toLong()
                        val count = (entry.value as Number).toInt()
                        // An entry with key 5 and value 2 is stored as "c:5" with count 2, next to
                        // the plain category keys.
                        put("c:$customId", count)
                    }
                }
            }
            else -> {
                result.throwOnFailure()
                (capturedVal1 as SliderState).gestureEndAction.invoke()
                return Unit
            }
        }
    }
}
