package app.ui

import androidx.compose.foundation.background
import androidx.compose.material3.AndroidMenu_androidKtForward.DropdownMenuItem
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.model.AddressRules
import app.filter.Conversation
import app.model.MenuChoice

/**
 * Emits a conversation's menu entries in a fixed order: search, pin, mute, a counter entry, a
 * choice entry, archive, star, an optional add-contact entry, block and delete. Plain entries go
 * through Components.MenuItem with onDismiss and their own callback, while the counter and choice
 * entries are built with DropdownMenuItem. Labels and icons flip with the pinned, muted and archived
 * flags, so one callback serves both directions of each toggle.
 */
class ConversationMenuContent(
    val strings: AppStrings,
    val onSearch: () -> Any?,
    val conversation: Conversation,
    val onTogglePin: () -> Any?,
    val onToggleMute: () -> Any?,
    val colorScheme: ColorScheme,
    val onDismiss: () -> Any?,
    val onCounterItem: () -> Any?,
    val onChoiceItem: () -> Any?,
    val onToggleArchive: () -> Any?,
    val onStar: () -> Any?,
    val onAddContact: () -> Any?,
    val appColors: AppColors,
    val onBlock: () -> Any?,
    val onDelete: () -> Any?,
    val count: Int,
    val dateFormatter: DateFormatter,
    val choice: MenuChoice
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = p3 as Int
        // The body runs only when composer.shouldExecute returns true. Its first argument is false
        // only when bits 0x11 of changed equal 16: changed = 16 gives false, while 17 or 0 give true.
        // Otherwise composer.skipToGroupEnd() is called and nothing is emitted.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val searchLabel = strings.search
            val unpinLabel = strings.unpin
            val pinLabel = strings.pin
            val unmuteLabel = strings.unmute
            val muteLabel = strings.mute
            val pinIcon = if (conversation.pinned) "keep_off" else "push_pin"

            // Search, mute, star and add-contact pass 6 where pin and archive pass 0. All of these
            // pass 0L as the color and 4 last.
            Components.MenuItem(onDismiss, appColors, "search", searchLabel, 0L, onSearch, composer, 6, 4)
            Components.MenuItem(onDismiss, appColors, pinIcon, if (conversation.pinned) unpinLabel else pinLabel, 0L, onTogglePin, composer, 0, 4)
            Components.MenuItem(onDismiss, appColors, if (conversation.muted) "notifications" else "notifications_off", if (conversation.muted) unmuteLabel else muteLabel, 0L, onToggleMute, composer, 6, 4)

            val colors = colorScheme
            val background = Modifier.background(colors.primaryContainer, RectangleShape)
            val counterText = rememberComposableLambda(291829938, true, MenuLabel(strings, colors, 2), composer, 0)
            val counterChanged = composer.changed(onDismiss) or composer.changed(onCounterItem)
            // A new MenuAction is built only when composer.changed reports onDismiss or onCounterItem
            // as changed, or when rememberedValue() returns the Composer.Empty marker. The new action
            // is then handed to updateRememberedValue; otherwise the remembered object is reused.
            var counterAction = composer.rememberedValue()
            if (counterChanged || counterAction === Composer.Empty) {
                counterAction = MenuAction(onDismiss, onCounterItem, 0)
                composer.updateRememberedValue(counterAction)
            }
            DropdownMenuItem(
                counterText,
                counterAction as () -> Any?,
                background,
                rememberComposableLambda(64314255, true, MenuIcon(colors, 0), composer, 0),
                rememberComposableLambda(-11524306, true, { c: Composer, _: Int -> menuCount(count, dateFormatter, colors, c) }, composer, 0),
                false, null, null, null, composer, 27654, 480
            )

            // The choice entry repeats the counter pattern with MenuAction index 1 and
            // onChoiceItem, but passes no background, and its icon and trailing pieces depend on
            // choice.
            val choiceText = rememberComposableLambda(-53917349, true, MenuLabel(strings, colors, 3), composer, 0)
            val choiceChanged = composer.changed(onDismiss) or composer.changed(onChoiceItem)
            var choiceAction = composer.rememberedValue()
            if (choiceChanged || choiceAction === Composer.Empty) {
                choiceAction = MenuAction(onDismiss, onChoiceItem, 1)
                composer.updateRememberedValue(choiceAction)
            }
            DropdownMenuItem(
                choiceText,
                choiceAction as () -> Any?,
                null,
                rememberComposableLambda(346843384, true, { c: Composer, _: Int -> menuChoiceIcon(choice, appColors, c) }, composer, 0),
                rememberComposableLambda(480430295, true, { c: Composer, _: Int -> menuChoiceMark(choice, strings, appColors, c) }, composer, 0),
                false, null, null, null, composer, 27654, 484
            )

            val archiveLabel = strings.archive
            val unarchiveLabel = strings.unarchive
            val archiveIcon = if (conversation.archived) "unarchive" else "archive"

            Components.MenuItem(onDismiss, appColors, archiveIcon, if (conversation.archived) unarchiveLabel else archiveLabel, 0L, onToggleArchive, composer, 0, 4)

            Components.MenuItem(
                onDismiss, appColors, "star", strings.star, 0L, onStar, composer, 6,
                4
            )
            // The add-contact entry is offered only when no contact is saved and the address allows it
            if (!conversation.isContact) {
                if (AddressRules.isSaveable(conversation.firstAddress())) {
                    // Both outcomes that skip the entry use the same key 893171040, and every
                    // branch is closed by the single composer.endReplaceGroup() below, so each
                    // branch needs its own startReplaceGroup call.
                    composer.startReplaceGroup(1138576249)
                    Components.MenuItem(onDismiss, appColors, "person_add", strings.addContact, 0L, onAddContact, composer, 6, 4)
                } else {
                    composer.startReplaceGroup(893171040)
                }
            } else {
                composer.startReplaceGroup(893171040)
            }
            composer.endReplaceGroup()

            // Block and delete are the only entries tinted with appColors.danger.
            Components.MenuItem(onDismiss, appColors, "block", strings.block, appColors.danger, onBlock, composer, 6, 0)
            Components.MenuItem(onDismiss, appColors, "delete", strings.delete, appColors.danger, onDelete, composer, 6, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
