/*
 * Bundles several unrelated two-argument callbacks into one class: six captured slots plus a kind
 * selector, and invoke casts the slots back to their real types according to kind. Most kinds are
 * composable bodies that take a Composer and changed flags. They run only when the composer says
 * the body must execute, and otherwise skip to the group end. Kind 2 instead handles a chosen time
 * and repeat interval. Composable kinds open and close nodes and replace groups in strict pairs,
 * and remember action lambdas so they are rebuilt only when their inputs change; the secondary
 * constructors put each argument in the slot its kind reads.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import app.ui.ChatRepository as SyncController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.SpacerKtForward
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.RecomposeScopeImplKtForward
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScopeInstanceForward
import androidx.compose.material3.SnackbarHostKtForward
import androidx.compose.runtime.SnapshotStateKtForward
import app.ui.ConversationViewModel as ChatSession

/**
 * Each slot holds a value whose type depends on kind. invoke casts without checking, so a slot
 * filled with the wrong type throws ClassCastException when the callback runs, not at
 * construction.
 */
class ScreenContentLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val capturedFifth: Any?,
    val capturedSixth: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Builds the kind 2 callback by reordering the arguments: viewModel goes to the first slot,
     * coroutineScope to the second, strings to the third, hostState to the fourth, showDialog to
     * the fifth and dateFormatter to the sixth, which is exactly where the kind 2 branch reads
     * them.
     */
    constructor(
        showDialog: MutableState<Boolean>,
        viewModel: ChatSession,
        dateFormatter: DateFormatter,
        strings: AppStrings,
        coroutineScope: CoroutineScope,
        hostState: SnackbarHostState,
    ) : this(
        viewModel,
        coroutineScope,
        strings,
        hostState,
        showDialog,
        dateFormatter,
        2,
    )

    /**
     * Passes every argument through in its own position, with strings typed as AppStrings and
     * placed in the third slot; the caller chooses kind.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        strings: AppStrings,
        sixth: Any?,
        kind: Int,
    ) : this(
        first,
        second,
        strings,
        fourth,
        fifth,
        sixth,
        kind,
    )

    /**
     * Stores text in the second slot and the three actions in the third to fifth; the Int before
     * kind is dropped and never stored.
     */
    constructor(
        first: Any?,
        text: String,
        firstAction: Function<*>,
        secondAction: Function<*>,
        thirdAction: Function<*>,
        last: Any?,
        unused: Int,
        kind: Int,
    ) : this(
        first,
        text,
        firstAction,
        secondAction,
        thirdAction,
        last,
        kind,
    )

    /**
     * Dispatches on kind; every branch returns Unit, and any kind other than 0 to 5 falls to the
     * else branch.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Kind 0 is the root content: nav host, lock screen or prompts, snackbars.
                rootContent(capturedFirst as SyncController, capturedSecond as Tag, capturedThird as AppStrings, capturedFourth as SnackbarHostState,
                    capturedFifth as State<SettingsState>, capturedSixth as State<Boolean>, p1 as Composer, p2 as Int)
                return Unit
            }
            }

            1 -> {
                val message = capturedFirst as MessageItem
                val store = capturedSecond as StickerRepository
                val str = capturedThird as String
                val onClick = capturedFourth as () -> Unit
                val onLongClick = capturedFifth as (Any?) -> Unit
                val onPackClick = capturedSixth as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The undo-pending flag is captured by value, so the click action must be
                    // rebuilt whenever the message status moves into or out of PENDING_UNDO.
                    val isPendingUndo = message.status == MessageStatus.PENDING_UNDO
                    // Bitwise or makes every changed call run, which keeps the composer's slot
                    // reads in step; a short-circuit or would skip the later checks.
                    val inputChanged = composer.changed(isPendingUndo) or
                        composer.changed(onClick) or
                        composer.changed(onLongClick) or
                        composer.changed(str)
                    var rememberedValue = composer.rememberedValue()
                    if (inputChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = PinnedListContentAction(
                            isPendingUndo,
                            onClick,
                            onLongClick,
                            str,
                        )
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered action takes the place of the raw onClick, while onPackClick
                    // is passed straight through.
                    EmojiIcon.Content(
                        store,
                        str,
                        rememberedValue as () -> Unit,
                        onPackClick,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val viewModel = capturedFirst as ChatSession
                val coroutineScope = capturedSecond as CoroutineScope
                val showDialog = capturedFifth as MutableState<Boolean>
                val hostState = capturedFourth as SnackbarHostState
                val strings = capturedThird as AppStrings
                val dateFormatter = capturedSixth as DateFormatter
                // This kind is not composable: p1 is the chosen time and p2 the repeat interval.
                val time = p1 as Long
                val repeat = p2 as RepeatInterval
                // The task is launched in the view model's scope, so its lifetime follows the view
                // model rather than the UI coroutineScope.
                viewModel.viewModelScope.launch(
                    block = ResumableTask(viewModel, time, repeat, null, 0) as suspend CoroutineScope.() -> Unit
                )
                // The dialog closes right after the launch, without waiting for the task to
                // finish.
                showDialog.value = false
                // A second coroutine in the UI scope receives hostState, strings, dateFormatter
                // and the same time.
                coroutineScope.launch(
                    block = LabelSuspendAction(hostState, strings, dateFormatter, time, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            3 -> {
                val text = capturedFirst as String
                val secondaryText = capturedSecond as String
                val onSubmit = capturedThird as () -> Unit
                val onTextChange = capturedFourth as (Any?) -> Unit
                val onSecondaryTextChange = capturedFifth as (Any?) -> Unit
                val options = capturedSixth as EntryOptions
                val composer = p1 as Composer
                // Forwards all six slots unchanged. p2 is never read; the last argument is
                // computed from the constant 1 instead.
                TrashScreenKt.EntryForm(
                    text,
                    secondaryText,
                    onSubmit,
                    onTextChange,
                    onSecondaryTextChange,
                    options,
                    composer,
                    RecomposeScopeImplKtForward.updateChangedFlags(1)
                )
                return Unit
            }

            4 -> {
                // Kind 4 is the lock screen's keypad.
                pinKeypad(capturedFirst as (Int) -> Unit, capturedSecond as DateFormatter, capturedThird as AppStrings, capturedFourth as ColorScheme,
                    capturedFifth as (() -> Unit)?, capturedSixth as () -> Unit, p1 as Composer, p2 as Int)
                return Unit
            }

            5 -> {
                val contactsState = capturedFirst as ContactsState
                val text = capturedSecond as String
                val onTextChange = capturedThird as (Any?) -> Unit
                val firstAction = capturedFourth as () -> Unit
                val secondAction = capturedFifth as () -> Unit
                val thirdAction = capturedSixth as () -> Unit
                val composer = p1 as Composer
                // Forwards the six slots to ContactsScreen; as in kind 3, p2 is not read.
                TrashScreenKt.ContactsScreen(
                    contactsState,
                    text,
                    onTextChange,
                    firstAction,
                    secondAction,
                    thirdAction,
                    composer,
                    RecomposeScopeImplKtForward.updateChangedFlags(9)
                )
                return Unit
            }

            else -> {
                // Kind 6 and any other unlisted value end up here.
                val coroutineScope = capturedFirst as CoroutineScope
                val store = capturedSecond as StickerRepository
                val pack = capturedFourth as StickerPack
                val visibleState = capturedFifth as MutableState<Boolean>
                val strings = capturedThird as AppStrings
                val icon = capturedSixth as IconSpec
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The click action is rebuilt only when the scope, store or pack instance
                    // changes; otherwise the remembered one is reused.
                    val inputChanged = composer.changedInstance(coroutineScope) or
                        composer.changedInstance(
                            store
                        ) or
                        composer.changedInstance(pack)
                    var rememberedValue = composer.rememberedValue()
                    if (inputChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = ScanAction(coroutineScope, store, pack, visibleState, 17)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered action is the click handler, and the button's content is a
                    // composable built from strings and icon. The other optional parameters are
                    // passed as null or false.
                    x0.w2_2.f(
                        rememberedValue as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableLambdaKtForward.rememberComposableLambda(
                            721505372, true,
                            ButtonContent(
                                strings,
                                icon,
                                2
                            ),
                            composer, 0
                        ),
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

}
