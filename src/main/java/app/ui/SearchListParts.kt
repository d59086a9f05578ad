/*
 * The pieces of the search result list that UsageLazyListContent lays out: the section headers
 * (UsageSection kind 4 over the matching contacts, kind 6 closing the list), the contacts
 * (UsageList: a tap opens the contact's chat, else a new message to it), the results count
 * (UsageSearchBar), the no-results entry with its filter reset (UsageNoResults), and the found
 * messages' keys and content type (the searching indicator is in SearchRoute.kt).
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.BackupGroup
import app.filter.PhoneNumbers2
import model.SearchHit

class UsageSection(private val strings: AppStrings, private val kind: Int) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = (sectionRef as (AppStrings, Int, Composer, Int) -> Unit)(strings, kind, composer, 0)
}

@Composable
private fun SearchSection(strings: AppStrings, kind: Int) {
    when (kind) {
        4 -> Text(strings.membersLabel, Modifier.padding(16.dp, 8.dp), style = textStyle(13, color = LocalAppColors.current.textSecondary))
        // The rule list's title, empty text and footer (LazyListBuilder's TextItemContent).
        7 -> SectionHeader(strings.otherRulesTitle)
        8 -> Text(strings.noRulesTitle, Modifier.padding(16.dp, 8.dp))
        9 -> Text(strings.footerNote, Modifier.padding(32.dp, 10.dp), style = textStyle(13, color = LocalAppColors.current.textSecondary))
        else -> Spacer(Modifier.height(24.dp))
    }
}

private val sectionRef: @Composable (AppStrings, Int) -> Unit = ::SearchSection

class UsageList(private val items: List<*>, private val onClick: (Any?) -> Any?, private val editor: DraftEditor, private val theme: ColorScheme, private val kind: Int) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        (contactsRef as (List<*>, (Any?) -> Any?, DraftEditor, ColorScheme, Composer, Int) -> Unit)(items, onClick, editor, theme, composer, 0)
}

/** A contact opens the thread whose one address is one of its numbers, else a new message to its first number. */
@Composable
private fun SearchContacts(items: List<*>, onClick: (Any?) -> Any?, editor: DraftEditor, theme: ColorScheme) = Column {
    items.forEach { item ->
        val group = item as BackupGroup
        Column(Modifier.fillMaxWidth().clickable {
            val thread = editor.repository.conversations.value.firstOrNull { c -> c.addresses.size == 1 && group.numbers.any { PhoneNumbers2.sameNumber(it, c.firstAddress()) } }
            onClick(thread?.let { ChatLinks.chatRoute(it.threadId) } ?: ("compose?to=" + Uri.encode(group.numbers.firstOrNull() ?: "") + "&body=" + Uri.encode("")))
        }.padding(16.dp, 8.dp)) {
            Text(group.name, style = textStyle(15, color = theme.onSurface))
            Text(PhoneNumbers2.formatNumber(group.numbers.firstOrNull() ?: ""), style = textStyle(13, color = theme.onSurfaceVariant))
        }
    }
}

private val contactsRef: @Composable (List<*>, (Any?) -> Any?, DraftEditor, ColorScheme) -> Unit = ::SearchContacts

class UsageSearchBar(private val strings: AppStrings, private val formatter: DateFormatter, private val itemsState: State<Any?>) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        (countRef as (AppStrings, DateFormatter, State<Any?>, Composer, Int) -> Unit)(strings, formatter, itemsState, composer, 0)
}

/** The results header with the number found. */
@Composable
private fun SearchCount(strings: AppStrings, formatter: DateFormatter, itemsState: State<Any?>) =
    Text(strings.resultsHeader + " · " + formatter.format((itemsState.value as List<*>).size), Modifier.padding(16.dp, 8.dp),
        style = textStyle(13, color = LocalAppColors.current.textSecondary))

private val countRef: @Composable (AppStrings, DateFormatter, State<Any?>) -> Unit = ::SearchCount

class UsageNoResults(private val query: String, private val strings: AppStrings, private val filters: MutableState<Any?>, private val kind: Int) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        (noResultsRef as (String, AppStrings, MutableState<Any?>, Composer, Int) -> Unit)(query, strings, filters, composer, 0)
}

/** No results; while a filter is set, a button clears the filters. */
@Composable
private fun SearchNoResults(query: String, strings: AppStrings, filters: MutableState<Any?>) = Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    Text(strings.noResults, style = textStyle(15, color = LocalAppColors.current.textSecondary))
    if (filters.value != SearchFilters()) AppTextButton(strings.clear, { filters.value = SearchFilters() })
}

private val noResultsRef: @Composable (String, AppStrings, MutableState<Any?>) -> Unit = ::SearchNoResults

object Preconditions {
    @JvmStatic fun buildColoredText(background: androidx.compose.ui.graphics.Color, color: androidx.compose.ui.graphics.Color, text: String) =
        app.ui.buildColoredText(background, color, text)
    /** The searching indicator. */
    @JvmField val usageEmptyAdd: Any = object : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = (searchingRef as (Composer, Int) -> Unit)(composer, 0)
    }
}

@Composable
private fun Searching() = androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().padding(16.dp)) { androidx.compose.material3.LinearProgressIndicator(Modifier.fillMaxWidth()) }

private val searchingRef: @Composable () -> Unit = ::Searching

/** Lazy-list keys: kind 9 is a found message's id, kind 13 a rule's (LazyListBuilder). */
class KeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = if (kind == 13) (item as app.filter.FilterRule).id else (item as SearchHit).let { it.revision?.id ?: it.item.threadId }
}

/** Lazy-list content types: kind 3 gives every found message one type. */
class ContentTypeSelector(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "hit"
}
