/*
 * The bulk-SMS screens the routes call: the campaign list (bulk), the new campaign (bulk/new,
 * SmsPanel with SendMessageAction), the campaign report (bulk/report/{id}, campaignDetailContent),
 * the template editor and the settings; each reached from compiled callers through a typed reference
 * with their composer. Below them the small pieces SmsPanel lays out: the mode tab, the
 * highlighted placeholders, the message field's hint and the recipients dialog.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.rentalix.domain.BulkCampaign
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.core.BulkSendScheduler
import app.filter.BulkTemplate
import app.filter.SendStatus
import app.filter.WorkState
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.filter.TemplateRenderer
import app.filter.placeholderPattern
import app.sms.measureSms
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * Declares the bulk-SMS screens and hands them to route entry points, which cast each screen's
 * typed reference to a function taking the Composer and change bits as trailing arguments, then
 * call it. The new-campaign screen keeps every form value in remembered holders and passes them
 * all to SmsPanel, which lays out and sends. Its template picker, time picker and busy dialog are
 * drawn over the panel while their flags are true. The list, report, template and settings screens
 * each read the view model's flows and write changes back through it or through action objects.
 * The smaller composables below are the pieces SmsPanel and the dialogs lay out.
 */
private val startRef: @Composable (() -> Unit, (String) -> Unit, (Long) -> Unit) -> Unit = ::BulkNewScreen
/**
 * These references fix each screen's parameter order; the route functions below pass arguments
 * positionally after the cast, so a screen's parameters must stay in the order its reference
 * declares.
 */
private val listRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::BulkListScreen
private val reportRef: @Composable (() -> Unit, Long) -> Unit = ::CampaignReportScreen
private val editorRef: @Composable (() -> Unit, Long) -> Unit = ::TemplateEditorScreen
private val settingsRef: @Composable (() -> Unit) -> Unit = ::BulkSettingsScreen

