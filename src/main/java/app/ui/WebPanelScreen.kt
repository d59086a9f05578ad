/*
 * The web panel route (WebPanelScreen, whose toggle WebPanelToggle names): turn the panel on
 * (ChatActions.startWebPanel; with no password yet the password dialog opens, without Pro after
 * the free start the paywall) or off (stop WebPanelService), its LAN address and status from
 * LanAddresses, and the password dialog (at least six characters, confirmed; UiEventHandler kind 14).
 */
package app.ui

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.core.ChatActions
import app.core.LanAddresses
import app.core.PersonalEmailCheck
import app.filter.SecurityUtils
import ir.rentalix.app.platform.WebPanelService
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.launch

@Composable
fun WebPanelScreen(onBack: () -> Unit, navigate: (String) -> Unit) {
    val vm: WebPanelViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val settings = vm.settingsFlow.collectAsState()
    val running = vm.tabFlow.collectAsState()
    val browsers = vm.urlFlow.collectAsState()
    val failed = vm.statusFlow.collectAsState()
    val showPassword = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TopBar(strings.webPanelTitle, onBack)
        CardGroup {
            ToggleRow("computer", strings.webPanelTitle, running.value, { on ->
                if (!on) context.stopService(Intent(context, WebPanelService::class.java))
                else scope.launch {
                    when (ChatActions.startWebPanel(context)) {
                        PersonalEmailCheck.NO_PASSWORD -> showPassword.value = true
                        PersonalEmailCheck.NEEDS_PRO -> navigate("pro")
                        else -> {}
                    }
                }
            }, if (failed.value) strings.webPanelFailed else if (running.value) LanAddresses.buildLocalUrl(settings.value.webPanelPort) else null)
            if (running.value) SettingsRow("devices", strings.webPanelBrowsers, LocalDateFormatter.current.format(browsers.value.size))
            SettingsRow("password", strings.passwordHeader, onClick = { showPassword.value = true }, showChevron = true)
        }
    }
    if (showPassword.value) {
        val password = remember { mutableStateOf("") }
        val confirmation = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        AppDialog({ showPassword.value = false }) {
            FormTextField(password.value, { password.value = it }, strings.passwordHeader)
            FormTextField(confirmation.value, { confirmation.value = it }, strings.passwordConfirm)
            error.value?.let { Text(it) }
            PrimaryButton(strings.saveLabel, {
                val value = password.value
                error.value = if (value.length < 6 || value.isBlank()) strings.passwordTooShortError
                    else if (value != confirmation.value) strings.passwordMismatchError else null
                if (error.value == null) {
                    val salt = Base64.getEncoder().encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
                    vm.settingsRepo.update { copy(webPanelPassword = value, passwordSalt = salt, passwordHash = SecurityUtils.hashPassword(value, salt)) }
                    showPassword.value = false
                }
            })
        }
    }
}
