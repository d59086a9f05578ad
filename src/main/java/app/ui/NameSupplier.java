/*
 * Produces one property of an optional CustomCategory and passes it to mutableStateOf, substituting a
 * fallback when the category or the property is null. kind chooses which property.
 */
package app.ui;

import app.filter.CustomCategory;
import app.filter.NotificationSettings;
import app.filter.SmsCategories;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NameSupplier implements Function0 {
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
                String str = customCategory != null ? customCategory.getName() : null;
                return SnapshotStateKt.mutableStateOf(str != null ? str : "", SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                CustomCategory customCategory2 = this.info;
                String str2 = customCategory2 != null ? customCategory2.getIcon() : null;
                if (str2 == null) {
                    // When there is no icon, the value CollectionsKt.first returns for
                    // SmsCategories.INSTANCE.getIconNames() is used instead.
                    str2 = (String) CollectionsKt.first(SmsCategories.INSTANCE.getIconNames());
                }
                return SnapshotStateKt.mutableStateOf(str2, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                CustomCategory customCategory3 = this.info;
                // A null category gives color 0.
                return SnapshotStateKt.mutableStateOf(customCategory3 != null ? customCategory3.getColor() : 0, SnapshotStateKt.structuralEqualityPolicy());
            default:
                CustomCategory customCategory4 = this.info;
                NotificationSettings notificationSettings = customCategory4 != null ? customCategory4.getNotify() : null;
                if (notificationSettings == null) {
                    // A null category and a null notify setting both fall back to
                    // NotificationSettings.NORMAL.
                    notificationSettings = NotificationSettings.NORMAL;
                }
                return SnapshotStateKt.mutableStateOf(notificationSettings, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