/** bulk (ScreenRoute 18): the campaigns. */
fun TimerRoute(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (listRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

/** bulk/report/{id} (IndexedRouteScreen 15). */
fun campaignReport(onBack: () -> Unit, id: Long, composer: Composer) = (reportRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, id, composer, 0)

/** bulk/template?id={id} (IndexedRouteScreen 16); id 0 makes a new template. */
fun templateEditor(onBack: () -> Unit, id: Long, composer: Composer) = (editorRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, id, composer, 0)

/** bulk/settings (IndexedRouteScreen 17). */
fun bulkSettings(onBack: () -> Unit, composer: Composer) = (settingsRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)

/** bulk/new (NavContent): forwards to [BulkNewScreen]; onReport opens the new campaign's report. */
fun StartScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, onReport: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (startRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, onReport, composer, changed)

/**
 * Lays out the new-campaign form (SmsPanel), the template picker, the time picker and the busy
 * dialog, each dialog drawn only while its flag is true.
 */
@Composable
fun BulkNewScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, onReport: (Long) -> Unit) {
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val numbers = LocalDateFormatter.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val sims = vm.sims.simCards.collectAsState()
    val templates = vm.userData.bulkTemplates.collectAsState()
    val campaignName = remember { mutableStateOf("") }
    val templatesRequested = remember { mutableStateOf(false) }
    val useTemplate = remember { mutableStateOf(false) }
    val templateDialogOpen = remember { mutableStateOf(false) }
    val customMessage = remember { mutableStateOf("") }
    val template = remember { mutableStateOf<BulkTemplate?>(null) }
    val templateId = remember { mutableStateOf<Long?>(null) }
    val recipients = remember { mutableStateOf(emptyList<BulkPick>()) }
    val recipientsDialogOpen = remember { mutableStateOf(false) }
    val scheduledAt = remember { mutableStateOf<Long?>(null) }
    val scheduleDialogOpen = remember { mutableStateOf(false) }
    // The default SIM is the first listed card's subscription id, or -1 with no cards; remember
    // computes it only on first composition, so cards listed later do not change the choice.
    val sim = remember { mutableIntStateOf(sims.value.firstOrNull()?.subscriptionId ?: -1) }
    val busy = remember { mutableStateOf(false) }
    // A template is used only when template mode is on and one has been picked; otherwise the
    // typed text is the message, so switching modes keeps both texts.
    val message = if (useTemplate.value && template.value != null) template.value!!.body else customMessage.value
    // The preview fills the placeholders for the first recipient, or the sample name.
    val first = recipients.value.firstOrNull()
    val previewText = TemplateRenderer.render(
        message, first?.first ?: strings.sampleFirstName, first?.last ?: strings.sampleLastName, first?.address.orEmpty()
    )
    // The parts are measured on the rendered preview, not the raw message, so names filled into
    // placeholders can add parts.
    val count = measureSms(previewText)
    // Flooring at 1 keeps the division below from dividing by zero when the saved limit is 0 or
    // negative.
    val limit = settings.value.dailyLimit.coerceAtLeast(1)
    // Rounds up the days needed: total parts divided by the daily limit. For 250 recipients, 2
    // parts each and a limit of 100, that is (500 + 99) / 100 = 5 days; an empty message still
    // counts one part per recipient.
    val sendDays = (recipients.value.size * count.partCount.coerceAtLeast(1) + limit - 1) / limit
    // SmsPanel gets the holders themselves, so its writes show here on the next composition; its
    // template-pick callback opens the picker only while no template is chosen.
    val panel = SmsPanel(
        count, vm, strings, onBack, numbers, message, scope, snackbar, template.value, onReport,
        MaterialTheme.colorScheme, LocalAppColors.current, sendDays, campaignName, templatesRequested,
        { if (template.value == null) templateDialogOpen.value = true }, useTemplate, previewText, templateDialogOpen,
        customMessage, first, sims, recipients, recipientsDialogOpen, scheduledAt, scheduleDialogOpen, sim,
        settings, busy, templateId
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { with(panel) { Content() } }
    if (templateDialogOpen.value) {
        // Add closes the picker before navigating to the editor with id 0, so the dialog is not
        // open on return; picking a row sets both the template and its id, then closes.
        AlertDialog(
            { templateDialogOpen.value = false },
            { TextButton({ templateDialogOpen.value = false; onNavigate("bulk/template?id=0") }) { Text(strings.addLabel) } },
            title = { Text(strings.templatesTitle) },
            text = {
                LazyColumn {
                    items(templates.value) { t ->
                        Text(t.name, Modifier.fillMaxWidth().clickable {
                            template.value = t; templateId.value = t.id; templateDialogOpen.value = false
                        }.padding(12.dp))
                    }
                }
            }
        )
    }
    if (scheduleDialogOpen.value) {
        // The picker state is remembered inside the if, so it is dropped when the dialog closes
        // and starts fresh on each opening.
        val time = rememberTimePickerState()
        // The chosen time today; a time already past is refused by SendMessageAction.
        AlertDialog(
            { scheduleDialogOpen.value = false },
            {
                TextButton({
                    // Joins today's date with the picked hour and minute in the device's zone.
                    // Picking 14:30 gives today at 14:30 local time as epoch millis; the dismiss
                    // button clears the schedule to null instead.
                    scheduledAt.value = LocalDate.now().atTime(LocalTime.of(time.hour, time.minute))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    scheduleDialogOpen.value = false
                }) { Text(strings.doneLabel) }
            },
            dismissButton = { TextButton({ scheduledAt.value = null; scheduleDialogOpen.value = false }) { Text(strings.notScheduled) } },
            title = { Text(strings.scheduleHint) },
            text = { TimePicker(time) }
        )
    }
    // Shown while busy is true; SmsPanel receives the same holder and can set it.
    if (busy.value) {
        BusyDialog(busy)
    }
}

/**
 * The campaigns (ConversationListBuilder): running and paused ones with their progress
 * (ItemComposable), scheduled ones, and the finished ones' status cards; the button makes a new one.
 * The list's actions are routes to open, or a finished campaign whose failed recipients go again.
 */
@Composable
fun BulkListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // The campaign list: the campaigns are split by state into three sections, and the add button
    // opens a new campaign only when the view model reports idle, otherwise it shows the busy
    // dialog.
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val campaigns = vm.campaigns
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val busy = remember { mutableStateOf(false) }
    val onAction: (Any?) -> Any? = { a ->
        if (a is BulkCampaign) { vm.retryFailed(a); onNavigate("bulk/report/" + a.id) } else onNavigate(a as String)
    }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        Column(Modifier.fillMaxSize()) {
            TopBar(strings.bulkSmsTitle, onBack)
            val all = campaigns.value
            // Paused campaigns share the running section; DONE and CANCELLED share the finished
            // one. A state outside these five falls in no section.
            val running = all.filter { it.state == WorkState.RUNNING || it.state == WorkState.PAUSED }
            val scheduled = all.filter { it.state == WorkState.SCHEDULED }
            val finished = all.filter { it.state == WorkState.DONE || it.state == WorkState.CANCELLED }
            // Each section is copied into an ArrayList before it is handed to the builder, whose
            // result is cast to a LazyListScope receiver lambda for the column.
            LazyColumn(content = ConversationListBuilder(
                ArrayList(running), ArrayList(scheduled), ArrayList(finished), vm, MaterialTheme.colorScheme, onAction, campaigns,
                LocalDateFormatter.current, strings, LocalAppColors.current, settings
            ) as LazyListScope.() -> Unit)
        }
        // A new campaign only while none is under way (ActionDispatcher kind 5).
        ActionFab(
            "add", strings.campaignActionLabel, { if (vm.isIdle) onNavigate("bulk/new") else busy.value = true },
            Modifier.align(Alignment.BottomEnd).padding(16.dp)
        )
    }
    // The busy dialog is drawn outside the Box, so it is not laid out among the list's children.
    if (busy.value) BusyDialog(busy)
}

