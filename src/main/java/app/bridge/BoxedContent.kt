/*
 * Renders HandleContent either inside a Box built from the two values unpacked from size, or
 * directly with the caller's modifier when size equals the unspecified sentinel.
 */
package app.bridge

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows [HandleContent] in a [Box] sized by the packed [size], or directly with [modifier]
 * when the size is unspecified.
 */
@Composable
fun BoxedContent(size: Long, modifier: Modifier) {
    // 0x7FC000007FC00000: both dimensions unspecified
    if (size != 9205357640488583168L) {
        Box(
            modifier = androidx.compose.foundation.layout.d_2.j(modifier, i3.h_2.b(size), i3.h_2.a(size), 0.0f, 0.0f, 12),
            contentAlignment = n1.c_2.e
        ) {
            HandleContent()
        }
    } else {
        HandleContent(modifier)
    }
}
