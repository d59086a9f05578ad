/*
 * Two functions chosen by mode. Mode 0 removes every StarredMessage with the target's id from a
 * list. When flag is set, it returns the target followed by the filtered list. Any other mode is
 * a Slider's semantics: it treats the target as a SliderState, writes values onto a
 * SemanticsPropertyReceiver and returns Unit.
 */
package app.sms;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.material3.SliderKtForward;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.jvm.functions.Function1;
import app.filter.StarredMessage;

public final class ListFilterFunction implements Function1 {
    public final Object target;
    public final int mode;
    public final boolean flag;

    public ListFilterFunction(int mode, Object obj, boolean z) {
        this.mode = mode;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Object target = this.target;
        boolean flag2 = this.flag;
        switch (mode) {
            case 0:
                StarredMessage reactionEntry = (StarredMessage) target;
                List l = (List) obj;
                List list = new ArrayList();
                for (Object item : l) {
                    StarredMessage reactionEntry2 = (StarredMessage) item;
                    // Entries are matched by id only, so every entry sharing the target's id is
                    // dropped. Example: target id 9 and list ids [3, 9, 9] leave [3].
                    if (reactionEntry2.id == reactionEntry.id) {
                        continue;
                    }
                    list.add(item);
                }
                return flag2 ? CollectionsKt.plus(CollectionsKt.listOf(reactionEntry), list) : list;
            default:
                SliderState state = (SliderState) target;
                SemanticsPropertyReceiver kebab = (SemanticsPropertyReceiver) obj;
                Unit unit = Unit.INSTANCE;
                if (!flag2) {
                    kebab.set(SemanticsProperties.INSTANCE.getDisabled(), unit);
                }
                // The value is multiplied by 100, rounded to an Int, then divided by 100.0F before
                // becoming the state description; if the rounding gives 123, the string is "1.23".
                String s = String.valueOf(MathKt.roundToInt(state.getValue() * 100) / 100.0F);
                SemanticsPropertyKey property = SemanticsProperties.INSTANCE.getStateDescription();
                kebab.set(property, s);
                kebab.set(SemanticsActions.INSTANCE.getSetProgress(), new AccessibilityAction(null, (Function1<Float, Boolean>) value -> SliderKtForward.setProgress(state, value)));
                // This mode always returns Unit, so the caller gets no list back.
                return unit;
        }
    }
}
