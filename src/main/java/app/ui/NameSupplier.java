/*
 * Produces one property of an optional CustomCategory and passes it to b1.b_2.u, substituting a
 * fallback when the category or the property is null. kind chooses which property.
 */
package app.ui;

import app.filter.CustomCategory;
import app.filter.NotificationSettings;
import app.filter.SmsCategories;

public final class NameSupplier implements b7.a_2 {
    // Selects which category property is turned into state.
    public final int kind;
    public final CustomCategory info;

    public NameSupplier(CustomCategory customCategory, int kind) {
        this.kind = kind;
        this.info = customCategory;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CustomCategory customCategory = this.info;
                // A null category and a null name both fall back to an empty string.
                String str = customCategory != null ? customCategory.name : null;
                return b1.b_2.u(str != null ? str : "");
            case 1:
                CustomCategory customCategory2 = this.info;
                String str2 = customCategory2 != null ? customCategory2.icon : null;
                if (str2 == null) {
                    // When there is no icon, the value p6.n_2.s0 returns for
                    // SmsCategories.iconNames is used instead.
                    str2 = (String) p6.n_2.s0(SmsCategories.iconNames);
                }
                return b1.b_2.u(str2);
            case 2:
                CustomCategory customCategory3 = this.info;
                // A null category gives color 0.
                return b1.b_2.u(customCategory3 != null ? customCategory3.color : 0);
            default:
                CustomCategory customCategory4 = this.info;
                NotificationSettings notificationSettings = customCategory4 != null ? customCategory4.notify : null;
                if (notificationSettings == null) {
                    // A null category and a null notify setting both fall back to
                    // NotificationSettings.NORMAL.
                    notificationSettings = NotificationSettings.NORMAL;
                }
                return b1.b_2.u(notificationSettings);
        }
    }
}
