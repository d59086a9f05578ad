/*
 * Two-argument composable callback that draws one Buttons.iconButton. The icon name is chosen by
 * kind, and the colour is taken from the captured AppColors. Kind 0 is "warning" in the promo
 * colour with true, 28 and its own trailing pair of ints. Kinds 1 to 6 and the default share 20,
 * false and the trailing pair 390 and 50, differing only in icon name and in using textMuted or
 * danger. Each branch draws only when it.shouldExecute(...) returns true and otherwise calls it.skipToGroupEnd().
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class MenuItemComposable implements Function2 {
    public final int kind;

    public final AppColors handler;

    public MenuItemComposable(AppColors handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }
    @Override
    public final Object invoke(Object tag, Object options) {

        switch (kind) {
            case 0:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        // The second argument is the low bit of changed. The first is true unless the two low bits
        // equal 2. For example, changed 2 gives shouldExecute(false, 0), changed 3 gives
        // shouldExecute(true, 1) and changed 0 gives shouldExecute(true, 0).
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        // This branch alone passes true, 28 and the trailing pair 24966 and 34, where every other
        // branch passes false, 20, 390 and 50.
        Buttons.iconButton("warning", null, 28, handler.getPromo(), true, null, it, 24966, 34);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 1:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("settings", null, 20, handler.getTextMuted(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 2:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("delete_sweep", null, 20, handler.getDanger(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 3:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("edit", null, 20, handler.getTextMuted(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 4:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("push_pin", null, 20, handler.getTextMuted(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 5:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("delete", null, 20, handler.getDanger(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            case 6:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("forward", null, 20, handler.getTextMuted(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
            default:
                {
        Composer it = (Composer)tag;
        int changed = (Integer)options;
        if (it.shouldExecute((changed & 3) != 2, changed & 1)) {
        Buttons.iconButton("edit_note", null, 20, handler.getTextMuted(), false, null, it, 390, 50);
        } else {
        it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
                }
        }
    }

}
