package app.filter

/** A backup choice a screen holds in its state; StateUpdateAction mode 2 sets AUTO_BACKUP. */
enum class BackupSetting { AUTO_BACKUP }
