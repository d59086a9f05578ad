/*
 * Fills an Android menu from context menu data holding plain items, text-classification entries
 * and separators. Plain items share a group id that goes up at each separator, so separators split
 * them into groups. Classification entries use the textAssist group. Each added item takes the
 * next order value, so the menu keeps list order. Clicks go to MenuClickListener for plain items
 * and for a whole classification, and to RemoteActionClickListener for a single remote action.
 */
package app.dispatch

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuTextClassificationItem

class TextActionMenuPopulator(
    @JvmField val classifier: ContextMenuOwner,
    @JvmField val actionsProvider: DeferredValueProvider,
    @JvmField val fallbackProvider: DeferredValueProvider,
    @JvmField val view: View,
) {
    /**
     * Rebuilds [menu] from the latest menu data and returns whether the menu
     * should be shown (false when no menu data is available).
     */
    fun populate(menu: Menu): Boolean {
        val actions = actionsProvider.invoke() as TextContextMenuData? ?: return false
        menu.clear()
        // primaryCounter is the id and order of a plain item, and secondaryCounter is its group.
        // For example, items A, separator, B give A (group 1, id 1) and B (group 2, id 2).
        // Separators add no item.
        var primaryCounter = 1
        var secondaryCounter = 1
        for (entry in actions.components as List<*>) {
            if (entry is TextContextMenuItem) {
                val item = menu.add(secondaryCounter, primaryCounter, primaryCounter, entry.label)
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                item.setOnMenuItemClickListener(MenuClickListener(0, entry, this))
                primaryCounter++
            } else if (entry is TextContextMenuTextClassificationItem) {
                val context = view.context
                val classification = entry.textClassification
                val actionIndex = entry.index
                // A negative actionIndex shows the classification itself as one assist item, with
                // its own label and icon, instead of one of its remote actions.
                if (actionIndex < 0) {
                    val item = menu.add(
                        android.R.id.textAssist,
                        android.R.id.textAssist,
                        primaryCounter,
                        classification.label,
                    )
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    item.setIcon(classification.icon)
                    item.setOnMenuItemClickListener(MenuClickListener(1, context, classification))
                } else {
                    // Only action 0 gets the textAssist id, always shows in the bar and always
                    // gets an icon. Later actions have no id and go to overflow, and they get an
                    // icon only if shouldShowIcon allows it.
                    val isPrimaryAction = actionIndex == 0
                    val remoteAction = classification.actions[actionIndex]
                    val item = menu.add(
                        android.R.id.textAssist,
                        if (isPrimaryAction) android.R.id.textAssist else Menu.NONE,
                        primaryCounter,
                        remoteAction.title,
                    )
                    item.setShowAsAction(
                        if (isPrimaryAction) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER
                    )
                    if (isPrimaryAction || remoteAction.shouldShowIcon()) {
                        item.setIcon(remoteAction.icon.loadDrawable(context))
                    }
                    item.setOnMenuItemClickListener(RemoteActionClickListener(remoteAction))
                }
                primaryCounter++
            } else if (entry is TextContextMenuSeparator) {
                secondaryCounter++
            }
        }
        return true
    }
}
