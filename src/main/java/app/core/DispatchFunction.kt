/*
 * Bundles many small one-argument callbacks into one class and picks the behaviour by the selector
 * fixed at construction. Each branch casts its argument to the type it expects, so a mismatched
 * argument throws ClassCastException. The branches copy settings and chat state, read SMS bodies,
 * list activities that process text, notify a locked list of observers, and set up navigation
 * arguments and pop-up-to options. The pop-up-to branches build further instances with selectors
 * 27 to 29 to make the pop inclusive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.telephony.SmsMessage
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKtForward
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.filter.ChatSettings
import app.filter.SettingsState

/**
 * Branches that only change their argument or notify others return Unit, so every selector still
 * yields a value of type Any.
 */
class DispatchFunction(val selector: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // Any selector not listed, including negatives and 29 and above, falls to the else branch.
        return when (this.selector) {
            0 -> (p1 as ChatSettings).copy(safe = true)
            1 -> {
                p1 as Intent
                Unit
            }
            2 -> (p1 as SettingsState).copy(activeDialog = 0)
            // A message with no body gives an empty string instead of null.
            3 -> (p1 as SmsMessage).displayMessageBody ?: ""
            4 -> {
                p1 as Boolean
                Unit
            }
            5 -> (p1 as SettingsState).copy(activeSheet = 0)
            6 -> {
                val context = p1 as Context
                val list = context.packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                    0,
                )
                // Activities from this app's own package are always kept, while other apps'
                // entries may be dropped.
                val result = ArrayList<ResolveInfo>(list.size)
                for (index in 0 until list.size) {
                    val info = list[index]
                    // Other apps' activities are only offered when exported and their permission is granted
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) continue
                        val permission = activityInfo.permission
                        // Zero is the granted result, so an activity that declares a permission
                        // stays only if this app holds it, and one with no permission passes.
                        if (permission != null && context.checkSelfPermission(permission) != 0) continue
                    }
                    result.add(info)
                }
                result
            }
            7 -> {
                // The observer list is read under this lock, and each observer gets p1 with its
                // result discarded.
                synchronized(SnapshotKtForward.lock()) {
                    val observers = SnapshotKtForward.globalWriteObservers() as List<*>
                    for (index in 0 until observers.size) {
                        (observers[index] as (Any) -> Any?).invoke(p1)
                    }
                }
                Unit
            }
            8 -> {
                p1 as SnapshotIdSet
                Unit
            }
            9 -> {
                p1 as AnimatedContentTransitionScope<*>
                fadeIn()
            }
            10 -> {
                p1 as AnimatedContentTransitionScope<*>
                fadeOut()
            }
            11 -> {
                // A nullable string argument with a null default may be left out of the route.
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
                Unit
            }
            12 -> {
                val builder = p1 as NavArgumentBuilder
                // A long argument with a 0L default is optional, while branches 14, 17 and 18 set
                // no default, so that value must be supplied.
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            13 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
                Unit
            }
            14 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.LongType
                Unit
            }
            15 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            16 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
                Unit
            }
            17 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.LongType
                Unit
            }
            18 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.LongType
                Unit
            }
            19 -> {
                val builder = p1 as NavArgumentBuilder
                // A string argument with an empty-string default is optional but never null.
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
            20 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            21 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
            22 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
            23 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
            24 -> {
                (p1 as NavOptionsBuilder).popUpTo("onboarding", DispatchFunction(27) as (PopUpToBuilder.() -> Unit))
                Unit
            }
            25 -> {
                (p1 as NavOptionsBuilder).popUpTo("compose?to={to}&body={body}", DispatchFunction(28) as (PopUpToBuilder.() -> Unit))
                Unit
            }
            26 -> {
                (p1 as NavOptionsBuilder).popUpTo("bulk/new", DispatchFunction(29) as (PopUpToBuilder.() -> Unit))
                Unit
            }
            27 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            28 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            else -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
        }
    }
}
