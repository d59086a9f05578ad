/*
 * The lock screen's PIN keypad (ScreenContentLambda kind 4): digits 1 to 9 in three rows, then the
 * left key (biometrics, or a gap when onLeftKey is null), 0 and the delete key.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.SpacerKtForward
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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

fun pinKeypad(
    onDigit: (Int) -> Unit, dateFormatter: DateFormatter, strings: AppStrings, keypadColors: ColorScheme,
    onLeftKey: (() -> Unit)?, onRightKey: () -> Unit, composer: Composer, changed: Int,
) {
    // The same row alignment is shared by the three digit rows and the bottom row.
    val rowAlignment = Alignment.Top
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        // Keypad column: three rows of digits followed by the bottom row.
        val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start, composer, 6)
        val columnHash = composer.compositeKeyHashCode.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
        // The column node stays open until the second endNode at the end of this
        // branch, and all rows are nested inside it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNodeForward.Constructor)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
        if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
        val setColumnKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setColumnKeyHash)
        }
        if (composer.inserting || composer.rememberedValue() != columnModifier) { composer.updateRememberedValue(columnModifier); composer.apply(columnModifier, ComposeUiNodeForward.SetModifier) }
        // One replace group wraps the whole digit-row loop and closes right after it.
        composer.startReplaceGroup(-2137937616)
        val rows = listOf(
            listOf(
                1,
                2,
                3,
            ),
            listOf(
                4,
                5,
                6,
            ),
            listOf(
                7,
                8,
                9,
            )
        )
        // Each row opens its own node, adds its three buttons inside a replace group,
        // then closes the group and the node in reverse order.
        for (row in rows) {
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(28.dp), rowAlignment, composer, 6)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNodeForward.Constructor)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
            val setRowKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setRowKeyHash)
            }
            if (composer.inserting || composer.rememberedValue() != rowModifier) { composer.updateRememberedValue(rowModifier); composer.apply(rowModifier, ComposeUiNodeForward.SetModifier) }
            composer.startReplaceGroup(1700870037)
            for (digit in row) {
                // The button content is built for each digit under a fixed key, from
                // dateFormatter, the digit and keypadColors.
                val content = ComposableLambdaKtForward.rememberComposableLambda(
                    -1253346596, true,
                    { c: Composer, ch: Int -> keyText(dateFormatter.formatNumber(digit), keypadColors, c, ch) },
                    composer, 0
                )
                // The press action captures the digit, so it is rebuilt when either
                // onDigit or the digit changes. Because each slot always holds the
                // same digit from 1 to 9, in practice only a new onDigit rebuilds it.
                val inputChanged = composer.changed(onDigit) or
                    composer.changed(
                        digit
                    )
                var rememberedValue = composer.rememberedValue()
                if (inputChanged || rememberedValue === Composer.Empty) {
                    rememberedValue = { onDigit(digit) }
                    composer.updateRememberedValue(rememberedValue)
                }
                // Digit buttons are passed true and use the digit's text, such as "5",
                // as their label.
                KeypadButton(
                    keypadColors,
                    content,
                    true,
                    rememberedValue as () -> Unit,
                    digit.toString(),
                    composer,
                    54
                )
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        composer.endReplaceGroup()
        val bottomPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(28.dp), rowAlignment, composer, 6)
        val bottomHash = composer.compositeKeyHashCode.hashCode()
        val bottomLocals = composer.currentCompositionLocalMap
        val bottomModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNodeForward.Constructor)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != bottomPolicy) { composer.updateRememberedValue(bottomPolicy); composer.apply(bottomPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
        if (composer.inserting || composer.rememberedValue() != bottomLocals) { composer.updateRememberedValue(bottomLocals); composer.apply(bottomLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
        val setBottomKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != bottomHash) {
            composer.updateRememberedValue(bottomHash); composer.apply(bottomHash, setBottomKeyHash)
        }
        if (composer.inserting || composer.rememberedValue() != bottomModifier) { composer.updateRememberedValue(bottomModifier); composer.apply(bottomModifier, ComposeUiNodeForward.SetModifier) }
        // When onLeftKey is null, a 72f element fills the left slot instead of a
        // button; the two cases use separate group keys.
        if (onLeftKey != null) {
            composer.startReplaceGroup(1909947993)
            KeypadButton(
                keypadColors,
                ComposableLambdaKtForward.rememberComposableLambda(
                    -1032124830, true,
                    { c: Composer, ch: Int -> Buttons.icon("fingerprint", null, 28, keypadColors.onSurface, false, null, c, ch, 0) },
                    composer, 0
                ),
                false,
                onLeftKey,
                strings.leftKeyLabel,
                composer,
                54
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1909951887)
            SpacerKtForward.Spacer(Modifier.size(72.dp), composer, 0)
            composer.endReplaceGroup()
        }
        // Zero has its own content and action. The action depends only on onDigit
        // because the digit never changes.
        val zero = ComposableLambdaKtForward.rememberComposableLambda(
            313666631, true,
            { c: Composer, ch: Int -> keyText(dateFormatter.formatNumber(0), keypadColors, c, ch) },
            composer, 0
        )
        val inputChanged = composer.changed(onDigit)
        var rememberedValue = composer.rememberedValue()
        if (inputChanged || rememberedValue === Composer.Empty) {
            rememberedValue = { onDigit(0) }
            composer.updateRememberedValue(rememberedValue)
        }
        KeypadButton(
            keypadColors,
            zero,
            true,
            rememberedValue as () -> Unit,
            "0",
            composer,
            3126
        )
        // The right key is always shown, takes its label from strings, and is passed
        // false like the left key.
        KeypadButton(
            keypadColors,
            ComposableLambdaKtForward.rememberComposableLambda(
                -1476572866, true,
                { c: Composer, ch: Int -> Buttons.icon("backspace", null, 26, keypadColors.onSurface, false, null, c, ch, 0) },
                composer, 0
            ),
            false,
            onRightKey,
            strings.rightKeyLabel,
            composer,
            54
        )
        // Closes the bottom row first and then the column; reversing the order would
        // unbalance the node tree.
        composer.endNode()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
}

/** A round 72 dp key; [filled] keys (the digits) sit on a tinted disc. [label] names it for accessibility. */
@Composable
fun KeypadButton(colors: ColorScheme, content: @Composable () -> Unit, filled: Boolean, onClick: () -> Unit, label: String) =
    Box(
        Modifier.size(72.dp).clip(CircleShape).background(if (filled) colors.surfaceContainerHigh else colors.surface)
            .clickable(onClick = onClick).semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) { content() }