/**
 * Both dismissing and the close button clear the flag, which is the dialog's only state.
 */
@Composable
private fun BusyDialog(busy: androidx.compose.runtime.MutableState<Boolean>) =
    AlertDialog({ busy.value = false }, { TextButton({ busy.value = false }) { Text(LocalAppStrings.current.close) } }, text = { Text(LocalAppStrings.current.campaignBusy) })

/** One campaign (campaignDetailContent) and the confirmation its stop asks for. */
@Composable
fun CampaignReportScreen(onBack: () -> Unit, id: Long) {
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    // Found by id in the collected campaigns on each composition; null when no campaign has that
    // id, which gives campaignDetailContent's bare top bar and keeps the stop dialog hidden.
    val campaign = vm.userData.bulkCampaigns.collectAsState().value.firstOrNull { it.id == id }
    val failedOnly = remember { mutableStateOf(false) }
    val stopConfirm = remember { mutableStateOf(false) }
    // The recipient filter starts at 0 and the expanded index at -1, meaning no row is open; both
    // are remembered here so they survive recomposition of the content lambda.
    val content = campaignDetailContent(
        campaign, strings, onBack, LocalAppColors.current, LocalDateFormatter.current, MaterialTheme.colorScheme,
        remember { mutableStateOf(0) }, vm, vm.sims.simCards.collectAsState(), remember { mutableIntStateOf(-1) }, failedOnly, stopConfirm
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content() }
    // Confirming closes the dialog first, then asks BulkSendScheduler.resetBulkSend to stop the
    // campaign by id with the view model's context.
    if (stopConfirm.value && campaign != null) {
        AlertDialog(
            { stopConfirm.value = false },
            { TextButton({ stopConfirm.value = false; BulkSendScheduler.resetBulkSend(campaign.id, vm.context) }) { Text(strings.stop) } },
            dismissButton = { TextButton({ stopConfirm.value = false }) { Text(strings.cancel) } },
            text = { Text(strings.stopCampaignConfirm) }
        )
    }
}

