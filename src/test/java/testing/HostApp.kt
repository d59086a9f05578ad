package testing

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import ir.rentalix.app.MessagesApplication
import java.lang.reflect.Method
import kotlinx.coroutines.cancel
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * MessagesApplication as the phone starts it. The phone creates an app's content providers before
 * Application.onCreate (here the SMS and contacts providers and WorkManager's startup initializer); Robolectric
 * creates them only on first use (robolectric#8461), so this does it first, and sets the phone up
 * as tools/start asks (its --row, --contact and --onboarded). robolectric.properties
 * names it. Each test is one process: its end stops the app's background work.
 */
class HostApp : MessagesApplication(), TestLifecycleApplication {
    override fun onCreate() {
        Hosts.install()
        ir.rentalix.app.preparePhone(this)
        Work.install(this)
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        scope.cancel()
        // A worker still running would finish into the next test's WorkManager.
        val running = WorkQuery.fromStates(WorkInfo.State.RUNNING)
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (WorkManager.getInstance(this).getWorkInfos(running).get().isEmpty()) return
            Thread.sleep(20)
        }
    }
}
