package app.settings

import app.filter.AttachmentSource
import app.filter.SettingsState

/** True when the settings name a chat background other than none. */
fun hasCustomBackground(settings: SettingsState): Boolean = settings.background != AttachmentSource.NONE
