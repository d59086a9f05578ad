/*
 * Content of the destinations that get only onBack (NavRoutesLambda kind 3, ids 0 to 18: language,
 * notifications/otp, restore, trash/settings, blocked, lockSetup, pro, update, config, filters/rule,
 * filters/report, stats, phishing/official, phishing/trusted, savedEdit, bulk/report,
 * bulk/template, bulk/settings, otherApps). An id whose screen function is not in the app yet shows
 * nothing, so its route still opens.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class IndexedRouteScreen(val id: Int, val onBack: () -> Unit) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        composer as Composer
        when (id) {
            0 -> showSettingsScreen(onBack, null, composer, 0)
            1 -> CodeNotificationScreen(onBack, composer, 0)
            4 -> blockedScreen(onBack, composer)
            12, 13 -> phishingList(id, onBack, composer)
            5 -> LockSetupScreen(onBack, composer, 0)
            7 -> UpdateRouteScreen(onBack, composer, 0)
            8 -> ConfigRouteScreen(onBack, composer, 0)
            18 -> OtherAppsScreen(onBack, composer, 0)
            2 -> confirmScreen(onBack, null, composer, 0)
            3 -> settingsScreen(onBack, null, composer, 0)
            9 -> renderEditorRoute(onBack, null, composer, 0)
            10 -> renderReportScreen(onBack, null, composer, 0)
            15 -> campaignReport(onBack, (entry as NavBackStackEntry).arguments!!.getLong("id"), composer)
            16 -> templateEditor(onBack, (entry as NavBackStackEntry).arguments!!.getLong("id"), composer)
            17 -> bulkSettings(onBack, composer)
            6 -> (proRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
            14 -> (savedEditRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
            11 -> (statsRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
            else -> {}
        }
        return Unit
    }
}

private val savedEditRef: @Composable (() -> Unit) -> Unit = ::SavedEdit
private val proRef: @Composable (() -> Unit) -> Unit = ::ProScreen
private val statsRef: @Composable (() -> Unit) -> Unit = ::StatsScreen
