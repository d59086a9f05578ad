/*
 * Lays out a header bar holding the optional content lambda, followed either by an empty chat
 * state or, while showChat is false, by loading placeholders.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.runtime.Composer

/** محتوای AppSurface: نوار سرصفحه و سپس حالت بارگذاری یا حالت خالی گفت‌وگو. */
internal class AppSurfaceContent2(
    private val content: (() -> Unit)?,
    private val showChat: Boolean,
    private val showDialog: Boolean,
    private val labels: AppStrings,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Nothing is emitted when composer.shouldExecute returns false; skipToGroupEnd runs instead.
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            ColumnKtForward.Column(null, null, null, { _, composer, _ ->
                ActionBar.HeaderBar(
                    null,
                    content,
                    null,
                    null,
                    0L,
                    0L,
                    null,
                    composer,
                    6,
                    124,
                )
                // With showChat false, the loading header and list appear only when showDialog is
                // true, and otherwise only the header bar is shown; with showChat true, the empty
                // state with the chat icon follows the header.
                if (!showChat) {
                    if (showDialog) {
                        SectionComponents.LoadingHeader(null, composer, 0)
                        SectionComponents.LoadingList(null, composer, 0, 1)
                    }
                } else {
                    ActionBar.EmptyState(
                        "chat",
                        labels.emptyChatTitle,
                        labels.emptyChatText,
                        null, null, null, null,
                        composer, 6, 120,
                    )
                }
            }, composer, 0, 7)
        } else
            composer.skipToGroupEnd()
    }
}
