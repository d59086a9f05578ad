/*
 * Supplies the starting value of one FilterRule edit field, taken from the optional rule or from a
 * fixed default, and returns it through mutableStateOf.
 */
package app.ui;

import app.filter.FilterAction;
import app.filter.FilterRule;
import app.filter.ThreadCategory;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.SnapshotStateKt;

/** Builds the initial value for one field of an optional FilterRule, chosen by kind. */
public final class DetailFieldLambda implements Function0 {
    public final int kind;
    public final FilterRule source;

    public DetailFieldLambda(FilterRule source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                FilterRule rule = source;
                // A missing rule or a null name gives the empty string.
                String value = rule != null ? rule.getName() : null;
                if (value == null) {
                    value = "";
                }
                return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

            case 1:
                FilterRule rule2 = source;
                // Without a rule the flag starts as true; with a rule its matchAll is used as is.
                return SnapshotStateKt.mutableStateOf(rule2 != null ? rule2.getMatchAll() : true, SnapshotStateKt.structuralEqualityPolicy());

            case 2:
                FilterRule rule3 = source;
                FilterAction action = rule3 != null ? rule3.getAction() : null;
                if (action == null) {
                    // The action falls back to MOVE and, in the default kind, the category falls
                    // back to PROMO.
                    action = FilterAction.MOVE;
                }
                return SnapshotStateKt.mutableStateOf(action, SnapshotStateKt.structuralEqualityPolicy());

            default:
                FilterRule rule4 = source;
                ThreadCategory category = rule4 != null ? rule4.getCategory() : null;
                if (category == null) {
                    category = ThreadCategory.PROMO;
                }
                return SnapshotStateKt.mutableStateOf(category, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
