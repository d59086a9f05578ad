/*
 * View models FactoryProvider builds (ids 0, 3, 8, 9, 11, 13 and 15) that were not in the app,
 * each named after the screen that uses it and taking its dependencies in FactoryProvider's order.
 * Their members come with those screens, except UpdateViewModel's, which the update screen reads.
 */
package app.ui

import android.content.Context
import android.net.Uri
import app.filter.BackupInfo
import app.filter.SettingsState
import androidx.lifecycle.m0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.UpdateChecker
import app.core.BulkSendScheduler
import app.core.UpdateStatus
import app.filter.BulkTemplate
import app.filter.SendStatus
import app.filter.WorkState
import ir.rentalix.domain.BulkCampaign
import app.bridge.IdFilterFunction
import app.filter.ScheduledMessage
import app.sms.AppDataRepository
import app.sms.BackupManager
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import app.filter.SmsStats
import app.filter.StatsPeriod
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.actions.QuerySearchTask
import app.filter.ConversationItem
import app.filter.Message
import app.filter.ThreadCategory
import androidx.lifecycle.BackgroundTaskLambda
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Id 0, the bulk-SMS screens. */
class SmsSettingsViewModel(
    val context: Context, @JvmField val userData: AppDataRepository, val settingsRepo: SettingsRepository,
    val contacts: ContactsRequest, val sims: ConversationIndex,
) : ViewModel() {
    /** No campaign is scheduled, running or paused. */
    val isIdle get() = userData.bulkCampaigns.value.none { it.state.isActive() }

    fun pause(campaign: BulkCampaign) = ConversationTask(this, campaign, 0)()

    fun resume(campaign: BulkCampaign) = ConversationTask(this, campaign, 1)()

    /** Sends the failed recipients again. */
    fun retryFailed(campaign: BulkCampaign) {
        userData.getBulkCampaign(campaign.id) { c ->
            c.copy(state = WorkState.RUNNING, doneAt = 0L, steps = c.steps.map { if (it.status == SendStatus.FAILED) it.copy(status = SendStatus.PENDING) else it })
        }
        BulkSendScheduler.enqueueBulkSend(context)
    }

    fun delete(campaign: BulkCampaign) = userData.bulkCampaignsStore.update(IdFilterFunction(17, campaign.id) as (List<BulkCampaign>) -> List<BulkCampaign>)

    fun deleteTemplate(template: BulkTemplate) = userData.bulkTemplatesStore.update(IdFilterFunction(18, template.id) as (List<BulkTemplate>) -> List<BulkTemplate>)

    /** The templates as the templates list reads them, and whether its search field shows. */
    val templates = mutableStateOf(userData.bulkTemplates.value).also { s -> viewModelScope.launch { userData.bulkTemplates.collect { s.value = it } } }
    val templateSearch = mutableStateOf(false)

    /** The campaigns as the bulk list (ConversationListBuilder) reads them. */
    val campaigns = mutableStateOf(userData.bulkCampaigns.value).also { s -> viewModelScope.launch { userData.bulkCampaigns.collect { s.value = it } } }

    /** The delay bulk sends keep between two messages (ResetAction2's pick): [index] seconds, as BulkSendWorker waits. */
    fun sendWithDelay(index: Int) = settingsRepo.update { copy(gapSeconds = index) }
}

/** Id 3, message search. */
class SearchViewModel(val repository: SmsSyncManager, val userData: AppDataRepository, val settingsRepo: SettingsRepository) : ViewModel() {
    /** The found messages (SearchHit), newest first. */
    val results = mutableStateOf<List<Any?>>(emptyList())
    val isSearching = mutableStateOf(false)
    var searchJob: Job? = null

    /**
     * Restarts the search (QueryCoroutine case 2, moved here so the search route can run it),
     * replacing any search still running.
     */
    fun search(newQuery: String, filters: SearchFilters, monthOf: (Long) -> Any?) {
        searchJob?.cancel()
        // Searching counts as active when the query has non-whitespace text or the filters
        // differ from a default SearchFilters. A blank query with default filters sets false.
        isSearching.value = !newQuery.isBlank() || filters != SearchFilters()
        searchJob = viewModelScope.launch(block = QuerySearchTask(newQuery, filters, this, monthOf, null, 6))
        lastSearch = { search(newQuery, filters, monthOf) }
    }

    /** The last search, which refresh (SearchCallbacks' results panel) runs again. */
    var lastSearch: (() -> Unit)? = null
}

/** Id 8, the SMS usage report. */
class UsageReportViewModel(val settingsRepo: SettingsRepository, val messages: SmsSyncManager) : ViewModel() {
    val period = mutableStateOf(StatsPeriod.DAY)
    // Periods back from the current one.
    val offset = mutableStateOf(0)
    val report = mutableStateOf<SmsStats?>(null)
    val settings = mutableStateOf(settingsRepo.settingsFlow.value)
    val sims = mutableStateOf(messages.sendTransport.simCards.value)

