/*
 * The bulk templates screen (bulk/templates): AddUsageSurface in a box, with the list it lays out
 * (AddUsageAction: the search field while searching, one UsageItemContent card per template, or the
 * empty text) and the add button's action (ContinuationRunner2); a card opens the template editor's
 * route, its menu button selects it (EventAction 0 and 1). The screen's dialogs edit a template
 * (name and text, saved by RestoreMessagesAction kind 0) or offer the selected template's edit and delete.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.BulkTemplate

@Composable
fun TemplatesScreen(onBack: () -> Unit, onNavigate: (Any?) -> Any?) {
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val editing = remember { mutableStateOf<Any?>(null) }
    val dialog = remember { mutableStateOf<Any?>(false) }
    val query = remember { mutableStateOf<Any?>("") }
    val name = remember { mutableStateOf<Any?>("") }
    val body = remember { mutableStateOf<Any?>(TextFieldValue("")) }
    val surface = AddUsageSurface(
        strings, editing, dialog, onBack, vm, LocalDateFormatter.current, MaterialTheme.colorScheme, 0f,
        LocalAppColors.current, query, remember { mutableFloatStateOf(0f) }, name, body, onNavigate,
    )
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface), content = surface as @Composable BoxScope.() -> Unit)
    val template = editing.value as BulkTemplate?
    if (dialog.value == true) {
        LaunchedEffect(template) { if (template != null) body.value = TextFieldValue(template.body) }
        // RestoreMessagesAction kind 0 saves it (a blank text is refused with its snackbar), then the dialog closes.
        val save = RestoreMessagesAction(rememberCoroutineScope(), vm, template, { dialog.value = false; editing.value = null }, body, LocalSnackbarHostState.current, strings, name)
        AlertDialog(
            { dialog.value = false },
            { TextButton(save as () -> Unit) { Text(strings.saveLabel) } },
            dismissButton = { TextButton({ dialog.value = false; editing.value = null }) { Text(strings.cancel) } },
            title = { Text(strings.templateTitle) },
            text = {
                Column {
                    FormTextField(name.value as String, { name.value = it }, strings.templateNameLabel)
                    androidx.compose.material3.OutlinedTextField(body.value as TextFieldValue, { body.value = it }, Modifier.padding(top = 8.dp).fillMaxWidth().heightIn(min = 120.dp), placeholder = { Text(strings.messageHint) })
                }
            },
        )
    } else if (template != null) {
        AlertDialog(
            { editing.value = null },
            { TextButton({ name.value = template.name; dialog.value = true }) { Text(strings.edit) } },
            dismissButton = { TextButton({ editing.value = null; vm.deleteTemplate(template) }) { Text(strings.delete) } },
            title = { Text(template.name) },
        )
    }
}

/**
 * The templates list: the search field while the bar's search is on, then one card per template
 * whose name or text holds the query, or the empty text. A card hands the editor's route to onNavigate.
 */
class AddUsageAction(
    val usage: AppStrings, val navigator: SmsSettingsViewModel, val visibleState: MutableState<*>, val textProvider: DateFormatter,
    val enabledState: MutableState<*>, val theme: ColorScheme, val inputState: MutableState<*>, val scrollState: MutableFloatState,
    val nameState: MutableState<*>, val elevation: Float, val colors: AccentPalette, val onNavigate: (Any?) -> Any?,
) : (Any?) -> Any {
    override fun invoke(scope: Any?): Any {
        scope as LazyListScope
        val query = (inputState.value as String).trim()
        if (navigator.templateSearch.value) {
            scope.item {
                SearchField(inputState.value as String, { (inputState as MutableState<Any?>).value = it }, usage.search, Modifier.padding(16.dp, 8.dp))
            }
        }
        val shown = navigator.templates.value.filter { query.isEmpty() || it.name.contains(query, true) || it.body.contains(query, true) }
        if (shown.isEmpty()) {
            scope.item { Text(if (query.isEmpty()) usage.noResults else usage.noSearchResults, Modifier.padding(24.dp), style = textStyle(14, color = colors.textSecondary)) }
        }
        scope.items(
            shown.size, { shown[it].id }, { null },
            composableLambdaInstance(802480018, true, UsageItemContent(shown, colors, onNavigate, theme, textProvider, usage, enabledState as MutableState<Any?>)).asItemContent()
        )
        return Unit
    }
}

/** Kind 4, the templates' add button: the editor opens empty for a new template. */
class ContinuationRunner2(
    val editing: MutableState<*>, val visible: MutableState<*>, val name: MutableState<*>, val body: MutableState<*>, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (editing as MutableState<Any?>).value = null
        (name as MutableState<Any?>).value = ""
        (body as MutableState<Any?>).value = TextFieldValue("")
        (visible as MutableState<Any?>).value = true
    }
}

/** The {{placeholders}} of a template's text on their colours. */
/** Preconditions.buildColoredText (the object stands in SearchListParts.kt). */
fun buildColoredText(background: Color, color: Color, text: String): AnnotatedString = highlightPlaceholders(background, color, text)

/** The message field's transformation: the {{placeholders}} on their colours. */
object OpsHelper {
    @JvmStatic fun highlight(background: Long, color: Long, text: String) = highlightPlaceholders(Color(background.toULong()), Color(color.toULong()), text)
}

val AppColors.cardColor get() = Color(card.toULong())
val AppColors.mutedColor get() = Color(textMuted.toULong())
val AppColors.bodyColor get() = Color(textSecondary.toULong())
