/*
 * Builds the detail view for one Conversation. invoke reads three states, prepares eleven
 * callbacks and passes them with the conversation to TrashScreenKt.SearchCard. Each callback comes
 * from composer.rememberedValue(). It is rebuilt and stored back with updateRememberedValue only when
 * that returns Composer.Empty, or when the changedInstance/changed checks on the inputs that callback
 * captures report true. As a result,
 * callbacks remain the same objects across calls as long as those inputs are unchanged.
 */
package app.ui;

import android.content.Context;
import app.actions.ActionLambda;
import app.filter.ContactInfo;
import app.filter.Conversation;
import app.saveable.SaveableAction;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ArticleDetailContent implements Function2 {
    public final Conversation feed;
    public final ConversationViewModel viewModel;
    /**
     * Despite its name, prefs is passed on as the coroutine scope argument of SaveableAction.
     */
    public final CoroutineScope prefs;
    public final SnackbarHostState navigator;
    public final AppStrings scope;
    public final Context context;
    public final Function1 onBack;
    public final Function0 onOpen;
    /**
     * isLoading is read as a Boolean, isPinned as a Number and isArchived as a ContactInfo. isMuted,
     * pinned, unread and items are only handed to the callbacks built below.
     */
    public final MutableState isLoading;
    public final MutableState isPinned;
    public final MutableState isMuted;
    public final MutableState isArchived;
    public final MutableState pinned;
    public final MutableState unread;
    public final MutableState items;

    public ArticleDetailContent(Conversation feed, ConversationViewModel conversationViewModel, CoroutineScope coroutineScope, SnackbarHostState navigator, AppStrings scope, Context context, Function1 onBack, Function0 onOpen, MutableState isLoading, MutableState isPinned, MutableState isMuted, MutableState isArchived, MutableState pinned, MutableState unread, MutableState items) {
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
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // The body runs unless flags & 3 equals 2: flags 2 take the skipToGroupEnd() branch, while flags 0, 1
        // or 3 render.
        if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
            // Both values are read before any callback is built, so SearchCard receives them as
            // they stood at the start of this call.
            boolean zBooleanValue = ((Boolean) this.isLoading.getValue()).booleanValue();
            int iIntValue2 = ((Number) this.isPinned.getValue()).intValue();
            Object objRememberedValue = composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            // The StateCallback objects capture only state fields, so each is built only when rememberedValue
            // still returns Composer.Empty and is reused on every later call.
            if (objRememberedValue == emptyMarker) {
                objRememberedValue = new StateCallback(this.isLoading, 16);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 callback = (Function0) objRememberedValue;
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == emptyMarker) {
                objRememberedValue2 = new StateCallback(this.isMuted, 17);
                composer.updateRememberedValue(objRememberedValue2);
            }
            Function0 callback2 = (Function0) objRememberedValue2;
            ContactInfo chatEntry = (ContactInfo) this.isArchived.getValue();
            // The chain uses | rather than ||, so every check runs on each invocation.
            // navigator is checked with changed, the others with changedInstance.
            boolean zChanged = composer.changedInstance(this.viewModel);
            CoroutineScope coroutineScope = this.prefs;
            boolean zChanged2 = zChanged | composer.changedInstance(coroutineScope);
            SnackbarHostState hostState = this.navigator;
            boolean zChanged3 = zChanged2 | composer.changed(hostState);
            Conversation conversation = this.feed;
            boolean zChanged4 = zChanged3 | composer.changedInstance(conversation);
            AppStrings chatEventHandler = this.scope;
            boolean zChanged5 = zChanged4 | composer.changedInstance(chatEventHandler);
            Object objRememberedValue3 = composer.rememberedValue();
            if (zChanged5 || objRememberedValue3 == emptyMarker) {
                ConversationViewModel conversationViewModel = this.viewModel;
                MutableState mutableState = this.pinned;
                // SaveableAction receives the view model, the scope, the pinned state, navigator,
                // the conversation and the handler, with 3 as its last argument.
                SaveableAction saveableAction = new SaveableAction(conversationViewModel, coroutineScope, mutableState, hostState, conversation, chatEventHandler, 3);
                composer.updateRememberedValue(saveableAction);
                objRememberedValue3 = saveableAction;
            }
            Function0 callback3 = (Function0) objRememberedValue3;
            boolean zChanged6 = composer.changedInstance(this.viewModel);
            Object objRememberedValue4 = composer.rememberedValue();
            if (zChanged6 || objRememberedValue4 == emptyMarker) {
                // The three MarkAllReadAction objects differ only in the method name and signature
                // strings and the final argument (1 for togglePin, 2 for toggleMute, 3 for
                // toggleArchive). Each is rebuilt only when changedInstance reports the view model changed.
                objRememberedValue4 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "togglePin", "togglePin()Lkotlinx/coroutines/Job;", 8, 1);
                composer.updateRememberedValue(objRememberedValue4);
            }
            Function0 callback4 = (Function0) objRememberedValue4;
            boolean zChanged7 = composer.changedInstance(this.viewModel);
            Object objRememberedValue5 = composer.rememberedValue();
            if (zChanged7 || objRememberedValue5 == emptyMarker) {
                objRememberedValue5 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "toggleMute", "toggleMute()Lkotlinx/coroutines/Job;", 8, 2);
                composer.updateRememberedValue(objRememberedValue5);
            }
            Function0 callback5 = (Function0) objRememberedValue5;
            Object objRememberedValue6 = composer.rememberedValue();
            if (objRememberedValue6 == emptyMarker) {
                objRememberedValue6 = new StateCallback(this.unread, 18);
                composer.updateRememberedValue(objRememberedValue6);
            }
            Function0 callback6 = (Function0) objRememberedValue6;
            boolean zChanged8 = composer.changedInstance(this.viewModel);
            Object objRememberedValue7 = composer.rememberedValue();
            if (zChanged8 || objRememberedValue7 == emptyMarker) {
                objRememberedValue7 = new MarkAllReadAction(0, this.viewModel, ConversationViewModel.class, "toggleArchive", "toggleArchive()Lkotlinx/coroutines/Job;", 8, 3);
                composer.updateRememberedValue(objRememberedValue7);
            }
            Function0 callback7 = (Function0) objRememberedValue7;
            boolean zChanged9 = composer.changedInstance(conversation);
            Object objRememberedValue8 = composer.rememberedValue();
            if (zChanged9 || objRememberedValue8 == emptyMarker) {
                // This callback is rebuilt when the conversation changes and receives the
                // conversation together with the items state.
                objRememberedValue8 = new StateAssignAction(conversation, this.items, 0);
                composer.updateRememberedValue(objRememberedValue8);
            }
            Function0 callback8 = (Function0) objRememberedValue8;
            // It depends on both the context and the conversation, so a change in either yields a
            // new ContextAction.
            boolean zChanged10 = composer.changedInstance(this.context) | composer.changedInstance(conversation);
            Object objRememberedValue9 = composer.rememberedValue();
            if (zChanged10 || objRememberedValue9 == emptyMarker) {
                objRememberedValue9 = new ContextAction(this.context, conversation, 1);
                composer.updateRememberedValue(objRememberedValue9);
            }
            Function0 callback9 = (Function0) objRememberedValue9;
            Function1 valueCallback = this.onBack;
            boolean zChanged11 = composer.changed(valueCallback);
            Object objRememberedValue10 = composer.rememberedValue();
            if (zChanged11 || objRememberedValue10 == emptyMarker) {
                // NavigationRouteAction wraps onBack with code 9 and is rebuilt when changed reports the
                // callback changed.
                objRememberedValue10 = new NavigationRouteAction(valueCallback, 9);
                composer.updateRememberedValue(objRememberedValue10);
            }
            Function0 callback10 = (Function0) objRememberedValue10;
            boolean zChanged12 = composer.changedInstance(this.viewModel) | composer.changed(this.onOpen);
            Object objRememberedValue11 = composer.rememberedValue();
            if (zChanged12 || objRememberedValue11 == emptyMarker) {
                // Rebuilt when the view model or onOpen changes, and passed inline as SearchCard's
                // fifteenth argument.
                objRememberedValue11 = new ActionLambda(15, this.viewModel, this.onOpen);
                composer.updateRememberedValue(objRememberedValue11);
            }
            // Argument order is the loading flag, the conversation, the isPinned number, callback
            // and callback2, then chatEntry, then callback3 through callback10 and the
            // ActionLambda. The flag word 805334016 is passed unchanged.
            TrashScreenKt.SearchCard(zBooleanValue, conversation, iIntValue2, callback, callback2, chatEntry, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, (Function0) objRememberedValue11, composer, 805334016);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
