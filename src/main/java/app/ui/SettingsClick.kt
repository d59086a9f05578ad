package app.ui

/** A settings row's click: hands onAction the screen of its code (5 shield, 6 lock, 7 backup, 9 appearance, 10 notifications, 11 language). */
class SettingsClick(val onAction: (Any?) -> Any?, val code: Int) : () -> Any? {
    override fun invoke() = onAction(
        when (code) {
            5 -> Screen.Shield
            6 -> Screen.Lock
            7 -> Screen.Backup
            9 -> Screen.Appearance
            10 -> Screen.Notifications
            else -> Screen.Language
        },
    )
}
