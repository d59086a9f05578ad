/*
 * Injects ReportFragment into every activity as it is created, on an otherwise empty callbacks
 * base.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class LifecycleActivityCallbacks : EmptyActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
