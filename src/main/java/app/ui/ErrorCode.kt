/*
 * Clicks of the notification screen's warning rows (CardGroupContent3) on the hosting activity:
 * kind 3 asks for the default-SMS role, kind 4 for the notification permission.
 */
package app.ui

import android.Manifest
import ir.rentalix.app.MainActivity

class ErrorCode(val host: Tag, val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = host as MainActivity
        if (kind == 3) activity.requestSmsRole() else activity.permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }
}
