/*
 * Supplies the content block for a lazy list. invoke takes a LazyListScope, turns items into a row
 * list and registers one lazy item per row. That row list feeds the item count, the key and
 * content-type lookups and the ItemListScreen that draws each item, so all of them index the same
 * list. The constructor only stores the screen's state and callbacks, and nothing is read until
 * invoke runs.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.filter.Conversation
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import app.ui.ConversationViewModel as ChatSession

/**
 * Every constructor value except items is forwarded unchanged and in the same order to
 * ItemListScreen, so a value added here must also be added there.
 */
class MessageListContent(
    val items: List<*>,
    val startMessageIndex: Int,
    val context: Context,
    val scope: CoroutineScope,
    val drawerState: SnackbarHostState,
    val snackbarState: AppStrings,
    val onMenuPin: Function1<*, *>,
    val navController: ChatSession,
    val chatListVmTextAttachment: State<Any?>,
    val isImporting: MutableState<Any?>,
    val chatMembers: List<*>,
    val messageCallback: Tag,
    val copyChatToClipboard: MutableState<Any?>,
    val displayMessagingAppName: MutableState<Any?>,
    val coreTelephonyClient: MutableState<Any?>,
    val colorsSaver: MutableState<Any?>,
    val isSelectedStrategy: Conversation,
    val messageDetailVm: State<Any?>,
    val pinnedListState: State<Any?>,
    val snackbarHostTemplate: DateFormatter,
    val settingsViewBinding: MutableState<Any?>,
    val VIEW_BLOCK_POPUP_WINDOW: Function2<*, *, *>,
    val startGroupIndex: Set<*>,
    val featureFlag: Long?,
    val expandedNoteIndex: TextStyle,
    val scaleFactor: TextStyle,
    val text: MutableLongState,
    val rowState: MutableState<Any?>,
    val menuState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val sheetState: MutableState<Any?>,
    val editState: MutableState<Any?>,
    val confirmState: MutableState<Any?>,
    val busyState: MutableState<Any?>
) : (Any?) -> Any {
    override operator fun invoke(receiver: Any?): Any {
        // Any receiver other than a LazyListScope throws ClassCastException.
        val TripleModelProvider = receiver as LazyListScope
        val rows = items.toList()
        val keyMapper = SwitchMapper(6)
        val count = rows.size
        val key = { index: Int -> keyMapper(rows[index])!! }
        val contentType = { index: Int -> rows[index]!!.javaClass }
        // ItemListScreen receives rows rather than items, so the index given to each item matches
        // the list that the count was taken from.
        val itemScreen = ItemListScreen(
            rows, startMessageIndex, context, scope, drawerState, snackbarState, onMenuPin as (Any?) -> Any?, navController,
            chatListVmTextAttachment, isImporting, chatMembers as List<String>, messageCallback, copyChatToClipboard,
            displayMessagingAppName, coreTelephonyClient, colorsSaver, isSelectedStrategy, messageDetailVm,
            pinnedListState, snackbarHostTemplate, settingsViewBinding, VIEW_BLOCK_POPUP_WINDOW, startGroupIndex as Set<Long>,
            featureFlag, expandedNoteIndex, scaleFactor, text, rowState, menuState, dialogState, sheetState,
            editState, confirmState, busyState
        )
        TripleModelProvider.items(count, key, contentType, itemScreen as @Composable LazyItemScope.(Int) -> Unit)
        return Unit
    }
}
