// ViewModelInitializer keeps its class and initializer internal to the library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.di.AppComponent
import app.di.ScopeHolder
import app.di.StoreHolder
import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Provider
import app.di.ComponentSource
import dagger.internal.MapBuilder
import ir.rentalix.app.MainActivity
import java.io.Closeable
import java.util.Arrays
import java.util.Collections
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManagerForward.ActivityRetainedComponentViewModel

/**
 * Creates view models in one of three ways picked by kind: 0 looks the class up in a name-keyed
 * provider map built from a component, 1 always builds a ViewModelHolder from the activity's root
 * component, and any other value scans an initializer array. The payload carries whatever input
 * the chosen way needs.
 */
class ViewModelFactory : ViewModelProvider.Factory {
    /**
     * Selects the branch of create. The array constructor fixes it at 2, so every value other than
     * 0 and 1 reaches the initializer scan.
     */
    val kind: Int
    /**
     * Cast in create to ComponentSource for kind 0, to MainActivity for kind 1 and to
     * Array<ViewModelInitializer<*>> otherwise; a payload of another type fails there with
     * ClassCastException.
     */
    val payload: Any?

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    constructor(initializers: Array<ViewModelInitializer<*>>) {
        kind = 2
        payload = initializers
    }

    /**
     * The result of every branch is cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
            0 -> {
                val clearedListeners = RetainedLifecycleImpl()
                val source = payload as ComponentSource
                val savedStateHandle = extras.createSavedStateHandle()
                // The component, the scope and the SavedStateHandle taken from the extras go into
                // one holder, which the entry point lookup below reads the providers from.
                val viewModelStore = StoreHolder(source.component as AppComponent, source.scope as ScopeHolder, savedStateHandle)
                val entryPoint = EntryPoints.get(viewModelStore, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as StoreHolder
                val builder = MapBuilder.newMapBuilder<String, Provider<*>>(18)
                val firstProvider = entryPoint.c2Provider
                // Providers keyed by view model class name.
                val providers = builder
                providers.put("app.ui.SmsSettingsViewModel", firstProvider)
                providers.put("app.ui.MainViewModel", entryPoint.e2Provider)
                providers.put("app.ui.ConversationViewModel", entryPoint.a6Provider)
                providers.put("app.ui.SearchViewModel", entryPoint.h6Provider)
                providers.put("app.ui.MessageDetailViewModel", entryPoint.abProvider)
                providers.put("app.ui.MessagesViewModel2", entryPoint.zcProvider)
                providers.put("app.ui.ChatRepository", entryPoint.gdProvider)
                providers.put("app.ui.HomeViewModel", entryPoint.ldProvider)
                providers.put("app.ui.UsageReportViewModel", entryPoint.ceProvider)
                providers.put("app.ui.UpdateViewModel", entryPoint.ieProvider)
                providers.put("app.ui.ItemDetailViewModel", entryPoint.wfProvider)
                providers.put("app.ui.CleanupViewModel", entryPoint.cgProvider)
                providers.put("app.ui.TransformedStateViewModel", entryPoint.wgProvider)
                providers.put("app.ui.ScheduleViewModel", entryPoint.ohProvider)
                providers.put("app.ui.RepoSettingsViewModel", entryPoint.whProvider)
                providers.put("app.ui.BackupViewModel", entryPoint.piProvider)
                providers.put("app.ui.SettingsViewModel2", entryPoint.riProvider)
                providers.put("app.ui.WebPanelViewModel", entryPoint.wiProvider)
                val builtProviders = builder.build()
                // The lookup uses the binary class name, so a request for class app.ui.MainViewModel returns
                // e2Provider, and a class that was not put above gives null.
                val provider = (if (builtProviders.isEmpty()) Collections.EMPTY_MAP else Collections.unmodifiableMap(builtProviders))
                    .get(modelClass.name) as Provider<*>?
                val callbackKey = HiltViewModelFactory.CREATION_CALLBACK_KEY
                // Optional function in the extras; it is handed an assisted factory, and whether
                // it is present must agree with whether a factory was found.
                val creationCallback = extras[callbackKey] as ((Any?) -> Any?)?
                EntryPoints.get(viewModelStore, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as StoreHolder
                val assistedFactory = Collections.EMPTY_MAP.get(modelClass)
                val viewModel: ViewModel
                // Exactly one source must serve the class: without an assisted factory no callback
                // may be given and the provider map must hold the class, while with one the map
                // must not hold it and a callback is required. Each broken rule throws before
                // anything is built.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException("Found creation callback but class " + modelClass.name
                                + " does not have an assisted factory specified in @HiltViewModel.")
                    }
                    if (provider == null) {
                        throw IllegalStateException("Expected the @HiltViewModel-annotated class "
                                + modelClass.name
                                + " to be available in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError("Found the @HiltViewModel-annotated class " + modelClass.name
                                + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.name
                                + " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // ViewModel closes its added closeables when it is cleared, which runs
                // dispatchOnCleared on the listeners created at the start of this branch.
                val closeable = Closeable(clearedListeners::dispatchOnCleared)
                viewModel.addCloseable(closeable)
                return viewModel as T
            }

            // Ignores modelClass and uses the extras only to wrap them, so every request returns a
            // new ViewModelHolder.
            1 -> {
                val holder = SavedStateHandleHolder(extras)
                // The payload activity is asked for its entry point, whose rootComponent becomes
                // the scope of the holder.
                val component = (EntryPointAccessors.fromApplication(payload as MainActivity, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint::class.java) as AppComponent).appComponent
                val scope = ScopeHolder(component)
                return ActivityRetainedComponentViewModel(scope, holder) as T
            }

            else -> {
                // Matching compares KClass values, so only the exact class matches, not a
                // superclass or a subclass.
                val modelKClass = modelClass.kotlin
                val initializers = payload as Array<ViewModelInitializer<*>>
                val copies = Arrays.copyOf(initializers, initializers.size)
                val length = copies.size
                // The first initializer whose clazz equals the requested class wins: with
                // initializers for A, B and B and a request for B, the loop stops at i = 1 and the
                // later B is never used.
                var i = 0
                var viewModel: ViewModel?
                var match: ViewModelInitializer<*>?
                while (true) {
                    viewModel = null
                    if (i >= length) {
                        match = null
                        break
                    }
                    match = copies[i]
                    if (match.clazz == modelKClass) {
                        break
                    }
                    i++
                }
                if (match != null) {
                    viewModel = match.initializer.invoke(extras) as ViewModel?
                }
                // Reached both when no initializer matched and when the matching one returned
                // null; both cases give the same error naming the class.
                if (viewModel == null) {
                    throw IllegalArgumentException("No initializer set for given class " + modelKClass.qualifiedName)
                }
                return viewModel as T
            }
        }
    }
}
