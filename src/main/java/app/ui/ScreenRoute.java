/*
 * Renders one navigation destination. e casts the composer and back-stack entry arguments, then
 * switches on the id fixed at construction to call exactly one screen function, passing it the
 * stored back and navigate callbacks. Most screens share the same call shape (back, navigate,
 * null, composer, 0). Case 10 wraps the navigate callback in a remembered AppConfig, and case 11
 * reads a "folder" argument from the entry. Every branch returns the same o6.p_2.a value, so the
 * caller sees no difference between screens.
 */
package app.ui;

import android.os.BaseBundle;

/** Content of a navigation destination; {@code id} selects which screen is shown. */
public final class ScreenRoute implements b7.g_2 {
    public final int id;
    public final b7.c_2 onNavigate;
    public final b7.a_2 onBack;

    /**
     * The two-argument form always yields id 11, so the instance renders the folder-reading
     * navigation screen of case 11.
     */
    public ScreenRoute(b7.a_2 onBack, b7.c_2 onNavigate) {
        this.id = 11;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
    }

    /**
     * Any id outside 0 to 19, including a negative one, falls through to the default branch and
     * shows VerificationScreen.
     */
    public ScreenRoute(b7.a_2 onBack, b7.c_2 onNavigate, int id) {
        this.id = id;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object e(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        o6.p_2 unit = o6.p_2.a;
        t4.i_2 entry = (t4.i_2) entryArg;
        switch (this.id) {
            case 0:
                b1.u_2 composer = (b1.u_2) composerArg;
                TrashScreenKt.SearchFilterScreen(this.onBack, this.onNavigate, null, composer, 0);
                return unit;
            case 1:
                b1.u_2 composer2 = (b1.u_2) composerArg;
                AddressScreenKt.ShareOptionsScreen(this.onBack, this.onNavigate, null, composer2, 0);
                return unit;
            case 2:
                b1.u_2 composer3 = (b1.u_2) composerArg;
                AddressScreenKt.AddressFlowScreen(this.onBack, this.onNavigate, null, composer3, 0);
                return unit;
            case 3:
                b1.u_2 composer4 = (b1.u_2) composerArg;
                AddressScreenKt.DetailScreen(this.onBack, this.onNavigate, null, composer4, 0);
                return unit;
            case 4:
                b1.u_2 composer5 = (b1.u_2) composerArg;
                TrashScreenKt.TrashScreen(this.onBack, this.onNavigate, null, composer5, 0);
                return unit;
            case 5:
                b1.u_2 composer6 = (b1.u_2) composerArg;
                FormScreens.authMethodScreen(this.onBack, this.onNavigate, null, composer6, 0);
                return unit;
            case 6:
                b1.u_2 composer7 = (b1.u_2) composerArg;
                FormScreens.transactionListScreen(this.onBack, this.onNavigate, null, composer7, 0);
                return unit;
            case 7:
                b1.u_2 composer8 = (b1.u_2) composerArg;
                TrashScreenKt.showChatMembersScreen(this.onBack, this.onNavigate, null, composer8, 0);
                return unit;
            case 8:
                b1.u_2 composer9 = (b1.u_2) composerArg;
                FormScreens.paymentMethodScreen(this.onBack, this.onNavigate, null, composer9, 0);
                return unit;
            case 9:
                b1.u_2 composer10 = (b1.u_2) composerArg;
                FormScreens.quickReplyScreen(this.onBack, this.onNavigate, null, composer10, 0);
                return unit;
            case 10:
                b1.u_2 composer11 = (b1.u_2) composerArg;
                b7.c_2 navigate = this.onNavigate;
                boolean changed = composer11.f(navigate);
                // f is asked about navigate and O() returns the stored slot value; both are read
                // in this order before deciding whether to rebuild.
                Object remembered = composer11.O();
                // Remember the wrapper until the navigate callback changes
                if (changed || remembered == b1.n_2.a) {
                    // Only a fresh AppConfig is written back with k0. When neither condition
                    // holds, the earlier instance is passed on, so StickerRoute receives the same
                    // object across calls while the callback is unchanged.
                    remembered = new AppConfig(navigate, 0);
                    composer11.k0(remembered);
                }
                StickerComponentsKt.StickerRoute(this.onBack, (b7.a_2) remembered, null, composer11, 0);
                return unit;
            case 11:
                b1.u_2 composer12 = (b1.u_2) composerArg;
                // When entry.k.a() gives no bundle, the folder argument is null; a bundle without
                // a "folder" key also yields null from getString.
                BaseBundle bundle = entry.k.a();
                // This screen takes the folder first and the callbacks in navigate-then-back
                // order, unlike every other branch.
                TrashScreenKt.showNavigationScreen(bundle != null ? bundle.getString("folder") : null, this.onNavigate, this.onBack, null, composer12, 0);
                return unit;
            case 12:
                b1.u_2 composer13 = (b1.u_2) composerArg;
                FormScreens.detailScreen(this.onBack, this.onNavigate, null, composer13, 0);
                return unit;
            case 13:
                b1.u_2 composer14 = (b1.u_2) composerArg;
                RuleScreensKt.renderMainScreen(this.onBack, this.onNavigate, null, composer14, 0);
                return unit;
            case 14:
                b1.u_2 composer15 = (b1.u_2) composerArg;
                AddressScreenKt.ReminderScreen(this.onBack, this.onNavigate, null, composer15, 0);
                return unit;
            case 15:
                b1.u_2 composer16 = (b1.u_2) composerArg;
                ChatComponents.NavigationScreen(this.onBack, this.onNavigate, null, composer16, 0);
                return unit;
            case 16:
                b1.u_2 composer17 = (b1.u_2) composerArg;
                AddressScreenKt.SavedItemsScreen(this.onBack, this.onNavigate, null, composer17, 0);
                return unit;
            case 17:
                b1.u_2 composer18 = (b1.u_2) composerArg;
                AddressScreenKt.CardEditRoute(this.onBack, this.onNavigate, null, composer18, 0);
                return unit;
            case 18:
                b1.u_2 composer19 = (b1.u_2) composerArg;
                TrashScreenKt.TimerRoute(this.onBack, this.onNavigate, null, composer19, 0);
                return unit;
            case 19:
                b1.u_2 composer20 = (b1.u_2) composerArg;
                TrashScreenKt.NotesRoute(this.onBack, this.onNavigate, null, composer20, 0);
                return unit;
            default:
                b1.u_2 composer21 = (b1.u_2) composerArg;
                TrashScreenKt.VerificationScreen(this.onBack, this.onNavigate, null, composer21, 0);
                return unit;
        }
    }
}
