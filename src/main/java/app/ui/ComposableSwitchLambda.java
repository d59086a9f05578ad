/*
 * One class standing in for four composable callbacks, with the kind set by the constructor used.
 * Kind 0 renders TrashScreenKt.FeatureItem, kind 1 DetailPanel.show, kind 2 SectionBuilder.build
 * and kind 3 ListSection.show. The generic fields shape, data, content, callback and border hold
 * different types per kind, and invoke casts them back according to how that kind's constructor
 * stored them. Every kind passes enabled through unchanged, uses RecomposeScopeImplKt.updateChangedFlags(flags | 1) as the last
 * argument, and uses the incoming Integer only for its null check.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.list.ListSection;
import app.nav.DetailPanel;
import app.nav.ItemState;
import app.nav.SectionBuilder;
import app.nav.SectionItem;
import app.screens.ScreenModel;
import app.settings.SectionState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public final class ComposableSwitchLambda implements Function2 {

    public final int kind;

    public final Object shape;
    public final Object data;
    public final Object content;
    public final Object callback;
    /**
     * Typed as kotlin.Function so it can hold a Function0 for kind 0 and a ComposableLambdaImpl for kinds 1 to 3.
     * The cast in invoke depends on kind matching the constructor.
     */
    public final kotlin.Function border;
    public final int flags;

    public final boolean enabled;
    public ComposableSwitchLambda(String id, String title, String category, String desc, Function0 block, boolean enable, int updateFlags) {
        this.kind = 0;
        this.shape = id;

        this.data = title;
        this.content = category;
        this.callback = desc;
        this.border = block;
        this.enabled = enable;

        this.flags = updateFlags;
    }
    /**
     * Kind 1 stores the changed parameter in callback and the content parameter in border. Invoke
     * reads them back as the header and body given to DetailPanel.show.
     */
    public ComposableSwitchLambda(Modifier modifier, SectionItem item, boolean enable, SectionState provider, ComposableLambdaImpl changed, ComposableLambdaImpl content, int updateFlags) {
        this.kind = 1;

        this.shape = modifier;
        this.data = item;
        this.enabled = enable;

        this.content = provider;
        this.callback = changed;
        this.border = content;
        this.flags = updateFlags;
    }
    /**
     * Kind 2 keeps the modifier in callback rather than in shape as kind 1 does, and the provider
     * in data. A branch edited in invoke must read the slots its own constructor filled.
     */
    public ComposableSwitchLambda(ScreenModel viewModel, ComposableLambdaImpl provider, ItemState strings, Modifier modifier, boolean enable, ComposableLambdaImpl content, int updateFlags) {
        this.kind = 2;

        this.shape = viewModel;
        this.data = provider;
        this.content = strings;
        this.callback = modifier;

        this.enabled = enable;

        this.border = content;
        this.flags = updateFlags;
    }
    /**
     * Kind 3 stores the coroutine scope in content and the mutable state in callback, and invoke
     * reads them back from those same slots.
     */
    public ComposableSwitchLambda(ScreenModel viewModel, ItemState strings, CoroutineScope coroutineScope, boolean enable, MutableState mutableState, ComposableLambdaImpl onDismiss, int updateFlags) {
        this.kind = 3;

        this.shape = viewModel;
        this.data = strings;
        this.content = coroutineScope;

        this.enabled = enable;
        this.callback = mutableState;
        this.border = onDismiss;
        this.flags = updateFlags;
    }

    @Override

    public final Object invoke(Object p1, Object p2) {
        // A ClassCastException in any branch means a constructor stored a value in a different
        // slot from the one that branch reads.
        switch (kind) {
            case 0:
                String id = (String)this.shape;
        String title = (String)this.data;
        String category = (String)this.content;
        String desc = (String)this.callback;
         Function0 block = (Function0)this.border;
        Composer composer = (Composer) p1;
        Integer changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        TrashScreenKt.FeatureItem(id, title, category, desc, block, enabled, composer, changed);
                break;
            case 1:
                Modifier modifier = (Modifier)this.shape;

        SectionItem item = (SectionItem)this.data;
        SectionState provider = (SectionState)this.content;
        ComposableLambdaImpl header = (ComposableLambdaImpl)this.callback;
        ComposableLambdaImpl body = (ComposableLambdaImpl)this.border;
        composer = (Composer) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();


        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        DetailPanel.show(modifier, item, enabled, provider, header, body, composer, changed);
                break;
            case 2:
                ScreenModel viewModel = (ScreenModel)this.shape;
        header = (ComposableLambdaImpl)this.data;
        ItemState strings = (ItemState)this.content;
        modifier = (Modifier)this.callback;

        body = (ComposableLambdaImpl)this.border;
        composer = (Composer) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        SectionBuilder.build(viewModel, header, strings, modifier, enabled, body, composer, changed);
                break;
            default:
                viewModel = (ScreenModel)this.shape;
        strings = (ItemState)this.data;
        CoroutineScope scope = (CoroutineScope)this.content;

        MutableState state = (MutableState)this.callback;
        body = (ComposableLambdaImpl)this.border;
        composer = (Composer) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        ListSection.show(viewModel, strings, scope, enabled, state, body, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
