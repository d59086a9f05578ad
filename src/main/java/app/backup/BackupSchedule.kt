package app.backup

import app.filter.SettingsState

/** Whether automatic backups are on: the backup screen's schedule shows its interval only then. */
fun isBackupEnabled(settings: SettingsState) = settings.autoBackup
