package app.ui

/** Starts a request (a permission prompt) and runs [onResult] once it is answered; StateUpdateAction mode 2 hands it the reset of its pending state. */
fun interface ActionLauncher {
    fun launch(onResult: () -> Unit)
}
