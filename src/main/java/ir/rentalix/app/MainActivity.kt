/*
 * The app's one activity, a Hilt activity written out: ActivityInjector fills the three injected
 * fields from the activity component, the activity view model (ChatRepository) comes through the
 * three ActivityCallable lambdas of `by viewModels()`, and setContent shows SettingsScreen. A start
 * intent's `route` extra, a notification's thread (`thread_id` with ACTION_VIEW), bulk job
 * (`open_bulk`) or an sms:/smsto: SENDTO becomes the route the nav host opens next.
 */
package ir.rentalix.app

import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.PaymentManager
import app.core.UpdateChecker
import app.di.ActivityCallable
import app.di.ActivityInjector
import app.sms.StickerRepository
import app.ui.AppStrings
import app.ui.ChatLinks
import app.ui.ChatRepository
import app.ui.SettingsScreen
import app.ui.ShowStartupMessage
import app.ui.Tag
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder, Tag {
    @JvmField var injected = false
    lateinit var updateChecker: UpdateChecker
    lateinit var paymentManager: PaymentManager
    lateinit var stickerRepository: StickerRepository

    private val componentManager by lazy { ActivityComponentManager(this) }

    @Suppress("UNCHECKED_CAST")
    val viewModel: ChatRepository by ViewModelLazy(
        ChatRepository::class,
        ActivityCallable(this, 0) as () -> ViewModelStore,
        ActivityCallable(this, 1) as () -> ViewModelProvider.Factory,
        ActivityCallable(this, 2) as () -> CreationExtras,
    )

    @JvmField val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    private val roleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onDefaultChecked(isDefaultSms())
    }

    init {
        addOnContextAvailableListener(ActivityInjector(this))
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) openIntent(intent)
        setContent { SettingsScreen(viewModel, this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDefaultChecked(isDefaultSms())
    }

    private fun openIntent(intent: Intent) {
        val route = intent.getStringExtra("route")
            ?: if (intent.action == Intent.ACTION_VIEW && intent.hasExtra("thread_id")) ChatLinks.chatRoute(intent.getLongExtra("thread_id", 0L))
            else if (intent.hasExtra("open_bulk")) "bulk/report/" + intent.getLongExtra("open_bulk", 0L)
            else if (intent.action == Intent.ACTION_SENDTO) "compose?to=" + Uri.encode(intent.data?.schemeSpecificPart.orEmpty()) +
                "&body=" + Uri.encode(intent.getStringExtra("sms_body").orEmpty())
            else null
        if (route != null) viewModel.folder.value = route
    }

    private fun isDefaultSms() = getSystemService(RoleManager::class.java)!!.isRoleHeld(RoleManager.ROLE_SMS)

    /** Asks to become the default SMS app; the answer is read back on return. */
    fun requestSmsRole() {
        val roles = getSystemService(RoleManager::class.java)!!
        if (roles.isRoleAvailable(RoleManager.ROLE_SMS) && !roles.isRoleHeld(RoleManager.ROLE_SMS)) {
            roleLauncher.launch(roles.createRequestRoleIntent(RoleManager.ROLE_SMS))
        }
    }

    /** Asks the launcher to pin a shortcut that opens this activity. */
    fun requestPinShortcut(label: String) {
        val shortcuts = getSystemService(ShortcutManager::class.java)!!
        if (!shortcuts.isRequestPinShortcutSupported) return
        val info = ShortcutInfo.Builder(this, "main")
            .setShortLabel(label)
            .setIntent(Intent(this, MainActivity::class.java).setAction(Intent.ACTION_MAIN))
            .build()
        shortcuts.requestPinShortcut(info, null)
    }

    fun requestPinShortcut(strings: AppStrings) = requestPinShortcut(strings.shortcutLabel)

    fun onShortcutPrompt(supported: Boolean, strings: AppStrings) {
        lifecycleScope.launch(block = ShowStartupMessage(supported, this, strings, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The snackbar's action: the app is not the default SMS app, so ask for the role. */
    fun onPromptAction() = requestSmsRole()

    fun showPrompt(title: String, subtitle: String, onSuccess: () -> Any?) = showBiometricPrompt(title, subtitle, onSuccess)

    /** Unlocks with the device's biometric or screen lock; [onSuccess] runs once it is confirmed. */
    fun showBiometricPrompt(title: String, subtitle: String, onSuccess: () -> Any?) {
        BiometricPrompt.Builder(this)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDeviceCredentialAllowed(true)
            .build()
            .authenticate(CancellationSignal(), mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    onSuccess()
                }
            })
    }

    /** Asks for the storage access that reading a backup file needs (the restore screen's banner). */
    fun askForPermission() {
        permissionLauncher.launch(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))
    }
}
