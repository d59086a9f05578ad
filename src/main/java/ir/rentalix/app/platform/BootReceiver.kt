/*
 * Re-registers every stored reminder through ChatActions.scheduleReminder whenever this receiver
 * fires, reading the reminder list inside work started by AppHelper.launchInBackground.
 */
package ir.rentalix.app.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.core.AppHelper
import app.core.ChatActions

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppHelper.launchInBackground(this, context) {
            val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
            component.appDataRepository().reminders.value.forEach { ChatActions.scheduleReminder(context, it, ExistingWorkPolicy.REPLACE) }
        }
    }
}
