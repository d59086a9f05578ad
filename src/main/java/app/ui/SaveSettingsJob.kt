/*
 * Holds two suspend jobs run against a coroutine scope: one saves an edited message text and, if
 * asked, refreshes its thread; the other animates a progress value to an end state and then calls
 * back.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import app.filter.Message
import kotlinx.coroutines.CoroutineScope

/** Updates a message and, when asked, refreshes the view model's thread afterwards. */
class SaveSettingsJob(
    private val viewModel: ConversationViewModel,
    private val message: Message,
    private val text: String,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageRepo.update(message, text)
        if (refresh) {
            // Runs only after the update has returned, and refreshes just the view model's current
            // thread.
            viewModel.threadRepo.refresh(listOf(viewModel.threadId))
        }
    }
}

/** Animates to fully shown or hidden, then runs the callback. */
class AnimateProgressJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val visible: Boolean,
    private val animationSpec: AnimationSpec<Float>,
    private val onFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(if (visible) 1f else 0f, animationSpec)
        // Reached only when animateTo completes; a cancelled animation throws
        // CancellationException and skips the callback.
        onFinished()
    }
}
