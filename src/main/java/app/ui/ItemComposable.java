/*
 * Serves as the item-content lambda for two lazy lists, and the constructor used picks which one.
 * Mode 0 draws a BackupEntry row together with the current selection. Mode 1 draws a BackupGroup
 * as a detail row built from its first phone number. Each call receives the item scope, the index
 * into items, the composer and a changed-flag int. It folds the scope and index change checks into
 * those flags, then either renders the row inside a replaceable group or skips to the group end.
 * Click actions are cached in the composer's remembered slot, so they are rebuilt only when their
 * inputs change.
 */
package app.ui;

import ir.rentalix.domain.BulkCampaign;
import app.filter.BackupGroup;
import app.filter.PhoneNumbers2;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ItemComposable implements Function4 {
    /**
     * Fixed by the constructor: 0 for the backup-entry list, 1 for the backup-group list; invoke
     * branches on it.
     */
    public final int mode;
    public final Object context;
    public final List items;
    public final Object handler;
    public final MutableState state;

    /**
     * Mode 0: context holds the view model handed to each row, handler holds the selection
     * callback and state holds the list of selected items.
     */
    public ItemComposable(ArrayList arrayList, SmsSettingsViewModel smsSettingsViewModel, Function1 valueCallback, MutableState mutableState) {
        this.mode = 0;
        this.items = arrayList;
        this.context = smsSettingsViewModel;
        this.handler = valueCallback;
        this.state = mutableState;
    }

    /**
     * Mode 1: context holds the formatter, and both MutableState arguments are handed, together
     * with the group, to each row's click action.
     */
    public ItemComposable(List list, DateFormatter dateFormatter, MutableState mutableState, MutableState mutableState2) {
        this.mode = 1;
        this.items = list;
        this.context = dateFormatter;
        this.state = mutableState;
        this.handler = mutableState2;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        int i;
        if (this.mode == 0) {
            // Renders one backup entry row
            LazyItemScope onSelect = (LazyItemScope) p0;
            i = ((Number) p1).intValue();
            Composer $composer = (Composer) p2;
            int i2 = ((Number) p3).intValue();

            Function1 onSelectCallback = (Function1) this.handler;
            int recomposeScope;
            // When the caller left the scope bits of the flags clear, the composer is asked
            // whether the scope changed and records 4 or 2. The index bits follow the same pattern
            // with 32 or 16.
            if ((i2 & 6) == 0) {
                recomposeScope = i2 | ($composer.changed(onSelect) ? 4 : 2);
            } else {
                recomposeScope = i2;
            }
            if ((i2 & 48) == 0) {
                recomposeScope = recomposeScope | ($composer.changed(i) ? 32 : 16);
            }
            // The row is skipped only when the flags masked with 147 equal exactly 146. For
            // example, incoming bit 128 set, scope unchanged (2), index unchanged (16) and the
            // lowest bit clear gives 146.
            if ($composer.shouldExecute((recomposeScope & 147) != 146, recomposeScope & 1)) {
                BulkCampaign entry = (BulkCampaign) this.items.get(i);
                $composer.startReplaceableGroup(1033006923);
                List selectedItems = (List) this.state.getValue();
                SmsSettingsViewModel viewModel = (SmsSettingsViewModel) this.context;
                // The remembered action captures both the callback and the entry, so a change to
                // either makes the cached value stale.
                boolean isSelected = $composer.changed(onSelectCallback);
                isSelected = isSelected | $composer.changedInstance(entry);
                Object existing = $composer.rememberedValue();
                // Composer.Empty marks a slot that was never filled, so the first composition
                // always builds the action.
                if (isSelected || existing == Composer.Companion.getEmpty()) {
                    existing = new ReportAction2(onSelectCallback, entry, 0);
                    $composer.updateRememberedValue(existing);
                }
                TrashScreenKt.showCampaignProgress(entry, selectedItems, viewModel, (Function0) existing, $composer, 0);
                $composer.endReplaceableGroup();
            } else {
                $composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        LazyItemScope scope = (LazyItemScope) p0;
        i = ((Number) p1).intValue();
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();

        int flags2;
        if ((flags & 6) == 0) {
            flags2 = flags | (composer.changed(scope) ? 4 : 2);
        } else {
            flags2 = flags;
        }
        if ((flags & 48) == 0) {
            flags2 = flags2 | (composer.changed(i) ? 32 : 16);
        }
        if (composer.shouldExecute((flags2 & 147) != 146, flags2 & 1)) {
            BackupGroup group = (BackupGroup) this.items.get(i);
            composer.startReplaceableGroup(-1886431692);
            String groupName = group.getName();
            List numbers = group.getNumbers();
            DateFormatter formatter = (DateFormatter) this.context;
            Set knownPrefixes = PhoneNumbers2.INSTANCE.getKnownPrefixes();
            String phone = (String) CollectionsKt.first(numbers);
            // The first number is formatted and localized, then wrapped in Unicode directional
            // isolate characters so it lays out as one unit inside text of either direction.
            String formatted = "\u2066" + formatter.localize(PhoneNumbers2.INSTANCE.formatNumber(phone)) + "\u2069";
            // The unformatted first number is passed alongside the formatted one as the row's
            // fourth argument.
            String number = (String) CollectionsKt.first(numbers);
            MutableState state = (MutableState) this.handler;
            boolean isDeleted = composer.changedInstance(group);
            Object existing = composer.rememberedValue();
            // Only a change of the group instance rebuilds the action; the two MutableState
            // holders are captured with it.
            if (isDeleted || existing == Composer.Companion.getEmpty()) {
                existing = new ActionRunner3(group, this.state, state, 4);
                composer.updateRememberedValue(existing);
            }
            TrashScreenKt.DetailRow(null, groupName, formatted, number, false, (Function0) existing, composer, 6, 16);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
