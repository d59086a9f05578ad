/*
 * The pro route (IndexedRouteScreen 6, whose screen function is not in the first commit): Pro's
 * state, the purchase of rentalix_base through Bazaar's Poolakey (UiEventHandler kind 8) and the
 * busy-guarded restore of purchases (kind 7), each reported in a snackbar.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * The settings are read during composition, so the text and buttons follow isPro as it changes.
 * The buy button exists only while isPro is false, so it leaves the tree once Pro turns on. The
 * restore button is always shown. Each tap builds a new UiEventHandler and runs it at once.
 */
@Composable
fun ProScreen(onBack: () -> Unit) {
    val vm: SettingsViewModel2 = hiltViewModel()
    val strings = LocalAppStrings.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // The cast is to a nullable ComponentActivity, so a missing activity passes on as null, while
    // an activity of another type throws ClassCastException.
    val activity = LocalActivity.current as ComponentActivity?
    val settings = vm.settings.collectAsState()
    // The state starts as false and is remembered across recompositions, so every restore tap
    // hands the same state object to its handler. It is typed Any? and not Boolean.
    val busy = remember { mutableStateOf<Any?>(false) }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TopBar(strings.proLabel, onBack)
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(12.dp)) {
            Text(if (settings.value.isPro) strings.proActive else strings.proDescription)
            if (!settings.value.isPro) PrimaryButton(strings.buyPro, { UiEventHandler(activity, vm, scope, snackbar, strings, 8)() }, Modifier.fillMaxWidth())
            SecondaryButton(strings.restorePurchases, { UiEventHandler(scope, busy, vm, snackbar, strings)() }, Modifier.fillMaxWidth())
        }
    }
}
