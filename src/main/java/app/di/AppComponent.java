/*
 * Builds every application-wide dependency provider once, in the constructor, by wrapping an
 * AppComponentProvider tagged with an index in h6.a_2.a. The index, not the field name, selects
 * what each provider makes, so each field and its number must stay paired. FactoryProvider and
 * ActivityInjector read these fields directly, while the four typed accessors fetch from a
 * provider and cast the result.
 */
package app.di;

import app.core.NotificationHelper;

import delivery.DeliveryComponent;

import app.sms.AppDataRepository;
import app.sms.SettingsRepository;
import app.sms.SmsSyncManager;

/**
 * Application-level component holding one cached provider per singleton dependency.
 */
public final class AppComponent implements e6.c_2, g6.a_2, ApplicationInjector, DeliveryComponent {
    public final AppComponent appComponent = this;
    /**
     * Its field a is passed as the first argument to several view models in FactoryProvider.
     */
    public final a3.a_2 applicationContextModule;
    public final h6.d_2 databaseProvider;
    public final h6.d_2 scopeProvider;
    public final h6.d_2 preferencesProvider;
    public final h6.d_2 appDataRepositoryProvider;
    public final h6.d_2 conversationIndexProvider;
    public final h6.d_2 backupManagerProvider;
    public final h6.d_2 settingsRepositoryProvider;
    public final h6.d_2 smsSyncManagerProvider;
    public final h6.d_2 notificationHelperProvider;
    public final h6.d_2 contactsRequestProvider;
    public final h6.d_2 paymentManagerProvider;
    public final h6.d_2 stickerRepositoryProvider;
    public final h6.d_2 updateCheckerProvider;

    public AppComponent(a3.a_2 applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Indices are not assigned in field order: the SMS sync manager uses 1, the conversation
        // index 4 and the app data repository 5.
        databaseProvider = h6.a_2.a(new AppComponentProvider(this, 0));
        scopeProvider = h6.a_2.a(new AppComponentProvider(this, 2));
        preferencesProvider = h6.a_2.a(new AppComponentProvider(this, 3));
        appDataRepositoryProvider = h6.a_2.a(new AppComponentProvider(this, 5));
        conversationIndexProvider = h6.a_2.a(new AppComponentProvider(this, 4));
        backupManagerProvider = h6.a_2.a(new AppComponentProvider(this, 6));
        settingsRepositoryProvider = h6.a_2.a(new AppComponentProvider(this, 7));
        smsSyncManagerProvider = h6.a_2.a(new AppComponentProvider(this, 1));
        notificationHelperProvider = h6.a_2.a(new AppComponentProvider(this, 8));
        contactsRequestProvider = h6.a_2.a(new AppComponentProvider(this, 9));
        paymentManagerProvider = h6.a_2.a(new AppComponentProvider(this, 10));
        stickerRepositoryProvider = h6.a_2.a(new AppComponentProvider(this, 11));
        updateCheckerProvider = h6.a_2.a(new AppComponentProvider(this, 12));
    }

    /**
     * Each accessor casts whatever its provider returns, so a provider that produces another type
     * fails here with ClassCastException.
     */
    public final SmsSyncManager smsSyncManager() {
        return (SmsSyncManager) smsSyncManagerProvider.get();
    }

    public final NotificationHelper notificationHelper() {
        return (NotificationHelper) notificationHelperProvider.get();
    }

    public final AppDataRepository appDataRepository() {
        return (AppDataRepository) appDataRepositoryProvider.get();
    }

    public final SettingsRepository settingsRepository() {
        return (SettingsRepository) settingsRepositoryProvider.get();
    }
}
