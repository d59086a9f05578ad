/*
 * Renders HandleContent either inside a Box built from the two values unpacked from size, or
 * directly with the caller's modifier when size equals the unspecified sentinel.
 */
package app.bridge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Shows [HandleContent] in a [Box] sized by the packed [size], or directly with [modifier]
 * when the size is unspecified.
 */
@Composable
fun BoxedContent(size: Long, modifier: Modifier) {
    // 0x7FC000007FC00000: both dimensions unspecified
    if (size != 9205357640488583168L) {
        Box(
            modifier = modifier.sizeIn(Dp(Float.fromBits((size ushr 32).toInt())), Dp(Float.fromBits(size.toInt()))),
            contentAlignment = Alignment.TopCenter
        ) {
            HandleContent()
        }
    } else {
        HandleContent(modifier)
    }
}
