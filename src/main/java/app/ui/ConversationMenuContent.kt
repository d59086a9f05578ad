package app.ui

import app.model.AddressRules
import app.model.Conversation
import app.model.MenuChoice

/**
 * Emits a conversation's menu entries in a fixed order: search, pin, mute, a counter entry, a
 * choice entry, archive, star, an optional add-contact entry, block and delete. Plain entries go
 * through Components.MenuItem with onDismiss and their own callback, while the counter and choice
 * entries are built with x0.o_2.b. Labels and icons flip with the pinned, muted and archived
 * flags, so one callback serves both directions of each toggle.
 */
class ConversationMenuContent(
    val strings: AppStrings,
    val onSearch: () -> Any?,
    val conversation: Conversation,
    val onTogglePin: () -> Any?,
    val onToggleMute: () -> Any?,
    val colorScheme: x0.f0_2,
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
        val composer = p2 as b1.u_2
        val changed = p3 as Int
        // The body runs only when composer.R returns true. Its second argument is false only when
        // bits 0x11 of changed equal 16: changed = 16 gives false, while 17 or 0 give true.
        // Otherwise composer.U() is called and nothing is emitted.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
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
            Components.MenuItem(onDismiss, appColors, "notifications_off", if (conversation.muted) unmuteLabel else muteLabel, 0L, onToggleMute, composer, 6, 4)

            val colors = colorScheme
            val background = androidx.compose.foundation.a_2.b(n1.o_2.a, colors.c, u1.m_2.a)
            val counterText = j1.j_2.d(291829938, MenuLabel(strings, colors, 2), composer)
            val counterChanged = composer.f(onDismiss) or composer.f(onCounterItem)
            // A new MenuAction is built only when composer.f reports onDismiss or onCounterItem as
            // changed, or when O() returns the b1.n_2.a marker. The new action is then handed to
            // k0; otherwise the object from O() is reused.
            var counterAction = composer.O()
            if (counterChanged || counterAction === b1.n_2.a) {
                counterAction = MenuAction(onDismiss, onCounterItem, 0)
                composer.k0(counterAction)
            }
            x0.o_2.b(
                counterText,
                counterAction as () -> Any?,
                background,
                j1.j_2.d(64314255, MenuIcon(colors, 0), composer),
                j1.j_2.d(-11524306, g0.v_2(count, dateFormatter, strings, colors), composer),
                false, null, null, composer, 27654, 480
            )

            // The choice entry repeats the counter pattern with MenuAction index 1 and
            // onChoiceItem, but passes no background, and its icon and trailing pieces depend on
            // choice.
            val choiceText = j1.j_2.d(-53917349, MenuLabel(strings, colors, 3), composer)
            val choiceChanged = composer.f(onDismiss) or composer.f(onChoiceItem)
            var choiceAction = composer.O()
            if (choiceChanged || choiceAction === b1.n_2.a) {
                choiceAction = MenuAction(onDismiss, onChoiceItem, 1)
                composer.k0(choiceAction)
            }
            x0.o_2.b(
                choiceText,
                choiceAction as () -> Any?,
                null,
                j1.j_2.d(346843384, b1.v_2(8, choice, appColors), composer),
                j1.j_2.d(480430295, c0.u_2(choice, strings, appColors, 8), composer),
                false, null, null, composer, 27654, 484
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
            if (!conversation.savedContact) {
                if (AddressRules.isSaveable(conversation.address())) {
                    // Both outcomes that skip the entry use the same key 893171040, and every
                    // branch is closed by the single composer.p(false) below, so each branch needs
                    // its own a0 call.
                    composer.a0(1138576249)
                    Components.MenuItem(onDismiss, appColors, "person_add", strings.addContact, 0L, onAddContact, composer, 6, 4)
                } else {
                    composer.a0(893171040)
                }
            } else {
                composer.a0(893171040)
            }
            composer.p(false)

            // Block and delete are the only entries tinted with appColors.danger.
            Components.MenuItem(onDismiss, appColors, "block", strings.block, appColors.danger, onBlock, composer, 6, 0)
            Components.MenuItem(onDismiss, appColors, "delete", strings.delete, appColors.danger, onDelete, composer, 6, 0)
        } else {
            composer.U()
        }
        return Unit
    }
}
