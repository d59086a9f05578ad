/*
 * The message list's pieces that LazyListBuilder2 builds by name, written from it since they stood
 * nowhere: each item's content type, and the item itself: sender, time and body of one message;
 * a tap opens or closes its full text ([expanded] holds the open message's id), a message whose id
 * [selected] holds is highlighted.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.Message
import java.time.Instant
import java.time.ZoneId

/** Kind 8: an item's content type, its direction. */
class IndexLambda(val kind: Int, val messages: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = (messages[index] as Message).direction
}

private val messageItemRef: @Composable (Message, Long, ColorScheme, MutableState<Any?>, State<Any?>, DateFormatter, AppColors) -> Unit = ::MessageItem

class MessageItems(
    val messages: List<*>, val referenceTime: Long, val colors: ColorScheme, val expanded: MutableState<Any?>, val selected: State<Any?>,
    val strings: AppStrings, val formatter: DateFormatter, val appColors: AppColors,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        (messageItemRef as (Any?, Long, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(
            messages[index], referenceTime, colors, expanded, selected, formatter, appColors, composer, 0)
}

/** The time alone on [now]'s day, else the date and time. */
private fun DateFormatter.itemTime(millis: Long, now: Long): String {
    val day = { t: Long -> Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate() }
    return if (day(millis) == day(now)) timeLabel(millis) else formatDateTime(millis)
}

@Composable
private fun MessageItem(
    message: Message, now: Long, colors: ColorScheme, expanded: MutableState<Any?>, selected: State<Any?>, formatter: DateFormatter, appColors: AppColors,
) {
    val open = expanded.value == message.id
    val marked = (selected.value as? Collection<*>)?.contains(message.id) == true
    Column(
        Modifier.fillMaxWidth().background(if (marked) colors.secondaryContainer else Color.Transparent)
            .clickable { expanded.value = if (open) null else message.id }.padding(16.dp, 10.dp),
    ) {
        Row {
            Text(formatter.format(message.address), Modifier.weight(1f), style = textStyle(14, FontWeight.Medium))
            Text(formatter.itemTime(message.timestamp, now), style = textStyle(12, color = appColors.textSecondary))
        }
        Text(message.body, maxLines = if (open) Int.MAX_VALUE else 2, overflow = TextOverflow.Ellipsis, style = textStyle(14))
    }
}
