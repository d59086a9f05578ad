package app.ui

/** The screens the settings hub opens, each with its nav route. */
enum class Screen(val route: String) {
    Appearance("appearance"), Notifications("notifications"), Language("language"),
    Shield("phishing"), Lock("lockSetup"), Backup("backup"), OtherApps("otherApps"), Pro("pro"), Update("update"),
}
