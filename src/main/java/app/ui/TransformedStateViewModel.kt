/*
 * Exposes the settings stream. transformState wraps the transform in ScheduledSuspendTask with this view model and
 * returns what launch gives back.
 */
package app.ui

import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sms.SettingsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransformedStateViewModel(
    val settingsRepo: SettingsRepository,
) : ViewModel() {
    val settingsFlow = settingsRepo.settings

    fun transformState(transform: (Any?) -> Any?): Job =
        viewModelScope.launch(block = ScheduledSuspendTask(24, this, transform))
}
