/*
 * Renders one row of a list of Conversation items from a four-argument callback. invoke receives a
 * scope object, an index, the composer and an int flag word, and fills in the missing flag bits.
 * It then either looks up the Conversation at that index and hands it, with the stored set,
 * handler and callbacks, to TrashScreenKt.SearchResultsContent, or calls composer.skipToGroupEnd() instead.
 * Both kind values run the same steps and differ only in the number passed to startReplaceGroup. Every
 * field is fixed at construction and shared by all rows the instance renders.
 */
package app.ui;

import app.filter.Conversation;
import java.util.List;
import java.util.Set;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ListItemContent implements Function4 {
    // Selects which of the two item variants is rendered.
    public final int kind;
    public final List items;
    public final Set keys;
    public final AppStrings state;
    public final Function1 onSelect;
    public final kotlin.Triple scope;
    public final HomeState onAction;
    public final Function1 onLongPress;
    public final Function1 onDismiss;

    public ListItemContent(List list, Set set, AppStrings chatEventHandler, Function1 valueCallback, kotlin.Triple scope, HomeState homeState, Function1 valueCallback2, Function1 valueCallback3, int kind) {
        this.kind = kind;
        this.items = list;
        this.keys = set;
        this.state = chatEventHandler;
        this.onSelect = valueCallback;
        this.scope = scope;
        this.onAction = homeState;
        this.onLongPress = valueCallback2;
        this.onDismiss = valueCallback3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int iIntValue = ((Number) obj4).intValue();
                // Bits under mask 6 (values 2 and 4) are filled in only when the caller left them
                // clear: 4 when composer.changed(lazyItemScope) is true, otherwise 2. Bits the caller
                // already set are kept.
                if ((iIntValue & 6) == 0) {
                    iIntValue |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                // The same rule applies to mask 48 for the index: 32 when composer.changed(intValue) is
                // true, else 16.
                if ((iIntValue & 48) == 0) {
                    iIntValue |= composer.changed(intValue) ? 32 : 16;
                }
                // The second argument is false only when the bits under mask 147 equal exactly
                // 146. For example, flags 2|16|128 = 146 take the skipToGroupEnd branch, while flags 4|16 =
                // 20 give 20 & 147 = 16 and take the render branch.
                if (composer.shouldExecute((iIntValue & 147) != 146, iIntValue & 1)) {
                    // The index must lie within items or List.get throws
                    // IndexOutOfBoundsException, and the element is cast, so the list may hold
                    // only Conversation objects.
                    Conversation conversation = (Conversation) this.items.get(intValue);
                    composer.startReplaceGroup(1893269840);
                    Function1 valueCallback = this.onLongPress;
                    Function1 valueCallback2 = this.onDismiss;
                    // The arguments go in the order keys, state, onSelect, scope, onAction,
                    // onLongPress, onDismiss, then the conversation and the composer. So the
                    // constructor's valueCallback2 and valueCallback3 become the sixth and seventh
                    // arguments.
                    TrashScreenKt.SearchResultsContent(this.keys, this.state, this.onSelect, this.scope, this.onAction, valueCallback, valueCallback2, conversation, composer);
                    // This endReplaceGroup call follows the startReplaceGroup call above in the same branch, so the two
                    // always run together around SearchResultsContent.
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                int intValue2 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int iIntValue2 = ((Number) obj4).intValue();
                if ((iIntValue2 & 6) == 0) {
                    iIntValue2 |= composer2.changed(lazyItemScope2) ? 4 : 2;
                }
                if ((iIntValue2 & 48) == 0) {
                    iIntValue2 |= composer2.changed(intValue2) ? 32 : 16;
                }
                if (composer2.shouldExecute((iIntValue2 & 147) != 146, iIntValue2 & 1)) {
                    // This branch repeats kind 0 step for step; only the number passed to startReplaceGroup below
                    // differs.
                    Conversation conversation2 = (Conversation) this.items.get(intValue2);
                    composer2.startReplaceGroup(2129709794);
                    Function1 valueCallback3 = this.onLongPress;
                    Function1 valueCallback4 = this.onDismiss;
                    TrashScreenKt.SearchResultsContent(this.keys, this.state, this.onSelect, this.scope, this.onAction, valueCallback3, valueCallback4, conversation2, composer2);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
