/* The restore's precondition: only the default SMS app may write into the SMS store. */
package app.system

import android.content.Context
import android.provider.Telephony

object Permissions {
    @JvmStatic
    fun isGranted(context: Context) = Telephony.Sms.getDefaultSmsPackage(context) == context.packageName
}
