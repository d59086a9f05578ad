/*
 * The pro route: the purchase of rentalix_base through Bazaar's Poolakey (UiEventHandler kind 8:
 * not configured, or not connected, is reported at once; otherwise the purchase flow's outcome) and
 * the busy-guarded restore of purchases (kind 7), each reported in a snackbar.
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
import app.core.EmptyArg
import app.core.ErrorCode
import app.core.NavEvent
import app.core.PurchaseHandler
import app.core.ValueArg
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.util.UUID
import kotlinx.coroutines.launch

@Composable
fun ProScreen(onBack: () -> Unit) {
    val vm: SettingsViewModel2 = hiltViewModel()
    val strings = LocalAppStrings.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val activity = LocalActivity.current as ComponentActivity?
    val settings = vm.settings.collectAsState()
    val busy = remember { mutableStateOf(false) }
    val show = { text: String -> scope.launch { snackbar.showSnackbar(text) }; Unit }
    val onResult = { event: NavEvent ->
        when (event) {
            EmptyArg -> show(strings.proActive)
            is ValueArg<*> -> show(strings.billingError(event.value as ErrorCode))
            else -> {}
        }
    }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TopBar(strings.proLabel, onBack)
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(12.dp)) {
            Text(if (settings.value.isPro) strings.proActive else strings.proDescription)
            if (!settings.value.isPro) PrimaryButton(strings.buyPro, {
                if (activity != null) {
                    val billing = vm.billing
                    if (billing.configKey.isBlank()) onResult(ValueArg(ErrorCode.NOT_CONFIGURED))
                    else if (!billing.purchasedState.value) {
                        billing.connect()
                        onResult(ValueArg(billing.statusFlow.value ?: ErrorCode.BAZAAR_UNAVAILABLE))
                    } else {
                        billing.busy = true
                        (billing.payment.value as Payment).purchaseProduct(activity.activityResultRegistry, PurchaseRequest("rentalix_base", UUID.randomUUID().toString()),
                            PurchaseHandler(billing, { billing.busy = false; onResult(it) }, 0) as ir.cafebazaar.poolakey.callback.PurchaseCallback.() -> Unit)
                    }
                }
            }, Modifier.fillMaxWidth())
            SecondaryButton(strings.restorePurchases, {
                if (!busy.value) {
                    busy.value = true
                    vm.billing.dispatch { ok -> busy.value = false; show(if (ok) strings.syncDone else strings.syncFailed) }
                }
            }, Modifier.fillMaxWidth())
        }
    }
}
