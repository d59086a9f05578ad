/*
 * Renders a full chat screen as a column with three parts: a top bar, a weighted message list area
 * and a bottom bar. Every piece of state comes from the caller as a shared State or MutableState
 * holder and is stored in a field. Callbacks passed to child composables write back into those
 * same holders, so the caller sees each change and the screen recomposes. Selection mode (activeId
 * non-null) takes priority over search mode (isDialogOpen true) in both the top and bottom bars.
 * The regular top bar and the input bar appear only when neither mode is active.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.filter.AttachmentSource as ChatBackground
import app.filter.ChatError
import app.filter.Conversation
import app.filter.RiskLevel
import app.filter.ContactInfo as SecureRequest
import app.filter.ReferralStatus as SecureState
import app.filter.SettingsState
import app.filter.SimCard as SimSlot
import app.settings.hasCustomBackground
import kotlinx.coroutines.CoroutineScope
import app.ui.Tag as ChatEntry
import app.ui.ConversationViewModel as ChatSession

/**
 * A composable lambda over ColumnScope, built as a class so the caller can pass this large set of
 * holders once and Compose can invoke it.
 */
class ChatScreenContent : @Composable (ColumnScope) -> Unit {
    val conversation: Conversation
    val isEnabled: Boolean
    val onBack: () -> Unit
    val context: Context
    val textSize: Int
    val chatViewModel: ChatSession
    /**
     * Used in the bottom bar as the search match list: its size and lastIndex drive the position
     * label and the next-match button.
     */
    val messages: List<Any>
    val resources: AppStrings
    val formatter: DateFormatter
    val navigation: CoroutineScope
    val sheetState: SnackbarHostState
    val actions: ChatEntry
    val uiState: MutableState<SettingsState>
    val isRefreshing: Boolean
    /**
     * A non-null value means selection mode. It chooses the selection top and bottom bars and
     * attaches the tap handler that clears it.
     */
    val activeId: MutableState<Long?>
    /**
     * Only the selection range of this value is read here, to get the count shown in the selection
     * top bar.
     */
    val tintColor: MutableState<TextFieldValue>
    /**
     * True while search mode is open. dialogText holds its query and pageIndex the current match
     * offset.
     */
    val isDialogOpen: MutableState<Boolean>
    val dialogText: MutableState<String>
    /**
     * Valid range is 0 to messages.lastIndex. The previous and next buttons are enabled only while
     * a step stays inside that range.
     */
    val pageIndex: MutableIntState
    val pendingCount: MutableState<Int>
    val draftText: MutableState<Boolean>
    val downloadState: MutableState<SecureRequest?>
    val onItemClick: (Any) -> Unit
    val selection: MutableState<Boolean>
    val scrollState: MutableState<Boolean>
    val isExpanded: MutableState<Boolean>
    /**
     * Read-only here. A non-null value shows ChatErrorDialog over the regular top bar.
     */
    val errorState: State<ChatError?>
    val retryCount: MutableState<Int?>
    /**
     * Holds the text size while a pinch is in progress. A non-null value shows the size pill over
     * the list.
     */
    val headerState: MutableState<Int?>
    val listStyle: LazyListState
    val pinnedItems: List<Any>
    val hiddenItems: List<Any>
    val loadingState: State<Any?>
    val typingState: State<List<SimSlot>>
    val presenceState: State<Boolean>
    val mentionedUsers: Set<Any>
    val lastReadId: Long?
    val startTime: TextStyle
    val endTime: TextStyle
    val replyTarget: MutableState<Boolean>
    val sendStatus: MutableState<Any?>
    val onLongPress: (Any, Any) -> Unit
    val focusState: MutableLongState
    val inputState: MutableState<Boolean>
    val emojiState: MutableState<Boolean>
    val attachmentState: MutableState<Boolean>
    val previewState: MutableState<Boolean>
    val menuState: MutableState<Boolean>
    /**
     * While false, the loading indicator may show. While true, the empty state is considered
     * instead.
     */
    val canSend: State<Boolean>
    /**
     * Only its emptiness is read, to decide whether the empty-chat placeholder appears once
     * loading is done.
     */
    val onRetry: MutableState<List<Any>>
    val typography: ColorScheme
    val colors: AppColors
    /**
     * Toggled from the input bar. While true, the quick reactions row is drawn above it.
     */
    val isSearching: MutableState<Boolean>
    val onExpand: MutableState<Boolean>
    val onSelect: MutableState<Boolean>
    val onDismiss: MutableState<Boolean>