/**
 * The campaign detail's list: the progress, the failed-only filter and one row per recipient with
 * its status; a tapped row shows the message it gets.
 */
fun LazyListScope.campaignRecipientItems(
    campaign: BulkCampaign, colors: AppColors, formatter: DateFormatter, colorScheme: ColorScheme, strings: AppStrings,
    controller: SmsSettingsViewModel, expandedIndex: MutableIntState, recipientFilter: MutableState<Int>, failedOnly: MutableState<Boolean>,
) {
    item {
        Text(
            formatter.localize(strings.campaignState(campaign.state) + " · " + strings.progressText(campaign.processedCount(), campaign.steps.size)),
            Modifier.padding(horizontal = 16.dp), style = textStyle(13, color = colors.textSecondary)
        )
    }
    item { AppFilterChip(strings.failedOnly, failedOnly.value, { failedOnly.value = !failedOnly.value }, Modifier.padding(horizontal = 16.dp)) }
    // withIndex runs before the filter, so each row keeps its position in the campaign's steps;
    // the row key and expandedIndex use that position, and toggling failed-only does not move
    // which row is open.
    val rows = campaign.steps.withIndex().filter { !failedOnly.value || it.value.status == SendStatus.FAILED }
    // A tap opens row i, or closes it when it is already open (index back to -1). An open row's
    // subtitle is the message it gets; a closed row shows the number only when a label takes the
    // title.
    items(rows, { it.index }) { (i, s) ->
        SettingsRow(
            null, s.label ?: s.number, strings.recipientState(s.status),
            if (expandedIndex.intValue == i) campaign.messageFor(s) else s.number.takeIf { s.label != null },
            onClick = { expandedIndex.intValue = if (expandedIndex.intValue == i) -1 else i }
        )
    }
}

/**
 * A template's name and text, saved by RestoreMessagesAction kind 0 (a blank text is refused, a
 * blank name takes the start of the first line). An existing template can be deleted.
 */
@Composable
fun TemplateEditorScreen(onBack: () -> Unit, id: Long) {
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Read once from the templates' current value, not collected; for id 0 or an unknown id it is
    // null, so the fields start empty and no delete action is shown.
    val existing = remember { vm.userData.bulkTemplates.value.firstOrNull { it.id == id } }
    val name = remember { mutableStateOf(existing?.name.orEmpty()) }
    // The text is kept as a TextFieldValue inside an Any? holder, cast back when the field reads
    // it, so cursor and selection survive recomposition.
    val body = remember { mutableStateOf<Any?>(TextFieldValue(existing?.body.orEmpty())) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).navigationBarsPadding().imePadding()) {
        // Delete removes the template through the view model and leaves the screen at once.
        TopBar(strings.templateTitle, onBack, actions = {
            if (existing != null) AppIconButton("delete", { vm.deleteTemplate(existing); onBack() }, strings.delete)
        })
        Column(Modifier.weight(1f).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            FormTextField(name.value, { name.value = it }, strings.templateNameLabel)
            // The {{placeholders}} show highlighted (TextDirectionTransformation).
            val scheme = MaterialTheme.colorScheme
            // The colors are passed as raw color values converted to Long for the transformation
            // that highlights placeholders in the typed text.
            androidx.compose.material3.OutlinedTextField(
                body.value as TextFieldValue, { body.value = it }, Modifier.fillMaxWidth().heightIn(min = 160.dp), placeholder = { Text(strings.messageHint) },
                visualTransformation = TextDirectionTransformation(scheme.primaryContainer.value.toLong(), scheme.onPrimaryContainer.value.toLong())
            )
        }
        // The save action gets the holders, not their values, so it reads the latest name and text
        // when tapped.
        PrimaryButton(strings.saveLabel, RestoreMessagesAction(scope, vm, existing, onBack, body, snackbar, strings, name) as () -> Unit, Modifier.fillMaxWidth().padding(16.dp))
    }
}

