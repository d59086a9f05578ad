package app.filter

/** How often the automatic backup runs (ChatActions.scheduleAutoBackup: 1, 7 or 30 days). */
enum class BackupInterval { DAILY, WEEKLY, MONTHLY }
