/*
 * Adapts a two-argument callback to a single AddressScreenKt.AddressTypeBadge call, using the
 * ItemType and the three ints captured at construction.
 */
package app.ui;

import app.filter.ItemType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingRowContent implements Function2 {
    public final ItemType setting;
    public final int rowId;
    public final int titleRes;
    public final int iconRes;

    public SettingRowContent(ItemType itemType, int rowId, int titleRes, int iconRes) {
        this.setting = itemType;
        this.rowId = rowId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument is read and dropped. titleRes is passed with its lowest bit set (6
        // becomes 7), while iconRes goes last, unchanged.
        AddressScreenKt.AddressTypeBadge(this.setting, this.rowId, composer, RecomposeScopeImplKt.updateChangedFlags(this.titleRes | 1), this.iconRes);
        return Unit.INSTANCE;
    }
}
