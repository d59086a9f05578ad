/*
 * Runs one of three suspend bodies chosen by caseIndex: a nested coroutineScope built from the
 * helper, a gesture loop on the ServiceContext, or a drag gesture loop whose callbacks all act on
 * the same Conversation.
 */
package app.bridge

import app.actions.DragHandler
import app.gestures.DragGestureLoop
import app.gestures.GestureDefaults
import app.gestures.runGestureLoop
import app.pointer.ServiceContext
import app.ui.ClickActionLambda
import app.values.ConstantLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ScreenLoadCoroutine(
    private val repository: ServiceContext,
    private val viewModel: Conversation,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                // coroutineScope suspends until the helper block and every child it launches
                // complete, so invoke returns only after that work ends.
                coroutineScope(
                    ScreenLoadCoroutineHelper(repository, viewModel, null, 0)
                )
            }
            1 -> {
                repository.runGestureLoop(ConversationGestureTask(viewModel, null, 0))
            }
            else -> {
                // Gesture loop whose callbacks act on the view model
                val startAction = DragStartAction(viewModel, 0)
                // The two ConversationAction instances differ only by index; index 1 goes to the
                // drag loop directly, index 0 wrapped in ClickActionLambda.
                val endAction = ConversationAction(viewModel, 0)
                val cancelAction = ConversationAction(viewModel, 1)
                val dragAction = DragHandler(9, viewModel)
                val threshold = GestureDefaults.threshold
                repository.runGestureLoop(
                    DragGestureLoop(ConstantLambda(13), Ref.ObjectRef<Any?>(), null, WrappedCallback(9, startAction), dragAction, cancelAction, ClickActionLambda(endAction, 14), null)
                )
            }
        }
    }
}