/** The daily limit, the gap between messages and daytime-only sending, which BulkPlanner follows. */
@Composable
fun BulkSettingsScreen(onBack: () -> Unit) {
    val vm: SmsSettingsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    // A snapshot of the settings for this composition; the remembered fields below take their
    // first values from it only.
    val s = vm.settingsRepo.settingsFlow.collectAsState().value
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        TopBar(strings.bulkSettingsTitle, onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The fields keep what is typed; a whole number is saved at once.
            val limit = remember { mutableStateOf<Any?>(s.dailyLimit.toString()) }
            val limitValue = remember { mutableIntStateOf(s.dailyLimit) }
            // The gap shows in its row; its dialog holds the typed text (null while closed).
            val gap = remember { mutableIntStateOf(s.gapSeconds) }
            val gapDialog = remember { mutableStateOf<String?>(null) }
            // Passed to the stepper actions as State, so each step reads the settings current at
            // the tap.
            val settings = vm.settingsRepo.settingsFlow.collectAsState()
            // The limit is typed, or stepped by ten (ShiftAction).
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Kind 0 steps down, kind 1 up; both write the shown number, the field text and
                // the saved limit through the same three holders the text field uses.
                AppIconButton("remove", ShiftAction(0, limit, limitValue, settings, vm) as () -> Unit, "-10")
                // Every keystroke is kept as text, but only text that parses as a whole number
                // updates the number and the saved limit; an empty field leaves the saved limit as
                // it was.
                FormTextField(limit.value as String, { v -> limit.value = v; v.toIntOrNull()?.let { limitValue.intValue = it; vm.settingsRepo.update { copy(dailyLimit = it) } } }, strings.dailyLimitLabel, Modifier.weight(1f))
                AppIconButton("add", ShiftAction(1, limit, limitValue, settings, vm) as () -> Unit, "+10")
            }
            // Tapping seeds the dialog with the current gap as text, which opens it.
            SettingsRow(null, strings.gapLabel, LocalDateFormatter.current.localize(gap.intValue.toString()), onClick = { gapDialog.value = gap.intValue.toString() })
            // The dialog shows while the holder is non-null, and typing writes straight into that
            // holder. On Done the trimmed text is parsed and negatives become 0, so " -5 " saves
            // 0; text that does not parse leaves the dialog open.
            gapDialog.value?.let { typed ->
                AlertDialog(
                    { gapDialog.value = null },
                    // A whole number is saved through ResetAction2 (sendWithDelay), which closes the dialog.
                    { TextButton({ typed.trim().toIntOrNull()?.let { ResetAction2(it.coerceAtLeast(0), vm, gap, gapDialog as MutableState<Any?>)() } }) { Text(strings.doneLabel) } },
                    text = { FormTextField(typed, { v -> gapDialog.value = v }, strings.gapLabel) }
                )
            }
        }
        // The switch saves on each change; its shown value comes from the settings snapshot above.
        ToggleRow(null, strings.daytimeOnlyLabel, s.daytimeOnly, { vm.settingsRepo.update { copy(daytimeOnly = it) } })
    }
}

/** One half of the template / custom text switch. */
@Composable
fun ModeTab(text: String, icon: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    // Clipping comes before the background and the click, so both the fill and the ripple keep the
    // rounded corners; an unselected tab is transparent.
    Row(
        modifier.clip(RoundedCornerShape(10.dp)).background(if (selected) scheme.surface else Color.Transparent)
            .clickable(onClick = onClick).padding(10.dp),
        Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally), Alignment.CenterVertically
    ) {
        AppIcon(icon, size = 18.dp, tint = if (selected) scheme.primary else scheme.onSurfaceVariant)
        Text(text, style = textStyle(13, FontWeight.SemiBold, if (selected) scheme.primary else scheme.onSurfaceVariant))
    }
}

