/*
 * Injects ReportFragment into every activity as it is created, on an otherwise empty callbacks
 * base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

internal class LifecycleActivityCallbacks : EmptyActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
