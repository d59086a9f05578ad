/*
 * The search screen (route search, TrashScreenKt.SearchFilterScreen), as EntryFormContent lays it
 * out: a rounded bar with back, the query field and clear; chips for month, sender, type and
 * attachment (a set chip clears on tap, an unset one opens its list); then the matching messages,
 * newest first. A result opens its thread. EntryFormContent and the search body (SuspendTask2
 * kind 6, ContactSearchLambda) don't compile yet, so this joins them with the parts on main.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.PhoneNumbers2 as PhoneNumbers
import app.filter.SmsCategories
import app.filter.ThreadCategory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@Composable
fun MessageSearchScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: SearchViewModel?) {
    val model = vm ?: hiltViewModel<SearchViewModel>()
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val colors = MaterialTheme.colorScheme
    val messages = model.repository.messages.collectAsState().value
    val threads = model.repository.conversations.collectAsState().value.associateBy { it.threadId }
    val query = remember { mutableStateOf("") }
    val month = remember { mutableStateOf<LocalDate?>(null) }
    val sender = remember { mutableStateOf<String?>(null) }
    val type = remember { mutableStateOf<ThreadCategory?>(null) }
    val attachment = remember { mutableStateOf(false) }
    val picker = remember { mutableStateOf(0) }
    val monthOf = { t: Long -> Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1) }
    val q = query.value.trim().lowercase()
    // An SMS carries no attachment, so with that chip on nothing matches.
    val found = if (q.isEmpty() && month.value == null && sender.value == null && type.value == null && !attachment.value) emptyList() else messages.filter { m ->
        (q.isEmpty() || m.body.lowercase().contains(q) || m.address.contains(q)) && !attachment.value &&
            (month.value == null || monthOf(m.timestamp) == month.value) &&
            (sender.value == null || PhoneNumbers.sameNumber(m.address, sender.value!!)) &&
            (type.value == null || threads[m.threadId]?.let { SmsCategories.matchesConversation(type.value!!, it) } == true)
    }.sortedByDescending { it.timestamp }
    Column(Modifier.fillMaxSize().background(colors.surface).systemBarsPadding().imePadding()) {
        Row(
            Modifier.padding(horizontal = 12.dp, vertical = 6.dp).fillMaxWidth().height(56.dp).clip(RoundedCornerShape(28.dp))
                .background(colors.surfaceContainer).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconButton("arrow_back", onBack, strings.back)
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                if (query.value.isEmpty()) Text(strings.searchHint, style = textStyle(16, color = colors.onSurfaceVariant))
                BasicTextField(query.value, { query.value = it }, Modifier.fillMaxWidth(), textStyle = textStyle(16, color = colors.onSurface), singleLine = true, cursorBrush = SolidColor(colors.primary))
            }
            if (query.value.isNotEmpty()) AppIconButton("close", { query.value = "" }, strings.clear)
        }
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp), Arrangement.spacedBy(8.dp)) {
            val chip = @Composable { label: String, set: Boolean, icon: String?, id: Int, clear: () -> Unit, options: List<Pair<String, () -> Unit>> ->
                Box {
                    AppFilterChip(label, set, { if (set) clear() else picker.value = id }, leadingIcon = icon, trailingIcon = if (set) "close" else "arrow_drop_down")
                    DropdownMenu(picker.value == id, { picker.value = 0 }) {
                        options.forEach { (text, pick) -> DropdownMenuItem({ Text(text) }, { pick(); picker.value = 0 }) }
                    }
                }
            }
            chip(month.value?.let { formatter.formatMonth(it) } ?: strings.anyDate, month.value != null, "calendar_month", 1, { month.value = null },
                messages.map { monthOf(it.timestamp) }.distinct().sortedDescending().map { d -> formatter.formatMonth(d) to { month.value = d } })
            chip(sender.value?.let { s -> threads.values.firstOrNull { c -> c.addresses.any { PhoneNumbers.sameNumber(it, s) } }?.displayName ?: PhoneNumbers.formatNumber(s) } ?: strings.anySender,
                sender.value != null, "person", 2, { sender.value = null },
                threads.values.map { c -> c.displayName to { sender.value = c.addresses.firstOrNull() } })
            chip(type.value?.let { strings.typeLabel(it) } ?: strings.anyType, type.value != null, null, 3, { type.value = null },
                ThreadCategory.values().map { c -> strings.typeLabel(c) to { type.value = c } })
            AppFilterChip(strings.withAttachment, attachment.value, { attachment.value = !attachment.value }, leadingIcon = "attach_file")
        }
        LazyColumn(Modifier.weight(1f)) {
            items(found, { it.id }) { m ->
                Column(Modifier.fillMaxWidth().clickable { onNavigate(ChatLinks.chatRoute(m.threadId)) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(threads[m.threadId]?.displayName ?: PhoneNumbers.formatNumber(m.address), style = textStyle(15, color = colors.onSurface))
                    Text(m.body, maxLines = 2, style = textStyle(13, color = colors.onSurfaceVariant))
                }
            }
        }
    }
}

private val searchRef: @Composable (() -> Unit, (String) -> Unit, SearchViewModel?) -> Unit = ::MessageSearchScreen

fun SearchFilterScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (searchRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)
