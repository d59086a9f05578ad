/*
 * Supplies the starting value of one FilterRule edit field, taken from the optional rule or from a
 * fixed default, and returns it through b1.b_2.u.
 */
package app.ui;

import app.filter.ChoiceKind;
import app.filter.FilterRule;
import app.filter.ThreadCategory;

/** Builds the initial value for one field of an optional FilterRule, chosen by kind. */
public final class DetailFieldLambda implements b7.a_2 {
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
                // A missing rule or a null b gives the empty string.
                String value = rule != null ? rule.b : null;
                if (value == null) {
                    value = "";
                }
                return b1.b_2.u(value);

            case 1:
                FilterRule rule2 = source;
                // Without a rule the flag starts as true; with a rule its d is used as is.
                return b1.b_2.u(rule2 != null ? rule2.d : true);

            case 2:
                FilterRule rule3 = source;
                ChoiceKind action = rule3 != null ? rule3.e : null;
                if (action == null) {
                    // The action falls back to MOVE and, in the default kind, the category falls
                    // back to PROMO.
                    action = ChoiceKind.MOVE;
                }
                return b1.b_2.u(action);

            default:
                FilterRule rule4 = source;
                ThreadCategory category = rule4 != null ? rule4.f : null;
                if (category == null) {
                    category = ThreadCategory.PROMO;
                }
                return b1.b_2.u(category);
        }
    }
}
