/*
 * Renders one navigation destination. invoke casts the composer and back-stack entry arguments, then
 * switches on the id fixed at construction to call exactly one screen function, passing it the
 * stored back and navigate callbacks. Most screens share the same call shape (back, navigate,
 * null, composer, 0). Case 10 wraps the navigate callback in a remembered action, and case 11
 * reads a "folder" argument from the entry. Every branch returns the same Unit.INSTANCE value, so the
 * caller sees no difference between screens.
 */
package app.ui;

import android.os.BaseBundle;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Content of a navigation destination; {@code id} selects which screen is shown. */
public final class ScreenRoute implements Function4 {
    public final int id;
    public final Function1 onNavigate;
    public final Function0 onBack;

    /**
     * The two-argument form always yields id 11, so the instance renders the folder-reading
     * navigation screen of case 11.
     */
    public ScreenRoute(Function0 onBack, Function1 onNavigate) {
        this.id = 11;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
    }

    /**
     * Any id outside 0 to 19, including a negative one, falls through to the default branch and
     * shows VerificationScreen.
     */
    public ScreenRoute(Function0 onBack, Function1 onNavigate, int id) {
        this.id = id;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        NavBackStackEntry entry = (NavBackStackEntry) entryArg;
        switch (this.id) {
            case 0:
                Composer composer = (Composer) composerArg;
                TrashScreenKt.SearchFilterScreen(this.onBack, this.onNavigate, null, composer, 0);
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                AddressScreenKt.ShareOptionsScreen(this.onBack, this.onNavigate, null, composer2, 0);
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                AddressScreenKt.AddressFlowScreen(this.onBack, this.onNavigate, null, composer3, 0);
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                AddressScreenKt.DetailScreen(this.onBack, this.onNavigate, null, composer4, 0);
                return unit;
            case 4:
                Composer composer5 = (Composer) composerArg;
                TrashScreenKt.TrashScreen(this.onBack, this.onNavigate, null, composer5, 0);
                return unit;
            case 5:
                Composer composer6 = (Composer) composerArg;
                FormScreens.authMethodScreen(this.onBack, this.onNavigate, null, composer6, 0);
                return unit;
            case 6:
                Composer composer7 = (Composer) composerArg;
                FormScreens.transactionListScreen(this.onBack, this.onNavigate, null, composer7, 0);
                return unit;
            case 7:
                Composer composer8 = (Composer) composerArg;
                TrashScreenKt.showChatMembersScreen(this.onBack, this.onNavigate, null, composer8, 0);
                return unit;
            case 8:
                Composer composer9 = (Composer) composerArg;
                FormScreens.paymentMethodScreen(this.onBack, this.onNavigate, null, composer9, 0);
                return unit;
            case 9:
                Composer composer10 = (Composer) composerArg;
                FormScreens.quickReplyScreen(this.onBack, this.onNavigate, null, composer10, 0);
                return unit;
            case 10:
                Composer composer11 = (Composer) composerArg;
                Function1 navigate = this.onNavigate;
                boolean changed = composer11.changed(navigate);
                // changed is asked about navigate and rememberedValue returns the stored slot value; both are read
                // in this order before deciding whether to rebuild.
                Object remembered = composer11.rememberedValue();
                // Remember the wrapper, which opens the purchase screen, until the navigate callback changes
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    // Only a fresh wrapper is written back with updateRememberedValue. When neither condition
                    // holds, the earlier instance is passed on, so StickerRoute receives the same
                    // object across calls while the callback is unchanged.
                    remembered = (Function0) () -> navigate.invoke("pro");
                    composer11.updateRememberedValue(remembered);
                }
                StickerComponentsKt.StickerRoute(this.onBack, (Function0) remembered, null, composer11, 0);
                return unit;
            case 11:
                Composer composer12 = (Composer) composerArg;
                // When entry.getArguments() gives no bundle, the folder argument is null; a bundle without
                // a "folder" key also yields null from getString.
                BaseBundle bundle = entry.getArguments();
                // This screen takes the folder first and the callbacks in navigate-then-back
                // order, unlike every other branch.
                TrashScreenKt.showNavigationScreen(bundle != null ? bundle.getString("folder") : null, this.onNavigate, this.onBack, null, composer12, 0);
                return unit;
            case 12:
                Composer composer13 = (Composer) composerArg;
                FormScreens.detailScreen(this.onBack, this.onNavigate, null, composer13, 0);
                return unit;
            case 13:
                Composer composer14 = (Composer) composerArg;
                RuleScreensKt.renderMainScreen(this.onBack, this.onNavigate, null, composer14, 0);
                return unit;
            case 14:
                Composer composer15 = (Composer) composerArg;
                AddressScreenKt.ReminderScreen(this.onBack, this.onNavigate, null, composer15, 0);
                return unit;
            case 15:
                Composer composer16 = (Composer) composerArg;
                ChatComponents.NavigationScreen(this.onBack, this.onNavigate, null, composer16, 0);
                return unit;
            case 16:
                Composer composer17 = (Composer) composerArg;
                AddressScreenKt.SavedItemsScreen(this.onBack, this.onNavigate, null, composer17, 0);
                return unit;
            case 17:
                Composer composer18 = (Composer) composerArg;
                AddressScreenKt.CardEditRoute(this.onBack, this.onNavigate, null, composer18, 0);
                return unit;
            case 18:
                Composer composer19 = (Composer) composerArg;
                TrashScreenKt.TimerRoute(this.onBack, this.onNavigate, null, composer19, 0);
                return unit;
            case 19:
                Composer composer20 = (Composer) composerArg;
                TrashScreenKt.NotesRoute(this.onBack, this.onNavigate, null, composer20, 0);
                return unit;
            default:
                Composer composer21 = (Composer) composerArg;
                TrashScreenKt.VerificationScreen(this.onBack, this.onNavigate, null, composer21, 0);
                return unit;
        }
    }
}
