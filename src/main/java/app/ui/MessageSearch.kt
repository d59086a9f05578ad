/*
 * The search screen (route search, TrashScreenKt.SearchFilterScreen), as EntryFormContent lays it
 * out: a rounded bar with back, the query field and clear; chips for month, sender, type and
 * attachment (a set chip clears on tap, an unset one opens its list); then the matching messages,
 * newest first, found by the first commit's search (QuerySearchTask, ContactSearchLambda). A result
 * opens its thread. EntryFormContent's layout (SearchRoute.kt) waits for ListItemContent2's rows,
 * whose click (EventAction) doesn't compile yet.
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
import model.SearchHit

@Composable
fun MessageSearchScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: SearchViewModel?) {
    val model = vm ?: hiltViewModel<SearchViewModel>()
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val colors = MaterialTheme.colorScheme
    val messages = model.repository.messages.collectAsState().value
    val threads = model.repository.conversations.collectAsState().value.associateBy { it.threadId }
    val query = remember { mutableStateOf("") }
    val filters = remember { mutableStateOf(SearchFilters()) }
    val picker = remember { mutableStateOf(0) }
    val monthOf = { t: Long -> Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().let { it.year to it.monthValue } }
    // Each change of the query or the filters restarts the search (QuerySearchTask, ContactSearchLambda).
    LaunchedEffect(query.value, filters.value) { model.search(query.value, filters.value, monthOf) }
    val found = model.results.value.map { it as SearchHit }
    val month = filters.value.month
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
            chip(month?.let { formatter.formatMonth(LocalDate.of(it.first, it.second, 1)) } ?: strings.anyDate, month != null, "calendar_month", 1, { filters.value = filters.value.copy(month = null) },
                messages.map { monthOf(it.timestamp) }.distinct().sortedWith(compareByDescending<Pair<Int, Int>> { it.first }.thenByDescending { it.second }).map { d -> formatter.formatMonth(LocalDate.of(d.first, d.second, 1)) to { filters.value = filters.value.copy(month = d) } })
            chip(filters.value.contact?.let { s -> threads.values.firstOrNull { c -> c.addresses.any { PhoneNumbers.sameNumber(it, s) } }?.displayName ?: PhoneNumbers.formatNumber(s) } ?: strings.anySender,
                filters.value.contact != null, "person", 2, { filters.value = filters.value.copy(contact = null) },
                threads.values.map { c -> c.displayName to { filters.value = filters.value.copy(contact = c.addresses.firstOrNull()) } })
            chip(filters.value.category?.let { strings.typeLabel(it) } ?: strings.anyType, filters.value.category != null, null, 3, { filters.value = filters.value.copy(category = null) },
                ThreadCategory.values().map { c -> strings.typeLabel(c) to { filters.value = filters.value.copy(category = c) } })
            AppFilterChip(strings.withAttachment, filters.value.attachments, { filters.value = filters.value.copy(attachments = !filters.value.attachments) }, leadingIcon = "attach_file")
        }
        LazyColumn(Modifier.weight(1f)) {
            items(found, { it.revision!!.id }) { hit -> SearchResultItem(hit, query.value) { onNavigate(ChatLinks.chatRoute(hit.item.threadId)) } }
        }
    }
}

private val searchRef: @Composable (() -> Unit, (String) -> Unit, SearchViewModel?) -> Unit = ::MessageSearchScreen

fun SearchFilterScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (searchRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)
