/*
 * The name under which compiled callers (ScreenRoute) reach ChatComponents.kt's NavigationScreen,
 * the web panel route's screen, with the caller's composer; the view model is the default one.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import app.filter.Conversation
import app.filter.Message
import app.filter.SettingsState
import app.sms.StickerRepository
import androidx.compose.ui.unit.dp

object ChatComponents {
    private val webPanelRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::webPanelScreen

    private val captionRef: @Composable (String) -> Unit = ::DayCaption
    // Many-parameter composables go through one array argument: a reference's function type
    // and its class disagree on the count of changed ints past ten parameters.
    private val menuRef: @Composable (Array<Any?>) -> Unit = ::messageMenuOf

    /** The chat list's day caption (DayCaption). */
    @JvmStatic fun caption(label: String, composer: Composer, changed: Int) = (captionRef as (String, Composer, Int) -> Unit)(label, composer, changed)

    /** One message of the chat list (showItemDetails), arguments in its order. */
    @JvmStatic fun messageRow(
        message: Message, conversation: Conversation, selected: Boolean, now: Long, fontSize: Int, textSize: Int, theme: Int, a: Any?, b: Any?,
        stickers: StickerRepository, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, h: Any?, i: Any?, j: Any?, settings: SettingsState, k: Any?, l: Any?,
        m: Any?, n: Any?, matches: List<*>?, style: TextStyle, composer: Composer, changed: Int,
    ) = showItemDetails(message, conversation, selected, now, fontSize, textSize, theme, a as Function1<*, *>, b as Function1<*, *>, stickers, c as Function1<*, *>,
        d as Function1<*, *>, e as Function0<*>, f as Function0<*>, g as Function0<*>, h as Function0<*>, i as Function1<*, *>, j as Function1<*, *>, settings,
        k as Function2<*, *, *>, l as Function1<*, *>, m as Function0<*>, n as Function2<*, *, *>, matches, style, composer, changed)

    /** A message in text selection with the selection's actions (MessageMenu). */
    @JvmStatic fun MessageMenu(
        value: TextFieldValue?, onValueChange: Function1<*, *>, outgoing: Boolean, textSize: Int, a: Function0<*>, b: Function0<*>, c: Function0<*>,
        d: Function0<*>, e: Function0<*>, f: Function0<*>, composer: Composer, changed: Int,
    ) = (menuRef as (Array<Any?>, Composer, Int) -> Unit)(arrayOf(value, onValueChange, outgoing, textSize, a, b, c, d, e, f), composer, changed)

    @JvmStatic fun NavigationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
        (webPanelRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

    /** Room below a message list's last item (LazyListBuilder2). */
    val listFooter: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }
}

@Composable
private fun webPanelScreen(onBack: () -> Unit, navigate: (String) -> Unit) = NavigationScreen(onBack, navigate)

/** The chat list's suggestion chips: tagChip is one chip (SuggestionChip) with its tap. */
object TagChips {
    private val chipRef: @Composable (String, () -> Any?) -> Unit = ::SuggestionChip

    @JvmStatic fun tagChip(text: String, onClick: () -> Any?, composer: Composer, changed: Int) =
        (chipRef as (String, () -> Any?, Composer, Int) -> Unit)(text, onClick, composer, changed)
}

@Composable
private fun messageMenuOf(a: Array<Any?>) = MessageMenu(a[0] as TextFieldValue?, a[1] as (Any?) -> Any?, a[2] as Boolean, a[3] as Int, a[4] as () -> Any?,
    a[5] as () -> Any?, a[6] as () -> Any?, a[7] as () -> Any?, a[8] as () -> Any?, a[9] as () -> Any?)
