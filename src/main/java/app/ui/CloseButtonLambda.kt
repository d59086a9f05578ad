package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** AppSurface content: a single close button. */
fun closeButtonContent(onClose: () -> Unit): @Composable BoxScope.() -> Unit = {
    AppTextButton(LocalAppStrings.current.close, onClose, icon = "close")
}

/** Lazy list item content that forwards its action to [LoadMoreButton]. */
fun loadMoreItemContent(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    LoadMoreButton(onClick)
}
