/*
 * Runs one of nine click or state callbacks selected by id. Each branch reads its inputs from the
 * untyped slots first, second and third, which the creator must fill with the types that branch
 * casts them to. The branches hand a chosen ClipboardItem field to a callback, gate navigation
 * on an item limit, route a picked source, pass a SIM slot, retry an activation, react to sheet
 * state, convert a packed position, drain a request queue, or hide a visible element. Branch 5
 * returns Boolean.TRUE, branch 6 returns the bounds lookup result, and the rest return Unit.
 */
package app.ui;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import app.filter.ClipboardItem;
import app.filter.FieldKind;
import app.filter.SettingsState;
import app.filter.SimCard;
import app.settings.SettingsRules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Click and state callbacks; {@code id} selects the behaviour. */
public final class TaskAction implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskAction(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes id 1 and stores navigate in first and the view model in second, matching the casts in
     * branch 1.
     */
    public TaskAction(ItemDetailViewModel viewModel, Function1 navigate, MutableState showLimitDialog) {
        this.id = 1;
        this.second = viewModel;
        this.first = navigate;
        this.third = showLimitDialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                Function1 callback = (Function1) this.first;
                ClipboardItem attachmentEntry = (ClipboardItem) this.second;
                FieldKind fieldKind = (FieldKind) this.third;
                // Ordinal 0 builds a heading from title and subtitle, ordinals 1 to 5 pick body,
                // note, code, link and extra, and any higher ordinal throws NoWhenBranchMatchedException.
                int ordinal = fieldKind.ordinal();
                String str;
                if (ordinal == 0) {
                    // Join the non-blank parts of the heading
                    Iterable parts = ArraysKt.asList(new String[]{attachmentEntry.getTitle(), attachmentEntry.subtitle});
                    ArrayList arrayList = new ArrayList();
                    Iterator it = parts.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (!StringsKt.isBlank((String) next)) {
                            arrayList.add(next);
                        }
                    }
                    // The parts that pass the filter are combined with " · " as the separator.
                    str = CollectionsKt.joinToString(arrayList, " · ", "", "", -1, "...", null);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        str = attachmentEntry.note;
                    } else if (ordinal == 3) {
                        str = attachmentEntry.code;
                    } else if (ordinal == 4) {
                        str = attachmentEntry.link;
                    } else {
                        if (ordinal != 5) {
                            throw new NoWhenBranchMatchedException();
                        }
                        str = attachmentEntry.extra;
                    }
                } else {
                    str = attachmentEntry.body;
                }
                callback.invoke(str);
                return unit;
            case 1:
                ItemDetailViewModel itemDetailViewModel = (ItemDetailViewModel) this.second;
                Function1 navigate = (Function1) this.first;
                MutableState showLimitDialog = (MutableState) this.third;
                int size = ((List) itemDetailViewModel.items.d.getValue()).size();
                // Navigation is blocked only when the settings are not unlimited and at least
                // three items exist. With 3 items the limit dialog opens; with 2, the route from
                // NavRoutes.build is navigated to.
                if (!SettingsRules.isUnlimited((SettingsState) itemDetailViewModel.settings.d.getValue()) && size >= 3) {
                    showLimitDialog.setValue(Boolean.TRUE);
                } else {
                    navigate.invoke(NavRoutes.build(3, 0L, null));
                }
                return unit;
            case 2:
                PickSource pickSource = (PickSource) this.first;
                Function0 action = (Function0) this.second;
                MutableState pendingSheet = (MutableState) this.third;
                // A STICKER pick with a non-null action runs that action at once. Every other
                // source, and STICKER with no action, is stored in pendingSheet instead.
                if (pickSource != PickSource.STICKER || action == null) {
                    pendingSheet.setValue(pickSource);
                } else {
                    action.invoke();
                }
                return unit;
            case 3:
                Function2 onSelect = (Function2) this.first;
                SimCard simCard = (SimCard) this.second;
                State multiSim = (MutableState) this.third;
                // multiSim is read at click time, not at construction, so the callback gets the
                // current flag alongside the SIM's slot index.
                onSelect.invoke(simCard.getSlotIndex(), (Boolean) multiSim.getValue());
                return unit;
            case 4:
                Function0 onActivate = (Function0) this.first;
                State activating = (MutableState) this.second;
                MutableIntState attempt = (MutableIntState) this.third;
                // While activating is true, a click only raises the attempt counter by one, so
                // onActivate is not called again until activating turns false.
                if ((Boolean) activating.getValue()) {
                    attempt.setIntValue(attempt.getIntValue() + 1);
                } else {
                    onActivate.invoke();
                }
                return unit;
            case 5:
                SheetState sheetState = (SheetState) this.first;
                CoroutineScope scope = (CoroutineScope) this.second;
                SheetState targetSheet = (SheetState) this.third;
                // The launch happens only when the check on Expanded returns true; either way the
                // branch returns Boolean.TRUE.
                if ((Boolean) sheetState.getAnchoredDraggableState$material3().getConfirmValueChange$material3().invoke(SheetValue.Expanded)) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> targetSheet.expand(c));
                }
                return Boolean.TRUE;
            case 6:
                x0.l_2 source = (x0.l_2) this.first;
                i3.c_2 density = (i3.c_2) this.second;
                State boundsState = (MutableState) this.third;
                // Both floats are packed into one long: x in the high 32 bits, y in the low ones
                long packed = x0.l5_2.q(source);
                float x = density.v(Float.intBitsToFloat((int) (packed >> 32)));
                float yPos = density.v(Float.intBitsToFloat((int) (packed & 0xffffffffL)));
                // The low half is masked with 0xffffffffL because a negative int would otherwise
                // sign-extend and overwrite the high 32 bits holding x.
                long converted = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(yPos) & 0xffffffffL;
                return ((t1.c_2) boundsState.getValue()).a(converted);
            case 7:
                y.x_2 node = (y.x_2) this.first;
                y.z2_2 holder = (y.z2_2) this.second;
                y.s_2 request = (y.s_2) this.third;
                g0.l_2 queue = node.u;
                // Resume every pending request whose bounds are already visible
                while (true) {
                    d1.e_2 pending = queue.a;
                    int count = pending.f;
                    if (count == 0) {
                        break;
                    }
                    if (count == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    count--;
                    // Requests are checked from the last entry backwards. The same last entry is
                    // the one removed with k(f - 1) below, so each pass inspects and resumes one
                    // request.
                    t1.c_2 bounds = (t1.c_2) ((y.w_2) pending.d[count]).a.invoke();
                    // A request whose bounds function returns null is resumed. The loop stops at
                    // the first non-null bounds that fail M0, leaving that entry and all earlier
                    // ones queued.
                    if (bounds == null ? false : !node.M0(bounds, node.y_3)) {
                        break;
                    }
                    d1.e_2 requests = queue.a;
                    ((y.w_2) requests.k(requests.f - 1)).b.resumeWith(unit);
                }
                // After the queue pass, w is cleared only when L0 gives non-null bounds that pass
                // the same M0 check with y_3.
                if (node.w) {
                    t1.c_2 bounds = node.L0();
                    if (bounds != null && node.M0(bounds, node.y_3)) {
                        node.w = false;
                    }
                }
                // holder.e always receives K0's result for this request, whether or not any
                // request was resumed.
                holder.e = y.x_2.K0(node, request);
                return unit;
            default:
                x0.x5_2 state = (x0.x5_2) this.first;
                CoroutineScope launchScope = (CoroutineScope) this.second;
                MutableState visible = (MutableState) this.third;
                // When state.b() is false, nothing is launched and visible keeps its value.
                if (state.b()) {
                    BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new i6.k_2(state, null, 4));
                    visible.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
