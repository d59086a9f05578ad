/*
 * The lock screen's PIN pad around its keypad (ScreenContentLambda kind 4), the keys it draws, and the
 * lock setup.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.SecurityUtils
import app.filter.SettingsState
import java.security.MessageDigest


/** A round 72 dp key; [filled] keys (the digits) sit on a tinted disc. [label] names it for accessibility. */
@Composable
fun KeypadButton(colors: ColorScheme, content: @Composable () -> Unit, filled: Boolean, onClick: () -> Unit, label: String) =
    Box(
        Modifier.size(72.dp).clip(CircleShape).background(if (filled) colors.surfaceContainerHigh else colors.surface)
            .clickable(onClick = onClick).semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) { content() }

/**
 * Held as a function value so the overload below can call KeypadButton through its compiled
 * signature.
 */
private val keypadButtonRef: @Composable (ColorScheme, @Composable () -> Unit, Boolean, () -> Unit, String) -> Unit = ::KeypadButton

/**
 * For callers holding the composer explicitly. content arrives untyped and must be a composable
 * lambda for the cast call to work.
 */
fun KeypadButton(colors: ColorScheme, content: Any, filled: Boolean, onClick: () -> Unit, label: String, composer: Composer, changed: Int) =
    (keypadButtonRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(colors, content, filled, onClick, label, composer, changed)

/**
 * The keys' label text: 26 sp, medium weight, in the scheme's onSurface color.
 */
@Composable
private fun KeyText(text: String, colors: ColorScheme) = Text(text, style = textStyle(26, FontWeight.Medium, colors.onSurface))

private val keyTextRef: @Composable (String, ColorScheme) -> Unit = ::KeyText

/**
 * Lets callers outside composition draw KeyText by passing the composer and changed mask
 * themselves.
 */
internal fun keyText(text: String, colors: ColorScheme, composer: Composer, changed: Int) =
    (keyTextRef as (String, ColorScheme, Composer, Int) -> Unit)(text, colors, composer, changed)

/** A PIN page: [title], four dots filled as [entered] grows, the wrong-PIN line on [error], and the keypad. */
@Composable
fun PinPad(title: String, entered: String, error: Boolean, onDigit: (Int) -> Unit, onLeftKey: (() -> Unit)?, onRightKey: () -> Unit) {
    val s = LocalAppStrings.current
    val c = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(c.background), Arrangement.spacedBy(20.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(title, style = textStyle(18, FontWeight.SemiBold, c.onSurface))
        // The dot row is driven by entered.length alone, so the typed digits themselves are never
        // shown.
        SmsLabelBox(entered.length, 14, false)
        // An empty Text still takes a line, so the layout does not shift when the error line
        // appears or clears.
        Text(if (error) s.wrongPin else "", color = c.error)
        // The keypad is ScreenContentLambda kind 4, given the digit callback and both side-key
        // callbacks. onLeftKey may be null, and this call passes it through unchanged.
        ScreenContentLambda(onDigit, LocalDateFormatter.current, c, onLeftKey, s, onRightKey, 4).invoke(currentComposer, 0)
    }
}

/** SHA-256 of salt + PIN as lowercase hex, the form the lock screen checks. */
fun pinHash(salt: String, pin: String) = MessageDigest.getInstance("SHA-256").digest((salt + pin).toByteArray()).joinToString("") { "%02x".format(it) }

/** lockSetup: a new 4-digit PIN typed twice turns the lock on; while it is on, a switch turns it off. */
@Composable
fun LockSetup(onBack: () -> Unit) {
    val vm: TransformedStateViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    // Read from the collected settings, so the switch below appears or disappears as lockEnabled
    // changes.
    val on = vm.settingsFlow.collectAsState().value.lockEnabled
    // first stays null until a first 4-digit entry is kept. While it is null the title asks for a
    // new PIN; afterwards it asks for confirmation.
    val first = remember { mutableStateOf<String?>(null) }
    val entry = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        TopBar(s.lockTitle, onBack)
        // This switch can only turn the lock off: it copies lockEnabled = false and leaves pinSalt
        // and pinHash as stored.
        if (on) CardGroup { ToggleRow("lock", s.lockTitle, true, { vm.transformState { (it as SettingsState).copy(lockEnabled = false) } }) }
        // Every digit clears the error line. There is no left key, and the right key drops the
        // last digit, leaving an empty entry empty.
        PinPad(if (first.value == null) s.newPinTitle else s.confirmPinTitle, entry.value, error.value, { d ->
            error.value = false
            // The Int digit is appended as its decimal text; for example, 7 after "12" gives
            // "127".
            entry.value += d
            // At exactly four digits the entry is cleared before comparing, so the pad restarts
            // empty whatever follows. For example, 1234 is kept as first; 1234 again saves the
            // lock and leaves. If 1235 comes second instead, first is dropped and the error shows,
            // so both entries must be typed again.
            if (entry.value.length == 4) {
                val pin = entry.value
                entry.value = ""
                when (first.value) {
                    null -> first.value = pin
                    pin -> {
                        // 16 random bytes from SecurityUtils.random give a 32-character hex salt,
                        // drawn anew each time a PIN is set.
                        val salt = ByteArray(16).also { SecurityUtils.random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
                        // Only the salt and the salted hash are written with lockEnabled; the
                        // typed PIN itself is not stored.
                        vm.transformState { (it as SettingsState).copy(lockEnabled = true, pinSalt = salt, pinHash = pinHash(salt, pin)) }
                        // The screen closes only on a matching second entry; a mismatch keeps the
                        // user here.
                        onBack()
                    }
                    else -> { first.value = null; error.value = true }
                }
            }
        }, null, { entry.value = entry.value.dropLast(1) })
    }
}

private val lockSetupRef: @Composable (() -> Unit) -> Unit = ::LockSetup

/**
 * Calls LockSetup through its compiled signature with the caller's composer and changed mask.
 */
fun LockSetupScreen(onBack: () -> Unit, composer: Composer, changed: Int) = (lockSetupRef as (Any?, Composer, Int) -> Unit)(onBack, composer, changed)
