/*
 * A one-argument callback with two behaviours chosen by kind. Kind 0 returns a copy of a
 * SettingsState in which one item of a list has moved to a new position. Any other kind appends
 * the selection outline of a text range to a target path and returns Unit.
 */
package app.ui;

import android.graphics.Path;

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
                return appendRangePath((u1.h_2) this.source, this.start, this.end, (w2.p_2) o);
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

        // Builds a new state from the old one, supplying newItems in the copy call; copy$default
        // fills in the remaining arguments.
        return SettingsState.copy$default(state, null, null, null, null, 0, null, 0, null, null, 0, null, 0, false, false, false, false, false, false, false, null, false, false, false, 0, false, false, false, 0, false, false, false, false, false, false, null, null, false, false, null, false, 0, false, false, 0L, false, false, null, false, newItems, null, false, false, false, null, false, false, null, null, false, false, 0L, 0L, 0L, 0L, 0, 0, false, false, null, null, 0, 0, 0, -1, -524289, 32767);
    }

    // Adds the selection path of the range to the target path, shifted down to the paragraph's top.
    private static Object appendRangePath(u1.h_2 path, int start, int end, w2.p_2 info) {
        w2.a_2 paragraph = info.a;
        int localStart = info.d(start);
        int localEnd = info.d(end);
        CharSequence text = paragraph.e;
        // The check runs on the paragraph-local offsets from info.d, not on the raw start and end,
        // and requires 0 <= localStart <= localEnd <= text length.
        if (localStart < 0 || localStart > localEnd || localEnd > text.length()) {
            c3.a_2.a("start(" + localStart + ") or end(" + localEnd + ") is out of range [0.." + text.length() + "], or start > end!");
        }
        Path rangePath = new Path();
        x2.i_2 layout = paragraph.d;
        layout.f.getSelectionPath(localStart, localEnd, rangePath);
        int topPadding = layout.h;
        // A zero offset or an empty path skips the shift, because offsetting would change nothing.
        if (topPadding != 0 && !rangePath.isEmpty()) {
            rangePath.offset(0.0F, topPadding);
        }
        u1.h_2 shiftedPath = new u1.h_2(rangePath);
        float top = info.f;
        // Builds a long whose high 32 bits hold the float bits of 0 and whose low 32 bits hold
        // those of top. The 0xffffffffL mask keeps a negative top's sign from spreading into the
        // high half.
        shiftedPath.e((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        Path targetPath = path.a;
        if (!(shiftedPath instanceof u1.h_2)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // Both offsets come from the bits of 0L, so they are 0f and addPath adds the shifted
        // outline without moving it further.
        float offsetX = Float.intBitsToFloat((int) 0L);
        float offsetY = Float.intBitsToFloat((int) 0L);
        targetPath.addPath(shiftedPath.a, offsetX, offsetY);
        return Unit.INSTANCE;
    }

}
