package testing

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** WorkManager in Robolectric tests: a fresh in-memory instance on a synchronous executor, and a wait that moves the main looper's clock on. */
object Work {
    fun install(context: Context) {
        val direct = Executor { it.run() }
        // WorkManager's clock follows the looper's, so moving the looper on brings delayed work due.
        val start = System.currentTimeMillis() - SystemClock.uptimeMillis()
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct)
            .setClock { start + SystemClock.uptimeMillis() }.build()
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(context, config, WorkManagerTaskExecutor(direct)))
    }

    /** Moves the clock on a second at a time (delayed work comes due) until done holds, up to ten minutes. */
    fun await(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        fail("not done")
    }

    /** Waits until no run of the unique work is left running, so none ends in a later test. */
    fun settle(context: Context, name: String) {
        await { androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().none { it.state == androidx.work.WorkInfo.State.RUNNING } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