/** [text] with each {{placeholder}} on [background] in [color]. */
fun highlightPlaceholders(background: Color, color: Color, text: String): AnnotatedString = buildAnnotatedString {
    var at = 0
    // The at index marks where plain text resumes. For "Hi {{first}}!" with a match at 3..11, "Hi
    // " is copied plain, the match is styled, and at becomes 12.
    for (m in placeholderPattern.findAll(text)) {
        append(text.substring(at, m.range.first))
        // Each push is popped right after its match, so the style never leaks into the following
        // plain text.
        pushStyle(SpanStyle(color, background = background))
        append(m.value)
        pop()
        at = m.range.last + 1
    }
    // Appends the tail after the last match, or the whole text when nothing matched.
    append(text.substring(at))
}

/** The message field with its hint while [message] is empty. */
@Composable
fun MessageFieldDecoration(strings: AppStrings, colors: AppColors, message: androidx.compose.runtime.MutableState<String>, field: @Composable () -> Unit) =
    Box {
        // The hint is drawn first in the Box, so the field lies over it; it disappears as soon as
        // the message holds any character.
        if (message.value.isEmpty()) Text(strings.messageHint, style = textStyle(15, color = colors.textMuted))
        field()
    }

/**
 * The recipients: the chosen ones, each removable, and a number field that adds one; a contact
 * of that number gives it its name.
 */
@Composable
fun RecipientsDialog(recipients: List<BulkPick>, parts: Int, model: SmsSettingsViewModel, onRemove: (BulkPick) -> Unit, onDismiss: () -> Unit, onAdd: (BulkPick) -> Unit) {
    val strings = LocalAppStrings.current
    // The typed number lives with the dialog, so it starts empty each time the dialog is shown.
    val number = remember { mutableStateOf("") }
    AlertDialog(
        onDismiss,
        { TextButton(onDismiss) { Text(strings.close) } },
        title = { Text(strings.recipientsHeader) },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    InputField(number.value, { number.value = it }, strings.addRecipient, Modifier.weight(1f))
                    AppIconButton("add", {
                        val n = number.value.trim()
                        // A blank entry is ignored; the field is cleared only after a number is
                        // actually added.
                        if (n.isNotEmpty()) {
                            val name = model.contacts.nameFor(n)
                            // The contact name is split at its first space: "A B C" gives first
                            // "A" and last "B C"; a one-word name leaves last empty, and no
                            // contact leaves both empty.
                            onAdd(BulkPick(n, name, name?.substringBefore(' ').orEmpty(), name?.substringAfter(' ', "").orEmpty()))
                            number.value = ""
                        }
                    }, strings.addRecipient)
                }
                LazyColumn {
                    // A named recipient shows its name with the number beneath; an unnamed one
                    // shows only the number.
                    items(recipients) { r ->
                        SettingsRow(null, r.name ?: r.address, subtitle = r.address.takeIf { r.name != null }, trailing = { AppIconButton("close", { onRemove(r) }, strings.delete) })
                    }
                }
            }
        }
    )
}

/** [millis] as day and time. */
@Composable
fun formattedDateTime(millis: Long) = LocalDateFormatter.current.formatDateTime(millis)

/** The SIM's name and carrier, or the name for [id] when [sim] is not known. */
fun simCardLabel(strings: AppStrings, localizer: DateFormatter, sim: app.filter.SimCard?, id: Int) =
    localizer.localize(if (sim == null) strings.simName(id + 1) else strings.simName(sim.slotIndex + 1) + " · " + sim.carrier)

/** One action row of a bottom sheet. */
@Composable
fun SheetAction(icon: String, label: String, onClick: () -> Unit, iconTint: Any? = null, color: Any? = null, destructive: Boolean = false) =
    SettingsRow(icon, label, iconTint = iconTint, titleColor = color, onClick = onClick)
