/*
 * Fills MainActivity's update checker, payment manager and sticker repository from the application
 * component, once per activity.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.core.PaymentManager;
import app.core.UpdateChecker;

import ir.rentalix.app.MainActivity;

import app.sms.StickerRepository;

/**
 * Injects the activity's dependencies once, when a context becomes available.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    public final MainActivity activity;

    public ActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity activity = this.activity;
        // The flag is set before the providers are fetched, so every later call returns without
        // touching them.
        if (!activity.injected) {
            activity.injected = true;
            // activity.generatedComponent() must return a FeatureFlagsComponent; any other type throws
            // ClassCastException here.
            AppComponent appComponent = ((FeatureFlagsComponent) (MainActivityInjector) activity.generatedComponent()).appComponent;
            activity.updateChecker = (UpdateChecker) appComponent.updateCheckerProvider.get();
            activity.paymentManager = (PaymentManager) appComponent.paymentManagerProvider.get();
            activity.stickerRepository = (StickerRepository) appComponent.stickerRepositoryProvider.get();
        }
    }
}
