/* Widgets the compiled screens reach under Components; each member forwards to a widget of UiParts.kt. */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object Components {
    /**
     * CardGroup and sectionCard both forward to card with the same arguments, so they draw the
     * same thing.
     */
    @JvmStatic fun CardGroup(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    @JvmStatic fun sectionCard(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * The subtitle may be null and is passed on as is.
     */
    @JvmStatic fun sectionHeader(title: String, modifier: Modifier?, subtitle: String?, composer: Composer, changed: Int, defaults: Int) = header(title, modifier, subtitle, composer, changed)

    /**
     * Its parameters arrive as changed before composer, the reverse of the other members, and are
     * swapped back for divider.
     */
    @JvmStatic fun Divider(changed: Int, composer: Composer) = divider(composer, changed)

    /**
     * topBar and BackBar forward identically to app.ui.topBar, so a back bar is just a top bar.
     * The default flags are dropped, so an onBack or icon left null reaches topBar as null.
     */
    @JvmStatic fun topBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        app.ui.topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    @JvmStatic fun BackBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        app.ui.topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /**
     * size is a Number, so an Int or a Float both pass through to iconButton unconverted.
     */
    @JvmStatic fun TopBarAction(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * The optional message, action label, action icon and onAction go to empty as given, nulls
     * included.
     */
    @JvmStatic fun EmptyState(icon: String, title: String, message: String?, modifier: Modifier?, actionLabel: String?, actionIcon: String?, onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        empty(icon, title, message, modifier, actionLabel, actionIcon, onAction, composer, changed)

    /**
     * The three colours reach notice in the same order as here: content, container, border.
     */
    @JvmStatic fun infoBanner(text: String, modifier: Modifier?, icon: String?, contentColor: Any?, containerColor: Any?, borderColor: Any?, composer: Composer, changed: Int, defaults: Int) =
        notice(text, modifier, icon, contentColor, containerColor, borderColor, composer, changed)

    /** Bit 7 of [defaults] leaves [enabled] at its default, true. */
    @JvmStatic fun primaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, height: Number, icon: String?, containerColor: Any?, contentColor: Any?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        primary(text, onClick, modifier, height, icon, containerColor, contentColor, enabled || defaults and 128 != 0, composer, changed)

    /**
     * Like primaryButton, minus the enabled flag: the outlined button has no disabled form here.
     */
    @JvmStatic fun outlinedButton(text: String, onClick: Function0<*>, modifier: Modifier?, height: Number, icon: String?, color: Any?, borderColor: Any?, containerColor: Any?, composer: Composer, changed: Int, defaults: Int) =
        secondary(text, onClick, modifier, height, icon, color, borderColor, containerColor, composer, changed)

    /** p6 to p11 are never set by a caller. */
    @JvmStatic fun choiceChip(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier?, leadingIcon: String?, trailingIcon: String?, p6: Any?, p7: Long, p8: Float, p9: Any?, p10: Boolean, p11: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        chip(label, selected, onClick, modifier, leadingIcon, trailingIcon, composer, changed)

    /** Arguments in the compiled order: flags and colours first, the composer in the middle. */
    @JvmStatic fun iconChip(changed: Int, defaults: Int, contentColor: Any?, containerColor: Any?, composer: Composer, onClick: Function0<*>?, text: String, icon: String?, modifier: Modifier?) =
        labelChip(text, contentColor, containerColor, modifier, icon, onClick, composer, changed)

    /**
     * Badge is the same call as iconChip, so a badge and an icon chip differ only in what callers
     * pass.
     */
    @JvmStatic fun Badge(changed: Int, defaults: Int, contentColor: Any?, containerColor: Any?, composer: Composer, onClick: Function0<*>?, text: String, icon: String?, modifier: Modifier?) =
        labelChip(text, contentColor, containerColor, modifier, icon, onClick, composer, changed)

    /** [selected] shows a check; p4 and p7 are never set by a caller. */
    @JvmStatic fun avatar(name: String?, address: String, modifier: Modifier?, size: Int, p4: Any?, badgeIcon: String?, selected: Boolean, p7: Boolean, composer: Composer, changed: Int, defaults: Int) =
        app.ui.avatar(name, address, modifier, size, badgeIcon, selected, composer, changed)

    /**
     * onDismiss and onClick are handed separately to menuItem.
     */
    @JvmStatic fun MenuItem(onDismiss: Function0<*>, colors: AppColors, icon: String, label: String, color: Any?, onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
        menuItem(onDismiss, colors, icon, label, color, onClick, composer, changed)

    /**
     * Lets code holding an untyped MutableState set a plain boolean, for example a show-dialog
     * flag.
     */
    @JvmStatic fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) { state.value = value }
}
