/*
 * The pieces the lock overlay (SendScreenContent) calls that stood nowhere: the app's logo at the
 * top, the dots of the PIN entered so far, the delete of its last digit (DeleteAction kind 27) and
 * the keypad card (showActionCard, ScreenContentLambda kind 4, the first commit's keypad).
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.common.DotsLoadingContent

/** The logo: a [size] dp square with [corner] dp corners in the brand colour, a lock of [iconSize] dp on it. */
@Composable
fun HeaderLogo(size: Int, corner: Int, iconSize: Int) =
    Box(Modifier.size(size.dp).clip(RoundedCornerShape(corner.dp)).background(MaterialTheme.colorScheme.primary), Alignment.Center) {
        AppIcon("lock", size = iconSize.dp, tint = MaterialTheme.colorScheme.onPrimary)
    }

/**
 * The PIN's four dots (NavRoutesLambda kind 9 takes four digits), [messageLength] of them filled, in the error colour while
 * [isSending] (a wrong PIN): the first commit's dots, DotsLoadingContent kind 1, which space them 16 dp apart whatever [messageCount].
 */
@Composable
fun SmsLabelBox(messageLength: Int, messageCount: Int, isSending: Boolean) =
    DotsLoadingContent(isSending, MaterialTheme.colorScheme, messageLength, 1).invoke(currentComposer, 0)

/** Kind 27: drops the last character of [text] (the keypad's delete key). */
class DeleteAction(val text: MutableState<String>, val kind: Int) : () -> Unit {
    override fun invoke() {
        text.value = text.value.dropLast(1)
    }
}

/** The keypad: a digit goes to [onSend], the right key deletes ([onClear]), the left one, where given, asks for biometrics ([onAttach]). */
@Composable
fun showActionCard(onSend: (Any?) -> Any?, onClear: () -> Unit, onAttach: (() -> Any?)?) =
    ScreenContentLambda({ digit: Int -> onSend(digit); Unit }, LocalDateFormatter.current, MaterialTheme.colorScheme, onAttach?.let { { it(); Unit } }, LocalAppStrings.current, onClear, 4).invoke(currentComposer, 0)
