package app.core

import android.app.Application
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import app.filter.FlagEntry
import com.farsitel.bazaar.updater.BazaarAutoUpdater
import com.farsitel.bazaar.updater.BazaarIsNotInstalledException
import com.farsitel.bazaar.updater.BazaarUpdater
import com.farsitel.bazaar.updater.UpdateResult
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val registry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {}
    }

    /** A Bazaar where this app's base product was bought (or refunded): set by the tests only. */
    private class Paid(val state: PurchaseState) : Payment.Backend {
        override fun connectionError(): Throwable? = null
        override fun purchase(context: Context, request: PurchaseRequest) = Result.success(info(context, state))
        override fun purchases(context: Context) = listOf(info(context, state))
        fun info(context: Context, state: PurchaseState) =
            PurchaseInfo("o1", "t1", "p", context.packageName, state, 1L, "rentalix_base", "{}", "s")
    }

    @After
    fun unpaid() {
        Payment.backend = Payment.Unpaid
    }

    private fun manager() = PaymentManager(context, CoroutineScope(Dispatchers.Unconfined)).apply { connect() }

    @Suppress("UNCHECKED_CAST")
    private fun purchase(manager: PaymentManager): NavEvent? {
        var outcome: NavEvent? = null
        (manager.payment.value as Payment).purchaseProduct(registry, PurchaseRequest("rentalix_base", "x"),
            PurchaseHandler(manager, { outcome = it }, 0) as PurchaseCallback.() -> Unit)
        return outcome
    }

    @Test
    fun purchaseAgainstStandInEndsUnpaid() {
        val manager = manager()
        assertTrue(manager.purchasedState.value)
        assertEquals(null, manager.statusFlow.value)
        val outcome = purchase(manager)
        assertEquals(ErrorCode.PAYMENT_FAILED, (outcome as ValueArg<*>).value)
        assertEquals(FlagEntry(false, false), manager.snapshotState.value)
    }

    @Test
    fun entitlementRefusedUnpaidAndGrantedByPaidBackend() {
        assertEquals(false, manager().snapshotState.value.active)
        Payment.backend = Paid(PurchaseState.REFUNDED)
        assertEquals(FlagEntry(false, true), manager().snapshotState.value)
        Payment.backend = Paid(PurchaseState.PURCHASED)
        val manager = manager()
        assertEquals(FlagEntry(true, false), manager.snapshotState.value)
        assertSame(EmptyArg, purchase(manager))
    }

    @Test
    fun updateQueriesReportBazaarAbsent() = runBlocking {
        val update = suspendCancellableCoroutine<Any?> { BazaarUpdater.getLastUpdateState(context, UpdateResultListener(it)) }
        assertTrue((update as UpdateResult).getError() is BazaarIsNotInstalledException)
        assertEquals(UpdateCheckResult.UNKNOWN, UpdateCheckResult.from(update))
        val auto = suspendCancellableCoroutine<Any?> { BazaarAutoUpdater.getLastAutoUpdateState(context, UpdateResultListener(it)) }
        assertEquals(AccentPalette.UNKNOWN, auto)
    }
}