    /**
     * Only stores each argument. Holders are kept by reference, so writes made here and by the
     * caller affect the same state.
     */
    constructor(conversation: Conversation, isEnabled: Boolean, onBack: () -> Unit, context: Context, textSize: Int, chatViewModel: ChatSession, messages: List<Any>, resources: AppStrings, formatter: DateFormatter, navigation: CoroutineScope, sheetState: SnackbarHostState, actions: ChatEntry, uiState: MutableState<SettingsState>, isRefreshing: Boolean, activeId: MutableState<Long?>, tintColor: MutableState<TextFieldValue>, isDialogOpen: MutableState<Boolean>, dialogText: MutableState<String>, pageIndex: MutableIntState, pendingCount: MutableState<Int>, draftText: MutableState<Boolean>, downloadState: MutableState<SecureRequest?>, onItemClick: (Any) -> Unit, selection: MutableState<Boolean>, scrollState: MutableState<Boolean>, isExpanded: MutableState<Boolean>, errorState: State<ChatError?>, retryCount: MutableState<Int?>, headerState: MutableState<Int?>, listStyle: LazyListState, pinnedItems: List<Any>, hiddenItems: List<Any>, loadingState: State<Any?>, typingState: State<List<SimSlot>>, presenceState: State<Boolean>, mentionedUsers: Set<Any>, lastReadId: Long?, startTime: TextStyle, endTime: TextStyle, replyTarget: MutableState<Boolean>, sendStatus: MutableState<Any?>, onLongPress: (Any, Any) -> Unit, focusState: MutableLongState, inputState: MutableState<Boolean>, emojiState: MutableState<Boolean>, attachmentState: MutableState<Boolean>, previewState: MutableState<Boolean>, menuState: MutableState<Boolean>, canSend: State<Boolean>, onRetry: MutableState<List<Any>>, typography: ColorScheme, colors: AppColors, isSearching: MutableState<Boolean>, onExpand: MutableState<Boolean>, onSelect: MutableState<Boolean>, onDismiss: MutableState<Boolean>) {
        this.conversation = conversation
        this.isEnabled = isEnabled
        this.onBack = onBack
        this.context = context
        this.textSize = textSize
        this.chatViewModel = chatViewModel
        this.messages = messages
        this.resources = resources
        this.formatter = formatter
        this.navigation = navigation
        this.sheetState = sheetState
        this.actions = actions
        this.uiState = uiState
        this.isRefreshing = isRefreshing
        this.activeId = activeId
        this.tintColor = tintColor
        this.isDialogOpen = isDialogOpen
        this.dialogText = dialogText
        this.pageIndex = pageIndex
        this.pendingCount = pendingCount
        this.draftText = draftText
        this.downloadState = downloadState
        this.onItemClick = onItemClick
        this.selection = selection
        this.scrollState = scrollState
        this.isExpanded = isExpanded
        this.errorState = errorState
        this.retryCount = retryCount
        this.headerState = headerState
        this.listStyle = listStyle
        this.pinnedItems = pinnedItems
        this.hiddenItems = hiddenItems
        this.loadingState = loadingState
        this.typingState = typingState
        this.presenceState = presenceState
        this.mentionedUsers = mentionedUsers
        this.lastReadId = lastReadId
        this.startTime = startTime
        this.endTime = endTime
        this.replyTarget = replyTarget
        this.sendStatus = sendStatus
        this.onLongPress = onLongPress
        this.focusState = focusState
        this.inputState = inputState
        this.emojiState = emojiState
        this.attachmentState = attachmentState
        this.previewState = previewState
        this.menuState = menuState
        this.canSend = canSend
        this.onRetry = onRetry
        this.typography = typography
        this.colors = colors
        this.isSearching = isSearching
        this.onExpand = onExpand
        this.onSelect = onSelect
        this.onDismiss = onDismiss
    }

