package app.filter

/**
 * The reminder sheet's presets: tomorrow, a week on, a month on (the sheet calls them
 * SnoozeOption, a name the notification's snooze choices hold).
 */
enum class ReminderPreset { TOMORROW, ONE_WEEK, NEXT_MONTH }
