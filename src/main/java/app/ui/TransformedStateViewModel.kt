/*
 * Exposes the settings stream. transformState applies the transform to the settings on the view
 * model's scope (ScheduledSuspendTask kind 24) and returns what launch gives back.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.SettingsState
import app.sms.SettingsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransformedStateViewModel(
    val settingsRepo: SettingsRepository,
) : ViewModel(), app.action.DomainEventSink {
    val settingsFlow = settingsRepo.settings

    @Suppress("UNCHECKED_CAST")
    fun transformState(transform: (Any?) -> Any?): Job =
        viewModelScope.launch { settingsRepo.update(transform as (SettingsState) -> SettingsState) }

    /** A domain list change (the trusted list's delete, SnackbarActions), as ConversationViewModel.dispatch. */
    override fun dispatch(event: app.action.DomainEvent) = transformState(app.core.ActionHandler(event.domain, event.code))
}

/** The name the settings rows and the nav graph's lambdas give this view model. */
typealias SettingsViewModel = TransformedStateViewModel
