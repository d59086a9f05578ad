/*
 * Robolectric tests of Pro billing. Each test sets Payment.backend, connects the app's
 * PaymentManager, and reads isPro from the settings flow. The After hook resets the backend to
 * Unpaid. The web panel test uses ChatActions.startWebPanel as the Pro gate: after the free start
 * it refuses until a purchase is seen, then refuses again once that purchase is refunded.
 */
package app.core

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Work

/** Buying Pro against the Bazaar stand-in, and a Pro gate (the web panel's one free start). */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * The Hilt component the app generated, cast to AppComponent so the tests reach the same
     * providers the app uses.
     */
    private val component = app.generatedComponent() as AppComponent
    /**
     * A getter, so each read takes the settings flow's current value; the isPro checks after
     * billing() need the latest value, not the one from construction.
     */
    private val settings get() = component.settingsRepository().settingsFlow.value

    /** A Bazaar where this app's base product was bought (or refunded): set by the tests only. */
    private class Paid(val state: PurchaseState) : Payment.Backend {
        override fun connectionError(): Throwable? = null
        /**
         * A purchase returns the first entry of purchases(), so buying and listing both give the
         * same record in the chosen state.
         */
        override fun purchase(context: Context, request: PurchaseRequest) = Result.success(purchases(context)[0])
        /**
         * One record for product rentalix_base under this app's package; only its state differs
         * between the PURCHASED and REFUNDED cases.
         */
        override fun purchases(context: Context) =
            listOf(PurchaseInfo("o1", "t1", "p", context.packageName, state, 1L, "rentalix_base", "{}", "s"))
    }

    @After
    fun unpaid() {
        // Payment.backend is shared across tests, so a Paid backend set by one test would
        // otherwise still hold in the next.
        Payment.backend = Payment.Unpaid
    }

    /** The app's billing, connected as the settings screen's view model does. */
    private fun billing() = (component.paymentManagerProvider.get() as PaymentManager).apply { connect() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun purchaseAgainstStandInEndsUnpaid() {
        val billing = billing()
        // Set only by the PurchaseHandler callback, which receives the purchase outcome.
        var outcome: Any? = null
        // As UiEventHandler kind 8 starts it once connected.
        (billing.payment.value as Payment).purchaseProduct(object : ActivityResultRegistry() {
            // onLaunch does nothing, so the outcome can only come through the callback.
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {}
        }, PurchaseRequest("rentalix_base", "x"), PurchaseHandler(billing, { outcome = it }, 0) as PurchaseCallback.() -> Unit)
        // With no Paid backend set, the handler reports ErrorCode.PAYMENT_FAILED wrapped in a
        // ValueArg, and Pro stays off.
        assertEquals(ErrorCode.PAYMENT_FAILED, (outcome as ValueArg<*>).value)
        assertFalse(settings.isPro)
    }

    @Test
    fun webPanelRefusedAfterItsTrialUntilPaidAndAgainWhenRefunded() = runBlocking {
        // A password is set first; without one the start reports NO_PASSWORD instead, as
        // WebPanelServerTest shows.
        component.settingsRepository().update { copy(webPanelPassword = "pw") }
        assertEquals(PersonalEmailCheck.STARTED, ChatActions.startWebPanel(app))
        // The first start goes through and the second is refused for lack of Pro.
        assertEquals(PersonalEmailCheck.NEEDS_PRO, ChatActions.startWebPanel(app))
        Payment.backend = Paid(PurchaseState.PURCHASED)
        // A new connect reads the Paid backend's purchases, and Work.await waits until that has
        // turned Pro on.
        billing()
        Work.await { settings.isPro }
        assertEquals(PersonalEmailCheck.STARTED, ChatActions.startWebPanel(app))
        Payment.backend = Paid(PurchaseState.REFUNDED)
        // Connecting against the refunded record turns Pro off, so the gate refuses again.
        billing()
        Work.await { !settings.isPro }
        assertEquals(PersonalEmailCheck.NEEDS_PRO, ChatActions.startWebPanel(app))
    }
}
