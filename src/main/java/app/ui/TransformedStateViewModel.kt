/*
 * Exposes the settings stream. transformState wraps the transform in l0_2 with this view model and
 * returns what l7.v_2.u gives back.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.sms.SettingsRepository

class TransformedStateViewModel(
    val repo: SettingsRepository,
) : ViewModel() {
    val settingsFlow = repo.settings

    fun transformState(transform: b7.c_2): l7.w0_2 =
        l7.v_2.u(androidx.lifecycle.v0_2.h(this), null, null, androidx.lifecycle.l0_2(this, transform, null, 24), 3)
}
