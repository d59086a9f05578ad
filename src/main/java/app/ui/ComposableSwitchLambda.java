/*
 * One class standing in for four composable callbacks, with the kind set by the constructor used.
 * Kind 0 renders TrashScreenKt.FeatureItem, kind 1 DetailPanel.show, kind 2 SectionBuilder.build
 * and kind 3 ListSection.show. The generic fields shape, data, content, callback and border hold
 * different types per kind, and invoke casts them back according to how that kind's constructor
 * stored them. Every kind passes enabled through unchanged, uses b1.b_2.B(flags | 1) as the last
 * argument, and uses the incoming Integer only for its null check.
 */
package app.ui;

import app.callbacks.BiCallback;
import app.callbacks.Callback;
import app.list.ListSection;
import app.nav.DetailPanel;
import app.nav.ItemState;
import app.nav.SectionBuilder;
import app.nav.SectionItem;
import app.screens.ScreenModel;
import app.settings.SectionState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ComposableSwitchLambda implements BiCallback {

    public final int kind;

    public final Object shape;
    public final Object data;
    public final Object content;
    public final Object callback;
    /**
     * Typed as kotlin.Function so it can hold a Callback for kind 0 and a j1.e_2 for kinds 1 to 3.
     * The cast in invoke depends on kind matching the constructor.
     */
    public final kotlin.Function border;
    public final int flags;

    public final boolean enabled;
    public ComposableSwitchLambda(String id, String title, String category, String desc, Callback block, boolean enable, int updateFlags) {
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
    public ComposableSwitchLambda(n1.r_2 modifier, SectionItem item, boolean enable, SectionState provider, j1.e_2 changed, j1.e_2 content, int updateFlags) {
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
    public ComposableSwitchLambda(ScreenModel viewModel, j1.e_2 provider, ItemState strings, n1.r_2 modifier, boolean enable, j1.e_2 content, int updateFlags) {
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
    public ComposableSwitchLambda(ScreenModel viewModel, ItemState strings, CoroutineScope coroutineScope, boolean enable, b1.l1_2 mutableState, j1.e_2 onDismiss, int updateFlags) {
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
         Callback block = (Callback)this.border;
        b1.u_2 composer = (b1.u_2) p1;
        Integer changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        int changed = b1.b_2.B(this.flags | 0x1);
        TrashScreenKt.FeatureItem(id, title, category, desc, block, enabled, composer, changed);
                break;
            case 1:
                n1.r_2 modifier = (n1.r_2)this.shape;

        SectionItem item = (SectionItem)this.data;
        SectionState provider = (SectionState)this.content;
        j1.e_2 header = (j1.e_2)this.callback;
        j1.e_2 body = (j1.e_2)this.border;
        composer = (b1.u_2) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();


        changed = b1.b_2.B(this.flags | 0x1);
        DetailPanel.show(modifier, item, enabled, provider, header, body, composer, changed);
                break;
            case 2:
                ScreenModel viewModel = (ScreenModel)this.shape;
        header = (j1.e_2)this.data;
        ItemState strings = (ItemState)this.content;
        modifier = (n1.r_2)this.callback;

        body = (j1.e_2)this.border;
        composer = (b1.u_2) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = b1.b_2.B(this.flags | 0x1);
        SectionBuilder.build(viewModel, header, strings, modifier, enabled, body, composer, changed);
                break;
            default:
                viewModel = (ScreenModel)this.shape;
        strings = (ItemState)this.data;
        CoroutineScope scope = (CoroutineScope)this.content;

        b1.l1_2 state = (b1.l1_2)this.callback;
        body = (j1.e_2)this.border;
        composer = (b1.u_2) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = b1.b_2.B(this.flags | 0x1);
        ListSection.show(viewModel, strings, scope, enabled, state, body, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
