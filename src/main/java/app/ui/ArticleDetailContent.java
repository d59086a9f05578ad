/*
 * Builds the detail view for one Conversation. invoke reads three states, prepares eleven
 * callbacks and passes them with the conversation to TrashScreenKt.SearchCard. Each callback comes
 * from composer.O(). It is rebuilt and stored back with composer.k0 only when O returns the marker
 * b1.n_2.a, or when the h/f checks on the inputs that callback captures report true. As a result,
 * callbacks remain the same objects across calls as long as those inputs are unchanged.
 */
package app.ui;

import android.content.Context;
import app.actions.ActionLambda;
import app.filter.ChatEntry;
import app.filter.Conversation;
import app.saveable.SaveableAction;

public final class ArticleDetailContent implements b7.e_2 {
    public final Conversation feed;
    public final ConversationViewModel viewModel;
    /**
     * Despite its name, prefs is passed on as the coroutine scope argument of SaveableAction.
     */
    public final l7.t_2 prefs;
    public final x0.d4_2 navigator;
    public final AppStrings scope;
    public final Context context;
    public final b7.c_2 onBack;
    public final b7.a_2 onOpen;
    /**
     * isLoading is read as a Boolean, isPinned as a Number and isArchived as a ChatEntry. isMuted,
     * pinned, unread and items are only handed to the callbacks built below.
     */
    public final b1.l1_2 isLoading;
    public final b1.l1_2 isPinned;
    public final b1.l1_2 isMuted;
    public final b1.l1_2 isArchived;
    public final b1.l1_2 pinned;
    public final b1.l1_2 unread;
    public final b1.l1_2 items;

