/*
 * Hilt's switching provider for AppComponent: get builds the singleton selected by id, taking its
 * dependencies from the component's other providers. AppComponent wraps each instance in
 * DoubleCheck.provider, so every id is built at most once.
 */
package app.di;

import android.content.Context;

import app.core.NotificationHelper;
import app.core.PaymentManager;
import app.core.UpdateChecker;
import app.settings.AppSettingsStore;
import app.sms.AppDataRepository;
import app.sms.BackupManager;
import app.sms.ContactsRequest;
import app.sms.ConversationIndex;
import app.sms.SettingsRepository;
import app.sms.SmsContext;
import app.sms.SmsSyncManager;
import app.sms.StickerRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppComponentProvider<T> implements Provider<T> {
    /**
     * The component whose application context module and other providers every case draws on; get
     * reads it afresh on each call.
     */
    public final AppComponent appComponent;
    /**
     * Chooses what get builds: ids 0 to 12 each have a case, and any other id reaches the default
     * and throws an AssertionError carrying that id.
     */
    public final int id;

    public AppComponentProvider(AppComponent appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
    }

    /**
     * Each case casts its own type to T, so the caller must pair an id with the matching T; a
     * wrong pairing surfaces only where the result is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        AppComponent c = appComponent;
        // Fetched before the switch for every id, including case 2, which never uses it.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(c.applicationContextModule);
        switch (id) {
            case 0:
                return (T) new SmsContext(context);
            case 1:
                // Each nested get may build another singleton first, so the first request for this
                // id can construct all five dependencies before the constructor runs.
                return (T) new SmsSyncManager(c.senderProvider.get(), c.appDataRepositoryProvider.get(), c.contactsRequestProvider.get(),
                        c.conversationIndexProvider.get(), c.scopeProvider.get());
            case 2:
                // The application's scope: a failing child does not cancel its siblings.
                return (T) CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
            case 3:
                return (T) new AppSettingsStore(context);
            case 4:
                return (T) new ConversationIndex(context, c.settingsRepositoryProvider.get());
            case 5:
                // The same scope and preferences providers feed several cases, so these objects
                // share whatever instances those providers hold.
                return (T) new AppDataRepository(context, c.scopeProvider.get(), c.preferencesProvider.get());
            case 6:
                return (T) new BackupManager(context, c.smsSyncManagerProvider.get(), c.appDataRepositoryProvider.get());
            case 7:
                return (T) new SettingsRepository(c.preferencesProvider.get());
            case 8:
                return (T) new NotificationHelper(context, c.settingsRepositoryProvider.get(), c.appDataRepositoryProvider.get());
            case 9:
                return (T) new ContactsRequest(context);
            case 10:
                return (T) new PaymentManager(context, c.scopeProvider.get());
            case 11:
                return (T) new StickerRepository(context, c.scopeProvider.get());
            case 12:
                return (T) new UpdateChecker(context, c.settingsRepositoryProvider.get(), c.scopeProvider.get());
            default:
                // The constructor accepts any id, so a bad one fails here, at the first get, not
                // when the provider is created.
                throw new AssertionError(id);
        }
    }
}
