/*
 * Builds every application-wide dependency provider once, in the constructor, by wrapping an
 * AppComponentProvider tagged with an index in DoubleCheck.provider. The index, not the field name,
 * selects what each provider makes, so each field and its number must stay paired. FactoryProvider
 * and ActivityInjector read these fields directly, while the four typed accessors fetch from a
 * provider and cast the result.
 */
package app.di;

import app.core.NotificationHelper;
import app.core.PaymentManager;
import app.core.UpdateChecker;
import app.settings.AppSettingsStore;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.delivery.DeliveryComponent;

import app.sms.AppDataRepository;
import app.sms.BackupManager;
import app.sms.ContactsRequest;
import app.sms.ConversationIndex;
import app.sms.SettingsRepository;
import app.sms.SmsContext;
import app.sms.SmsSyncManager;
import app.sms.StickerRepository;

import kotlinx.coroutines.CoroutineScope;

/**
 * Application-level component holding one cached provider per singleton dependency.
 */
public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, ApplicationInjector, DeliveryComponent {
    public final AppComponent appComponent = this;
    /**
     * Its context is passed as the first argument to several view models in FactoryProvider.
     */
    public final ApplicationContextModule applicationContextModule;
    public final Provider<SmsContext> senderProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<AppSettingsStore> preferencesProvider;
    public final Provider<AppDataRepository> appDataRepositoryProvider;
    public final Provider<ConversationIndex> conversationIndexProvider;
    public final Provider<BackupManager> backupManagerProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    public final Provider<SmsSyncManager> smsSyncManagerProvider;
    public final Provider<NotificationHelper> notificationHelperProvider;
    public final Provider<ContactsRequest> contactsRequestProvider;
    public final Provider<PaymentManager> paymentManagerProvider;
    public final Provider<StickerRepository> stickerRepositoryProvider;
    public final Provider<UpdateChecker> updateCheckerProvider;

    public AppComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Indices are not assigned in field order: the SMS sync manager uses 1, the conversation
        // index 4 and the app data repository 5.
        senderProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 0));
        scopeProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 2));
        preferencesProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 3));
        appDataRepositoryProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 5));
        conversationIndexProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 4));
        backupManagerProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 6));
        settingsRepositoryProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 7));
        smsSyncManagerProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 1));
        notificationHelperProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 8));
        contactsRequestProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 9));
        paymentManagerProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 10));
        stickerRepositoryProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 11));
        updateCheckerProvider = DoubleCheck.provider(new AppComponentProvider<>(this, 12));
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

    /** Each activity's retained component is a new ScopeHolder over this component. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ScopeHolder(AppComponent.this);
            }
        };
    }
}