private val keypadButtonRef: @Composable (ColorScheme, @Composable () -> Unit, Boolean, () -> Unit, String) -> Unit = ::KeypadButton

fun KeypadButton(colors: ColorScheme, content: Any, filled: Boolean, onClick: () -> Unit, label: String, composer: Composer, changed: Int) =
    (keypadButtonRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(colors, content, filled, onClick, label, composer, changed)

@Composable
private fun KeyText(text: String, colors: ColorScheme) = Text(text, style = textStyle(26, FontWeight.Medium, colors.onSurface))

private val keyTextRef: @Composable (String, ColorScheme) -> Unit = ::KeyText

private fun keyText(text: String, colors: ColorScheme, composer: Composer, changed: Int) =
    (keyTextRef as (String, ColorScheme, Composer, Int) -> Unit)(text, colors, composer, changed)

/** A PIN page: [title], four dots filled as [entered] grows, the wrong-PIN line on [error], and the keypad. */
@Composable
fun PinPad(title: String, entered: String, error: Boolean, onDigit: (Int) -> Unit, onLeftKey: (() -> Unit)?, onRightKey: () -> Unit) {
    val s = LocalAppStrings.current
    val c = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(c.background), Arrangement.spacedBy(20.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(title, style = textStyle(18, FontWeight.SemiBold, c.onSurface))
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            repeat(4) { Box(Modifier.size(14.dp).clip(CircleShape).background(if (it < entered.length) c.primary else c.outlineVariant)) }
        }
        Text(if (error) s.wrongPin else "", color = c.error)
        pinKeypad(onDigit, LocalDateFormatter.current, s, c, onLeftKey, onRightKey, currentComposer, 0)
    }
}

/** SHA-256 of salt + PIN as lowercase hex, the form the lock screen checks. */
fun pinHash(salt: String, pin: String) = MessageDigest.getInstance("SHA-256").digest((salt + pin).toByteArray()).joinToString("") { "%02x".format(it) }

/** lockSetup: a new 4-digit PIN typed twice turns the lock on; while it is on, a switch turns it off. */
@Composable
fun LockSetup(onBack: () -> Unit) {
    val vm: TransformedStateViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    val on = vm.settingsFlow.collectAsState().value.lockEnabled
    val first = remember { mutableStateOf<String?>(null) }
    val entry = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        TopBar(s.lockTitle, onBack)
        if (on) CardGroup { ToggleRow("lock", s.lockTitle, true, { vm.transformState { (it as SettingsState).copy(lockEnabled = false) } }) }
        PinPad(if (first.value == null) s.newPinTitle else s.confirmPinTitle, entry.value, error.value, { d ->
            error.value = false
            entry.value += d
            if (entry.value.length == 4) {
                val pin = entry.value
                entry.value = ""
                when (first.value) {
                    null -> first.value = pin
                    pin -> {
                        val salt = ByteArray(16).also { SecurityUtils.random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
                        vm.transformState { (it as SettingsState).copy(lockEnabled = true, pinSalt = salt, pinHash = pinHash(salt, pin)) }
                        onBack()
                    }
                    else -> { first.value = null; error.value = true }
                }
            }
        }, null, { entry.value = entry.value.dropLast(1) })
    }
}

private val lockSetupRef: @Composable (() -> Unit) -> Unit = ::LockSetup

fun LockSetupScreen(onBack: () -> Unit, composer: Composer, changed: Int) = (lockSetupRef as (Any?, Composer, Int) -> Unit)(onBack, composer, changed)
