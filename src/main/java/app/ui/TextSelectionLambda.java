/*
 * A one-argument callback with two behaviours chosen by kind. Kind 0 returns a copy of a
 * SettingsState in which one item of a list has moved to a new position. Any other kind appends
 * the selection outline of a text range to a target path and returns Unit.
 */
package app.ui;

import android.graphics.Path;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.text.ParagraphInfo;

import app.filter.SettingsState;
import app.filter.SmsCategories;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TextSelectionLambda implements Function1 {
    public final Object source;
    public final int start;
    public final int end;
    public final int kind;

    public TextSelectionLambda(Object source, int start, int end, int kind) {
        this.kind = kind;
        this.source = source;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                return moveItem((ArrayList) this.source, this.start, this.end, (SettingsState) o);
            default:
                return appendRangePath((androidx.compose.ui.graphics.Path) this.source, this.start, this.end, (ParagraphInfo) o);
        }
    }

    // Moves the item at index from to index to in a copy of the list, when both indices are in range.
    private static Object moveItem(ArrayList items, int from, int to, SettingsState state) {
        List categories = SmsCategories.INSTANCE.getIconNames();
        List newItems;
        // An out-of-range from or to keeps the original list, and the state is still copied with
        // the same items. With [a, b, c], moving 1 to 3 changes nothing, while moving 0 to 2 gives
        // [b, c, a].
        if (!(from < 0) && !(from >= items.size()) && to >= 0) {
            if (to < items.size()) {
                newItems = CollectionsKt.toMutableList(items);
                Object item = newItems.remove(from);
                newItems.add(to, item);
            } else {
                newItems = items;
            }
        } else {
            newItems = items;
        }

        // Builds a new state from the old one, with newItems as the folder order.
        return DragPartsKt.withOrderedCategories(state, newItems);
    }

    // Adds the selection path of the range to the target path, shifted down to the paragraph's top
    // (MultiParagraph.getPathForRange's step for one paragraph, on the library's members).
    private static Object appendRangePath(androidx.compose.ui.graphics.Path path, int start, int end, ParagraphInfo info) {
        Path rangePath = AndroidPath_androidKt.asAndroidPath(info.getParagraph().getPathForRange(info.toLocalIndex(start), info.toLocalIndex(end)));
        rangePath.offset(0.0F, info.getTop());
        AndroidPath_androidKt.asAndroidPath(path).addPath(rangePath);
        return Unit.INSTANCE;
    }
}