    /**
     * The scope argument is not read. Layout comes from the inner Column, whose systemBarsPadding
     * and imePadding keep both bars clear of system bars and the on-screen keyboard.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
            // Top bar: selection mode, search mode or the regular chat bar
            if (activeId.value != null) {
                // The count is 0 for a collapsed range, otherwise its length. For example, a
                // selection from 3 to 7 gives 4.
                val range = tintColor.value.selection
                SelectionTopBar(
                    if (range.collapsed) 0 else range.length,
                    { activeId.value = null }
                )
            } else if (isDialogOpen.value) {
                // Callbacks in order: update the query, close search, and reset to the first
                // match. Closing also clears the query, so no stale match label remains on the
                // next open.
                SearchTopBar(
                    dialogText.value,
                    { dialogText.value = it },
                    {
                        isDialogOpen.value = false
                        dialogText.value = ""
                    },
                    { pageIndex.intValue = 0 }
                )
            } else {
                // Gets the conversation, pending count, enabled flag and current secure request.
                // The lambdas open contact info, open search, or set draftText to true.
                ChatTopBar(
                    conversation,
                    pendingCount.value,
                    isEnabled,
                    onBack,
                    { openContactInfo(context, conversation) },
                    { isDialogOpen.value = true },
                    { draftText.value = true },
                    downloadState.value
                ) {
                    // Receives the same holders as the screen, so actions picked from this menu
                    // take effect on the rest of the screen directly.
                    ChatTopBarActions(
                        conversation,
                        chatViewModel,
                        navigation,
                        sheetState,
                        resources,
                        context,
                        onItemClick,
                        onBack,
                        draftText,
                        pendingCount,
                        isDialogOpen,
                        downloadState,
                        selection,
                        scrollState,
                        isExpanded
                    )
                }
                // The banner appears only for a request that exists and is not ACTIVE. A request
                // with status ACTIVE, or no request, shows nothing.
                val secureRequest = downloadState.value?.takeIf { it.status != SecureState.ACTIVE }
                if (secureRequest != null) {
                    SecureSessionBanner(
                        secureRequest,
                        conversationTitle(conversation, formatter),
                        chatViewModel::acceptSecure,
                        chatViewModel::declineSecure,
                        { selection.value = true }
                    )
                }
                // Shown whenever pendingCount is above 0. Confirming sets scrollState to true. The
                // same count also feeds the top bar and the input bar.
                if (pendingCount.value > 0) {
                    PendingSendDialog(
                        pendingCount.value,
                        { scrollState.value = true }
                    )
                }
                // Visibility follows errorState alone. Dismissing clears retryCount, which this
                // code does not use to hide the dialog.
                val error = errorState.value
                if (error != null) {
                    ChatErrorDialog(
                        error,
                        { retryCount.value = null }
                    )
                }
            }

            // The saved background is used only when hasCustomBackground accepts the settings.
            // Otherwise ChatBackground.NONE is drawn.
            val background = if (hasCustomBackground(uiState.value)) {
                uiState.value.background
            } else {
                ChatBackground.NONE
            }
            // Remembered outside the Box so the painter is tied to the chosen background and
            // reused by the chatBackground modifier below.
            val backgroundPainter = rememberChatBackground(background)
            // weight(1f) lets the list take all height between the two bars. A pinch reports
            // intermediate sizes to headerState and hands the final size to setTextSize.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .pinchTextSize(
                        textSize,
                        onLive = { headerState.value = it },
                        onDone = chatViewModel::setTextSize
                    )
            ) {
                // Tapping the list leaves selection mode
                val tapModifier = if (activeId.value != null) {
                    // Keyed on Unit, so the tap detector is not restarted on recomposition. It
                    // disappears when activeId becomes null, because the modifier is then plain
                    // Modifier.
                    Modifier.pointerInput(Unit) {
                        detectTapGestures { activeId.value = null }
                    }
                } else {
                    Modifier
                }
                // Maps the spacing setting by ordinal: 0 gives 3 dp, 1 gives 6 dp, 2 gives 10 dp.
                // Any other ordinal throws NoWhenBranchMatchedException.
                val spacing = when (uiState.value.messageSpacing.ordinal) {
                    0 -> 3
                    1 -> 6
                    2 -> 10
                    else -> throw NoWhenBranchMatchedException()
                }
                // The background and its opacity are drawn behind the items. The tap modifier is
                // chained last, so it applies only while selection mode is on.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .chatBackground(background, uiState.value.backgroundOpacity, backgroundPainter)
                        .then(tapModifier),
                    state = listStyle,
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(spacing.dp)
                ) {
                    // Items get the same activeId, tintColor, dialogText and pending count used by
                    // the bars. Selecting or searching inside the list therefore drives the bars
                    // above and below.
                    chatMessageItems(
                        pinnedItems,
                        textSize,
                        context,
                        navigation,
                        sheetState,
                        resources,
                        onItemClick,
                        chatViewModel,
                        loadingState,
                        uiState,
                        hiddenItems,
                        actions,
                        replyTarget,
                        activeId,
                        tintColor,
                        sendStatus,
                        conversation,
                        typingState,
                        presenceState,
                        formatter,
                        pendingCount,
                        onLongPress,
                        mentionedUsers,
                        lastReadId,
                        startTime,
                        endTime,
                        focusState,
                        inputState,
                        emojiState,
                        attachmentState,
                        previewState,
                        menuState,
                        isExpanded,
                        dialogText
                    )
                }
                // Called on every composition, before the branch, so its remembered state persists
                // whichever branch runs.
                val showLoading = rememberDelayedVisibility(!canSend.value)
                // The indicator needs both canSend to be false and showLoading to be true. With
                // canSend false but showLoading false, nothing is drawn.
                if (!canSend.value) {
                    if (showLoading) {
                        LoadingIndicator(Modifier.align(Alignment.TopCenter))
                    }
                } else if (onRetry.value.isEmpty()) {
                    // Shown only after loading, and only when onRetry is empty. It is centred over
                    // the list area.
                    EmptyState(
                        "chat",
                        resources.emptyChatTitle,
                        resources.emptyChatSubtitle,
                        Modifier.align(Alignment.Center)
                    )
                }
                // Always present, pinned to the bottom-end corner and driven by the same list
                // state as the LazyColumn.
                ScrollToBottomButton(
                    listStyle,
                    Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 12.dp),
                    true
                )
                // Live text size while pinching
                val liveSize = headerState.value
                // The label joins the localized text-size title with the number formatted by
                // localizeNumber. For example, a pinch at 18 shows the title, a colon and 18 in
                // local digits.
                if (liveSize != null) {
                    Text(
                        text = resources.textSizeLabel + ": " + formatter.localizeNumber(liveSize),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 12.dp)
                            .clip(RoundedCornerShape(50))
                            .background(typography.inverseSurface)
                            .padding(horizontal = 14.dp, vertical = 7.dp),
                        style = appTextStyle(13, FontWeight.Medium, typography.inverseOnSurface)
                    )
                }
            }

            // Bottom area: selection actions, search navigation, notices or the input bar
            if (activeId.value != null) {
                // Selection mode replaces the input bar entirely. No search, warning or input
                // appears while activeId is set.
                SelectionBottomBar()
            } else if (isDialogOpen.value) {
                // The label stays null while the query is blank. It shows the no-results text when
                // the query is non-blank and messages is empty.
                var label: String? = null
                if (!dialogText.value.isBlank()) {
                    label = if (messages.isEmpty()) {
                        resources.noSearchResults
                    } else {
                        // The position counts down from the total. With 5 matches, pageIndex 0
                        // gives searchPosition(5, 5) and pageIndex 2 gives searchPosition(3, 5).
                        // The result then has its digits localized.
                        formatter.localizeDigits(
                            resources.searchPosition(messages.size - pageIndex.intValue, messages.size)
                        )
                    }
                }
                val index = pageIndex.intValue
                // Previous is enabled when pageIndex is above 0 and decrements it. Next is enabled
                // while pageIndex is below lastIndex and increments it. With 5 matches at index 4,
                // only previous is enabled.
                SearchNavigationBar(
                    label,
                    pageIndex.intValue > 0,
                    index >= 0 && index < messages.lastIndex,
                    { pageIndex.intValue -= 1 },
                    { pageIndex.intValue += 1 }
                )
            } else if (uiState.value.warnDangerousSenders && conversation.phishing == RiskLevel.DANGEROUS) {
                // This notice requires both the warn setting and a DANGEROUS risk level. When
                // shown, it replaces the input bar even if the conversation can be replied to.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppIcon("block", size = 16.dp, tint = colors.error)
                    Text(resources.dangerousSenderNotice, style = appTextStyle(12, color = colors.error))
                }
            } else if (conversation.canReply) {
                // This row appears only while isSearching is true. The input bar's toggle callback
                // flips that flag.
                if (isSearching.value) {
                    // Quick reactions row
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 14.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The inner row takes weight 1f and scrolls horizontally, so a long
                        // reaction list never pushes the expand button off screen.
                        Row(
                            modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each tap passes that reaction string to insertReaction. The row
                            // itself keeps no state.
                            for (reaction in resources.quickReactions) {
                                Text(
                                    reaction,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .clickable { chatViewModel.insertText(reaction) }
                                        .padding(6.dp),
                                    style = appTextStyle(22)
                                )
                            }
                        }
                        // Sets onExpand to true. The caller reacts to that flag, and it is not
                        // reset here.
                        AppIconButton(
                            "expand_more",
                            { onExpand.value = true },
                            resources.moreReactions,
                            tint = colors.iconTint
                        )
                    }
                }
                // currentSlot is the first entry whose slotIndex matches selectedSlot, or null
                // when none matches.
                val inputValue = chatViewModel.textFieldValue
                val currentSlot = typingState.value.firstOrNull { it.slotIndex == chatViewModel.cursor }
                // A negative slot is passed as 0 to the placeholder. For example, -1 becomes 0,
                // while 1 stays 1.
                val slot = chatViewModel.cursor
                // The fourth argument is true when more than one SimSlot exists or presenceState
                // is true. Sending passes replyTarget, so the view model can read it.
                // Send-with-enter comes from settings.
                ChatInputBar(
                    inputValue,
                    chatViewModel::setTextFieldValue,
                    inputPlaceholder(resources, formatter, currentSlot, if (slot < 0) 0 else slot),
                    typingState.value.size > 1 || presenceState.value,
                    { replyTarget.value = true },
                    { chatViewModel.sendMessage(navigation, sheetState, resources, actions, replyTarget) },
                    { chatViewModel.openAttachments(uiState, sendStatus, onSelect) },
                    { isSearching.value = !isSearching.value },
                    { onDismiss.value = true },
                    uiState.value.sendWithEnter,
                    pendingCount.value > 0,
                    isRefreshing
                )
            } else {
                // Reached only when the conversation cannot be replied to and no other bottom
                // state applies. It uses the same error-coloured layout as the dangerous-sender
                // notice.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppIcon("block", size = 16.dp, tint = colors.error)
                    Text(resources.cannotReplyNotice, style = appTextStyle(12, color = colors.error))
                }
            }
        }
    }
}
