/*
 * Handles three backup password events chosen by mode: toggling backup encryption, restoring a
 * chosen item, and saving a newly entered password. The toggle sets passwordState to "password"
 * when no password is stored yet. The restore and save paths set passwordState to null.
 */
package app.ui

import android.content.SharedPreferences
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.filter.BackupInfo as BackupItem
import app.sms.BackupManager
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlinx.coroutines.launch

internal class BackupPasswordHandler(
    private val viewModel: BackupViewModel,
    private val passwordState: MutableState<String?>,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val enabled = value as Boolean
                val backupViewModel = viewModel
                // بدون رمز ذخیره‌شده، پیش از فعال‌سازی رمز پرسیده می‌شود
                if (enabled && !backupViewModel.backupManager.context.getSharedPreferences("backup_secret", 0).contains("pw")) {
                    passwordState.value = "password"
                } else {
                    backupViewModel.updateState { it.copy(backupFlag = enabled) }
                }
            }

            1 -> {
                val item = value as BackupItem
                val backupViewModel = viewModel
                // The restore runs in viewModelScope, so passwordState is cleared without waiting
                // for it to finish.
                backupViewModel.viewModelScope.launch { backupViewModel.restore(item) }
                passwordState.value = null
            }

            else -> {
                val password = value as String
                val backupManager = viewModel.backupManager
                val key: SecretKey = BackupManager.getOrCreateKey()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Initializing AES/GCM for encryption generates a fresh IV, which is read back
                // through cipher.iv.
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val encrypted = cipher.doFinal(password.toByteArray(Charsets.UTF_8))
                val editor: SharedPreferences.Editor =
                    backupManager.context.getSharedPreferences("backup_secret", 0).edit()
                // IV پیش از متن رمزشده ذخیره می‌شود
                editor.putString("pw", Base64.encodeToString(cipher.iv + encrypted, Base64.NO_WRAP)).apply()
                viewModel.updateState { it.copy(backupFlag = true) }
                passwordState.value = null
            }
        }
    }
}
