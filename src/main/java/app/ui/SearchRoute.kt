/*
 * The search screen (route search, TrashScreenKt.SearchFilterScreen): EntryFormContent lays out the
 * query bar, the month, sender, type and attachment chips, and the list (UsageLazyListContent) of
 * the matching contacts and the found messages. Each change of the query or the filters restarts
 * the search on SearchViewModel; a chip with no filter set opens its picker.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.CalendarType
import app.common.toJalali
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@Composable
fun MessageSearchScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: SearchViewModel?) {
    val model = vm ?: hiltViewModel<SearchViewModel>()
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val query = remember { mutableStateOf("") }
    val filters = remember { mutableStateOf(SearchFilters()) }
    val picker = remember { mutableStateOf<Any?>(null) }
    val focus = remember { FocusRequester() }
    val contacts = model.repository.remoteGateway.contacts.collectAsState()
    val messages = model.repository.messages.collectAsState().value
    // Months are the calendar's: the Jalali month's name, else the Gregorian month.
    val useMonthName = formatter.calendar == CalendarType.JALALI
    val monthOf = { t: Long -> Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().let { d -> if (useMonthName) d.toJalali().let { it.year to it.month } else d.year to d.monthValue } }
    LaunchedEffect(query.value, filters.value) { model.search(query.value, filters.value, monthOf) }
    val q = query.value.trim()
    val matched = if (q.isEmpty()) emptyList() else contacts.value.filter { it.name.contains(q, ignoreCase = true) }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface), content = EntryFormContent(MaterialTheme.colorScheme, matched, strings, { onNavigate(it as String) },
        model, query.value, formatter, model.results as MutableState<Any?>, model.isSearching as MutableState<Any?>, true, onBack, LocalAppColors.current, focus, query, filters,
        useMonthName, picker, contacts as MutableState<List<app.filter.BackupGroup>>) as @Composable BoxScope.() -> Unit)
    // A pick sets its filter and closes the picker.
    val options: List<Pair<String, () -> Unit>> = when (picker.value) {
        "month" -> messages.map { monthOf(it.timestamp) }.distinct().sortedWith(compareByDescending<Pair<Int, Int>> { it.first }.thenByDescending { it.second }).map { m ->
            (if (useMonthName) formatter.capitalize(formatter.texts.monthNames[m.second - 1] + " " + m.first) else formatter.formatMonth(LocalDate.of(m.first, m.second, 1))) to
                { filters.value = filters.value.copy(month = m) } }
        "contact" -> contacts.value.map { c -> c.name to { filters.value = filters.value.copy(contact = c.numbers.firstOrNull()) } }
        else -> emptyList()
    }
    // The type chip's picker is the first commit's sender-type chips (ScreenSlotContent mode 2); a
    // pick sets the filter's type and writes false to the picker, which closes it.
    val typeChips = remember(strings) { ScreenSlotContent(strings, filters as MutableState<Any?>, picker, 2) }
    if (picker.value is String) AppDialog({ picker.value = null }) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(8.dp)) {
            if (picker.value == "category") typeChips(this, currentComposer, 0)
            else if (options.isEmpty()) Text(strings.noResults, Modifier.padding(16.dp))
            options.forEach { (label, pick) -> AppTextButton(label, { pick(); picker.value = null }) }
        }
    }
}

private val searchRef: @Composable (() -> Unit, (String) -> Unit, SearchViewModel?) -> Unit = ::MessageSearchScreen

fun SearchFilterScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (searchRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