    init {
        viewModelScope.launch { messages.sendTransport.simCards.collect { sims.value = it } }
        viewModelScope.launch {
            combine(messages.messages, settingsRepo.settingsFlow, snapshotFlow { period.value to offset.value }) { list, s, (p, o) ->
                settings.value = s
                loadPeriodStats(list, emptySet(), p, o, s)
            }.collect { report.value = it }
        }
    }

    fun selectPeriod(p: StatsPeriod) {
        period.value = p
        offset.value = 0
    }

    fun older() { offset.value++ }
    fun newer() { offset.value-- }
}

/** Id 9, the app-update screen: checks the store on every refresh. */
class UpdateViewModel(settingsRepo: SettingsRepository, val checker: UpdateChecker) : ViewModel() {
    val settings = settingsRepo.settingsFlow
    val state = MutableStateFlow<UpdateStatus?>(null)

    fun refresh() {
        viewModelScope.launch { state.value = checker.runUpdateCheck() }
    }
}

/** Id 11, deleting old messages. */
class CleanupViewModel(val messages: SmsSyncManager, val contacts: ContactsRequest, val settingsRepo: SettingsRepository) : ViewModel() {
    /** Moves [chosen] to the recycle bin, one item each, and deletes them from the SMS store. */
    suspend fun moveToRecycleBin(chosen: List<Message>) {
        val now = System.currentTimeMillis()
        val rows = messages.conversations.value.associateBy { it.threadId }
        messages.appData.moveToTrash(chosen.map {
            val row = rows[it.threadId]
            ConversationItem(messages.appData.nextId(), it.threadId, it.address, row?.displayName.orEmpty(), it.body, it.timestamp, now, it.direction, row?.category ?: ThreadCategory.PERSONAL, false, 1, it.subId)
        })
        messages.publishRecords(chosen.map { it.id })
    }
}

/** Id 13, scheduled messages. */
class ScheduleViewModel(
    val messages: SmsSyncManager, val userData: AppDataRepository, val settingsRepo: SettingsRepository, val sims: ConversationIndex,
) : ViewModel() {
    /** Drops the scheduled message. */
    fun delete(message: ScheduledMessage, strings: AppStrings) = userData.scheduledStore.update(IdFilterFunction(9, message.id) as (List<ScheduledMessage>) -> List<ScheduledMessage>)
}

/** Id 15, backup and restore. */
class BackupViewModel(
    val context: Context, val settingsRepo: SettingsRepository, val userData: AppDataRepository,
    @JvmField val messages: SmsSyncManager, val backupManager: BackupManager,
) : ViewModel() {
    fun updateState(transform: (SettingsState) -> SettingsState) = settingsRepo.update(transform)

    /** Restores a listed backup (by its file name) or a picked file (m0_2 mode 9); the count of messages, or the failure. */
    @JvmName("restoreFromUri")
    suspend fun restoreFromUri(name: String?, uri: Uri?, password: String?) = runCatching { (m0_2(uri, backupManager, name, password ?: "", null, 9) as suspend (Any?) -> Any?)(null) as Int }

    suspend fun restore(name: String?, uri: Uri?, password: String) = restoreFromUri(name, uri, password)

    suspend fun restore(item: BackupInfo) = restore(item.backupId, null, "")

    /** Whether the listed backup [name] or the file [uri] is encrypted, so that restoring it needs the password. */
    fun isEncrypted(name: String?, uri: Uri?) = runCatching {
        (if (uri != null) context.contentResolver.openInputStream(uri)!! else File(backupManager.backupDir(), name!!).inputStream())
            .use { it.readNBytes(7) }.contentEquals(BackupManager.ENCRYPTED_MAGIC)
    }.getOrDefault(false)

    /** The estimated size of a backup made now (prepareBackup); null until estimated. */
    val estimate = mutableStateOf<Long?>(null)

    /** Estimates the size of a backup (UiEventHandler kind 6: the text's bytes and 200 more per message). */
    suspend fun prepareBackup(): Long {
        val summary = mutableStateOf<Any?>(null)
        UiEventHandler(withContext(Dispatchers.IO) { messages.getMessages() }, LinkedHashMap<Any?, Any?>(), summary, mutableStateOf<Any?>(true), mutableStateOf<Any?>(true), 6).invoke()
        return (summary.value as ExportSummary).bytes.also { estimate.value = it }
    }

    /** Lists the backup files (BackgroundTaskLambda case 8). */
    suspend fun listBackups() = withContext(Dispatchers.IO, BackgroundTaskLambda(backupManager, null, 8) as suspend CoroutineScope.() -> Unit)

    /** Writes a backup now, as the backup worker does, notes its time and lists the backups again; whether it was written. */
    suspend fun backupNow(): Boolean {
        val settings = settingsRepo.settingsFlow.value
        val written = runCatching { withContext(Dispatchers.IO) { backupManager.writeBackup(settings.backupFlag, settings.backupLimit) } }
        if (written.isSuccess) settingsRepo.update { copy(lastBackupAt = System.currentTimeMillis()) }
        listBackups()
        return written.isSuccess
    }

    /** A settings change from a backup setting's control (BooleanAction). */
    @Suppress("UNCHECKED_CAST")
    fun observeSettings(transform: (Any?) -> Any?) = updateState(transform as (SettingsState) -> SettingsState)
}
