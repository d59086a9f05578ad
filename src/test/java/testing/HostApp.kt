package testing

import ir.rentalix.app.MessagesApplication

/**
 * MessagesApplication as the phone starts it. The phone creates an app's content providers before
 * Application.onCreate (here the SMS provider and WorkManager's startup initializer); Robolectric
 * creates them only on first use (robolectric#8461), so this does it first. robolectric.properties
 * names it.
 */
class HostApp : MessagesApplication() {
    override fun onCreate() {
        Hosts.install()
        Work.install(this)
        super.onCreate()
    }
}
