/*
 * Defers one of four composables, picked by mode: a toggle icon button,
 * AddressScreenKt.choiceItem, AddressScreenKt.ScheduleSheet or StickerComponentsKt.StickerSheet.
 * The value, icons and onClick fields are untyped slots whose contents depend on the constructor,
 * and invoke casts them back for each mode. Only mode 0 reads packed flags from the second
 * argument and can skip itself. The other modes always call through with fixed changed flags.
 */
package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;
import app.sms.StickerRepository;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VisibilityToggleIcon implements Function2 {
    /**
     * The first constructor sets 0 and the third sets 3. The second takes mode from its caller,
     * and the switch handles 1 and 2 from there.
     */
    public final int mode;
    public final String label;
    public final Object value;
    public final boolean selected;
    public final Object icons;
    public final Object onClick;

    /**
     * Mode 0: value is the callback that receives the label, icons is the AppStrings holding
     * the two visibility labels and onClick holds the AppColors used for the tint.
     */
    public VisibilityToggleIcon(boolean selected, Function1 value, String label, AppStrings icons, AppColors onClick) {
        this.mode = 0;
        this.selected = selected;
        this.value = value;
        this.label = label;
        this.icons = icons;
        this.onClick = onClick;
    }

    /**
     * Mode 1 expects icons to be a LayoutWeightElement, and mode 2 expects a Function2.
     */
    public VisibilityToggleIcon(String label, String value, boolean selected, Object icons, Function0 onClick, int flags, int mode) {
        this.mode = mode;
        this.label = label;
        this.value = value;
        this.selected = selected;
        this.icons = icons;
        this.onClick = onClick;
    }

    /**
     * Mode 3: value holds the repository, icons the dismiss callback and onClick the confirm
     * callback.
     */
    public VisibilityToggleIcon(StickerRepository viewModel, String name, boolean selected, Function0 onDismiss, Function0 onConfirm, int cancel) {
        this.mode = 3;
        this.value = viewModel;
        this.label = name;
        this.selected = selected;
        this.icons = onDismiss;
        this.onClick = onConfirm;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                // Composable: Render visibility toggle icon button with callback
                Composer $composer = (Composer) p0;

                int packed = (Integer) p1;

                // shouldExecute receives the lowest bit of packed and whether its two low bits
                // differ from 2. For example, packed 2 gives 0 and false, while packed 3 gives 1
                // and true.
                if ($composer.shouldExecute((packed & 3) != 2, packed & 1)) {
                    boolean selected = this.selected;
                    // A selected state shows visibility_off with handler.visibilityOffLabel. An
                    // unselected state shows visibility with handler.visibilityLabel.
                    String iconName = selected ? "visibility_off" : "visibility";

                    // Remembered callback invoking onSelectCallback with the label
                    Function1 onSelectCallback = (Function1) this.value;
                    // The cached ShareNoteHandler captures both the callback and the label, so a
                    // change to either rebuilds it.
                    boolean cachedChanged = $composer.changed(onSelectCallback) | $composer.changed(this.label);
                    Object cachedCallback = $composer.rememberedValue();
                    if (cachedChanged || cachedCallback == Composer.Companion.getEmpty()) {
                        cachedCallback = new ShareNoteHandler(onSelectCallback, this.label, 0);
                        $composer.updateRememberedValue(cachedCallback);
                    }

                    AppColors colors = (AppColors) this.onClick;
                    AppStrings handler = (AppStrings) this.icons;

                    ActionBar.IconButton(iconName, (Function0) cachedCallback, selected ? handler.visibilityOffLabel : handler.visibilityLabel, null, colors.getTextSecondary(), 20, false, 0L, false, $composer, 196608, 456);
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                // Composable: Render a choice item with selection state
                Composer $composer = (Composer) p0;

                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AddressScreenKt.choiceItem(this.label, (String) this.value, this.selected, (LayoutWeightElement) this.icons, (Function0) this.onClick, $composer, flags);
                break;
            }
            case 2: {
                // Composable: Render a schedule sheet with callbacks
                Composer $composer = (Composer) p0;

                int flags = RecomposeScopeImplKt.updateChangedFlags(24577);
                AddressScreenKt.ScheduleSheet(this.label, (String) this.value, this.selected, (Function2) this.icons, (Function0) this.onClick, $composer, flags);
                break;
            }
            default: {
                // Composable: Render a sticker sheet with callbacks
                Composer $composer = (Composer) p0;

                int flags = RecomposeScopeImplKt.updateChangedFlags(27649);
                StickerComponentsKt.StickerSheet((StickerRepository) this.value, this.label, this.selected, (Function0) this.icons, (Function0) this.onClick, $composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