    public ArticleDetailContent(Conversation feed, ConversationViewModel conversationViewModel, l7.t_2 coroutineScope, x0.d4_2 navigator, AppStrings scope, Context context, b7.c_2 onBack, b7.a_2 onOpen, b1.l1_2 isLoading, b1.l1_2 isPinned, b1.l1_2 isMuted, b1.l1_2 isArchived, b1.l1_2 pinned, b1.l1_2 unread, b1.l1_2 items) {
        this.feed = feed;
        this.viewModel = conversationViewModel;
        this.prefs = coroutineScope;
        this.navigator = navigator;
        this.scope = scope;
        this.context = context;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.isLoading = isLoading;
        this.isPinned = isPinned;
        this.isMuted = isMuted;
        this.isArchived = isArchived;
        this.pinned = pinned;
        this.unread = unread;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.u_2 composer = (b1.u_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        // The body runs unless flags & 3 equals 2: flags 2 take the U() branch, while flags 0, 1
        // or 3 render.
        if (composer.R(iIntValue & 1, (iIntValue & 3) != 2)) {
            // Both values are read before any callback is built, so SearchCard receives them as
            // they stood at the start of this call.
            boolean zBooleanValue = ((Boolean) this.isLoading.getValue()).booleanValue();
            int iIntValue2 = ((Number) this.isPinned.getValue()).intValue();
            Object objRememberedValue = composer.O();
            b1.g1_2 emptyMarker = b1.n_2.a;
            // The StateCallback objects capture only state fields, so each is built only when O
            // still returns the marker and is reused on every later call.
            if (objRememberedValue == emptyMarker) {
                objRememberedValue = new StateCallback(this.isLoading, 16);
                composer.k0(objRememberedValue);
            }
            b7.a_2 callback = (b7.a_2) objRememberedValue;
            Object objRememberedValue2 = composer.O();
            if (objRememberedValue2 == emptyMarker) {
                objRememberedValue2 = new StateCallback(this.isMuted, 17);
                composer.k0(objRememberedValue2);
            }
            b7.a_2 callback2 = (b7.a_2) objRememberedValue2;
            ChatEntry chatEntry = (ChatEntry) this.isArchived.getValue();
            // The chain uses | rather than ||, so every h/f call runs on each invocation.
            // navigator is checked with f, the others with h.
            boolean zChanged = composer.h(this.viewModel);
            l7.t_2 coroutineScope = this.prefs;
            boolean zChanged2 = zChanged | composer.h(coroutineScope);
            x0.d4_2 hostState = this.navigator;
            boolean zChanged3 = zChanged2 | composer.f(hostState);
            Conversation conversation = this.feed;
            boolean zChanged4 = zChanged3 | composer.h(conversation);
            AppStrings chatEventHandler = this.scope;
            boolean zChanged5 = zChanged4 | composer.h(chatEventHandler);
            Object objRememberedValue3 = composer.O();
            if (zChanged5 || objRememberedValue3 == emptyMarker) {
                ConversationViewModel conversationViewModel = this.viewModel;
                b1.l1_2 mutableState = this.pinned;
                // SaveableAction receives the view model, the scope, the pinned state, navigator,
                // the conversation and the handler, with 3 as its last argument.
                SaveableAction saveableAction = new SaveableAction(conversationViewModel, coroutineScope, mutableState, hostState, conversation, chatEventHandler, 3);
                composer.k0(saveableAction);
                objRememberedValue3 = saveableAction;
            }
            b7.a_2 callback3 = (b7.a_2) objRememberedValue3;
            boolean zChanged6 = composer.h(this.viewModel);
            Object objRememberedValue4 = composer.O();
            if (zChanged6 || objRememberedValue4 == emptyMarker) {
                // The three MarkAllReadAction objects differ only in the method name and signature
                // strings and the final argument (1 for togglePin, 2 for toggleMute, 3 for
                // toggleArchive). Each is rebuilt only when h reports the view model changed.
                objRememberedValue4 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "togglePin", "togglePin()Lkotlinx/coroutines/Job;", 8, 1);
                composer.k0(objRememberedValue4);
            }
            b7.a_2 callback4 = (b7.a_2) objRememberedValue4;
            boolean zChanged7 = composer.h(this.viewModel);
            Object objRememberedValue5 = composer.O();
            if (zChanged7 || objRememberedValue5 == emptyMarker) {
                objRememberedValue5 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "toggleMute", "toggleMute()Lkotlinx/coroutines/Job;", 8, 2);
                composer.k0(objRememberedValue5);
            }
            b7.a_2 callback5 = (b7.a_2) objRememberedValue5;
            Object objRememberedValue6 = composer.O();
            if (objRememberedValue6 == emptyMarker) {
                objRememberedValue6 = new StateCallback(this.unread, 18);
                composer.k0(objRememberedValue6);
            }
            b7.a_2 callback6 = (b7.a_2) objRememberedValue6;
            boolean zChanged8 = composer.h(this.viewModel);
            Object objRememberedValue7 = composer.O();
            if (zChanged8 || objRememberedValue7 == emptyMarker) {
                objRememberedValue7 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "toggleArchive", "toggleArchive()Lkotlinx/coroutines/Job;", 8, 3);
                composer.k0(objRememberedValue7);
            }
            b7.a_2 callback7 = (b7.a_2) objRememberedValue7;
            boolean zChanged9 = composer.h(conversation);
            Object objRememberedValue8 = composer.O();
            if (zChanged9 || objRememberedValue8 == emptyMarker) {
                // This callback is rebuilt when the conversation changes and receives the
                // conversation together with the items state.
                objRememberedValue8 = new StateAssignAction(conversation, this.items, 0);
                composer.k0(objRememberedValue8);
            }
            b7.a_2 callback8 = (b7.a_2) objRememberedValue8;
            // It depends on both the context and the conversation, so a change in either yields a
            // new ContextAction.
            boolean zChanged10 = composer.h(this.context) | composer.h(conversation);
            Object objRememberedValue9 = composer.O();
            if (zChanged10 || objRememberedValue9 == emptyMarker) {
                objRememberedValue9 = new ContextAction(this.context, conversation, 1);
                composer.k0(objRememberedValue9);
            }
            b7.a_2 callback9 = (b7.a_2) objRememberedValue9;
            b7.c_2 valueCallback = this.onBack;
            boolean zChanged11 = composer.f(valueCallback);
            Object objRememberedValue10 = composer.O();
            if (zChanged11 || objRememberedValue10 == emptyMarker) {
                // NavigationRouteAction wraps onBack with code 9 and is rebuilt when f reports the
                // callback changed.
                objRememberedValue10 = new NavigationRouteAction(valueCallback, 9);
                composer.k0(objRememberedValue10);
            }
            b7.a_2 callback10 = (b7.a_2) objRememberedValue10;
            boolean zChanged12 = composer.h(this.viewModel) | composer.f(this.onOpen);
            Object objRememberedValue11 = composer.O();
            if (zChanged12 || objRememberedValue11 == emptyMarker) {
                // Rebuilt when the view model or onOpen changes, and passed inline as SearchCard's
                // fifteenth argument.
                objRememberedValue11 = new ActionLambda(15, this.viewModel, this.onOpen);
                composer.k0(objRememberedValue11);
            }
            // Argument order is the loading flag, the conversation, the isPinned number, callback
            // and callback2, then chatEntry, then callback3 through callback10 and the
            // ActionLambda. The flag word 805334016 is passed unchanged.
            TrashScreenKt.SearchCard(zBooleanValue, conversation, iIntValue2, callback, callback2, chatEntry, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, (b7.a_2) objRememberedValue11, composer, 805334016);
        } else {
            composer.U();
        }
        return o6.p_2.a;
    }
}
