/*
 * Creates the view model for one of eighteen ids, 0 through 17, each time get is called.
 * StoreHolder makes one instance per id. Each call pulls every dependency from the AppComponent's
 * provider fields and passes them in the order the target constructor takes. Only a few view
 * models also receive the StoreHolder's handle or the module's context, and any other id fails at
 * once.
 */
package app.di;

import app.core.NotificationHelper;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import app.core.PaymentManager;
import app.core.UpdateChecker;

import app.ui.ConversationViewModel;
import app.ui.MessageDetailViewModel;
import app.ui.SmsSettingsViewModel;
import app.ui.UsageReportViewModel;
import app.ui.CleanupViewModel;
import app.ui.MainViewModel;
import app.ui.ChatRepository;
import app.ui.SearchViewModel;
import app.ui.UpdateViewModel;
import app.ui.HomeViewModel;
import app.ui.ScheduleViewModel;
import app.ui.BackupViewModel;
import app.ui.SettingsViewModel2;
import app.ui.ItemDetailViewModel;
import app.ui.TransformedStateViewModel;
import app.ui.RepoSettingsViewModel;
import app.ui.WebPanelViewModel;
import app.ui.MessagesViewModel2;

import app.sms.AppDataRepository;
import app.sms.BackupManager;
import app.sms.ContactsRequest;
import app.sms.ConversationIndex;
import app.sms.SettingsRepository;
import app.sms.SmsSyncManager;
import app.sms.StickerRepository;

/**
 * Creates the view model selected by {@link #id} from the component's dependencies.
 */
public final class FactoryProvider implements Provider {
    public final AppComponent appComponent;
    public final StoreHolder storeHolder;
    /**
     * The id is fixed at construction and alone decides which branch get takes.
     */
    public final int id;

    public FactoryProvider(AppComponent appComponent, StoreHolder storeHolder, int id) {
        this.appComponent = appComponent;
        this.storeHolder = storeHolder;
        this.id = id;
    }

    @Override
    public final Object get() {
        // The fields are copied into locals so each is read once; the branches then use only these
        // copies.
        StoreHolder storeHolder = this.storeHolder;
        AppComponent appComponent = this.appComponent;
        int id = this.id;
        // Each branch calls new, so two get calls with the same id return two distinct view
        // models, even when their dependencies come from the same providers.
        switch (id) {
            case 0:
                // Id 0 takes the application context module's context first, then app data,
                // settings, contacts and conversation index.
                return new SmsSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get(),
                        (ConversationIndex) appComponent.conversationIndexProvider.get());
            case 1:
                return new MainViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get());
            // Id 2 takes the widest set: the handle, the context, seven repositories and managers, and
            // the scope provider's value cast to CoroutineScope.
            case 2:
                return new ConversationViewModel(storeHolder.handle, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (ConversationIndex) appComponent.conversationIndexProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get(),
                        (NotificationHelper) appComponent.notificationHelperProvider.get(),
                        (CoroutineScope) appComponent.scopeProvider.get(),
                        (StickerRepository) appComponent.stickerRepositoryProvider.get());
            case 3:
                return new SearchViewModel((SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            // Id 4 takes the handle last, unlike ids 2, 5 and 10, which take it first.
            case 4:
                return new MessageDetailViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get(), storeHolder.handle);
            case 5:
                // Id 5 starts like id 2 with the handle and the context, but takes no notification,
                // scope or sticker dependencies.
                return new MessagesViewModel2(storeHolder.handle, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (ConversationIndex) appComponent.conversationIndexProvider.get());
            case 6:
                // Ids 6 and 8 take the same two dependencies in the same order: settings, then SMS
                // sync.
                return new ChatRepository((SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get());
            case 7:
                return new HomeViewModel((SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get(),
                        (ConversationIndex) appComponent.conversationIndexProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get());
            case 8:
                return new UsageReportViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get());
            // Id 9 is the only view model given the update checker.
            case 9:
                return new UpdateViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (UpdateChecker) appComponent.updateCheckerProvider.get());
            case 10:
                return new ItemDetailViewModel(storeHolder.handle, (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            case 11:
                return new CleanupViewModel((SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (ContactsRequest) appComponent.contactsRequestProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            case 12:
                // Id 12 needs only the settings repository.
                return new TransformedStateViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get());
            case 13:
                return new ScheduleViewModel((SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (ConversationIndex) appComponent.conversationIndexProvider.get());
            case 14:
                // Id 14 gets the sticker repository, which otherwise goes only to id 2.
                return new RepoSettingsViewModel((StickerRepository) appComponent.stickerRepositoryProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            case 15:
                // Id 15 is the only user of the backup manager provider.
                return new BackupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get(),
                        (AppDataRepository) appComponent.appDataRepositoryProvider.get(),
                        (SmsSyncManager) appComponent.smsSyncManagerProvider.get(),
                        (BackupManager) appComponent.backupManagerProvider.get());
            case 16:
                // Id 16 is the only user of the payment manager provider.
                return new SettingsViewModel2((PaymentManager) appComponent.paymentManagerProvider.get(),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            case 17:
                // Id 17 takes only the context and the settings repository.
                return new WebPanelViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                        (SettingsRepository) appComponent.settingsRepositoryProvider.get());
            default:
                // An id outside 0 to 17 throws an AssertionError carrying that id, so a mistyped
                // id shows up on the first get instead of returning null.
                throw new AssertionError(id);
        }
    }
}
