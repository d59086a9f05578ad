/*
 * Captures the full argument set of TrashScreenKt.showItemDetails so the call can be replayed
 * later as a two-argument callback. The captured values include a message, a conversation, flags,
 * numbers, many callbacks, settings, a list and a header. On invocation it unpacks the composer
 * and a boxed Integer and forwards every field in declaration order, with RecomposeScopeImplKt.updateChangedFlags(1) as the final
 * argument. Kinds 0, 1 and the default all make the identical call, so kind does not change what
 * is drawn.
 */
package app.ui;

import app.filter.Conversation;
import app.filter.Message;
import app.filter.SettingsState;
import androidx.compose.ui.text.TextStyle;
import app.sms.StickerRepository;
import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LargeComposable implements Function2 {
    public final int kind;

    public final Message route;
    public final Conversation item;
    public final boolean expanded;
    public final long timeout;
    public final int index, count;

    public final int config;

    public final Function1 onSelect;
    public final Function1 onChange;


    public final StickerRepository ranking;


    public final Function1 onOpen;

    public final Function1 onClose;


    public final Function0 check;


    public final Function0 prompt;

    public final Function0 reset;


    public final Function0 dismiss;


    public final Function1 onSave;
    public final Function1 onDelete;


    public final SettingsState options;

    public final Function2 content;


    public final Function1 onRefresh;
    public final Function0 refresh;

    public final Function2 body;
    public final List items;

    public final TextStyle header;



    /**
     * Several parameter names do not match the fields they fill: player goes to expanded,
     * playbackPosition to timeout, onScrolled to onOpen, hasNext to check and changed to header.
     * The assignment order, not the names, ties each parameter to its slot in the later
     * showItemDetails call. Reordering either side can shift callbacks of the same type into the
     * wrong slot without any compile error.
     */
    public LargeComposable(Message innerTransform, Conversation gate, boolean player, long playbackPosition, int i, int size,
                           int itemType, Function1 onClick, Function1 onLongClick, StickerRepository page,
                           Function1 onScrolled, Function1 onTransform, Function0 hasNext, Function0 nextPage,
                           Function0 previousPage, Function0 page2, Function1 formatted, Function1 onHorizontalenderTransparent,
                           SettingsState key, Function2 title, Function1 placeName,
                           Function0 page10, Function2 label, List valueView, TextStyle changed, int tag, int kind) {
        this.kind = kind;
        this.route = innerTransform;
        this.item = gate;
        this.expanded = player;
        this.timeout = playbackPosition;
        this.index = i;
        this.count = size;
        this.config = itemType;
        this.onSelect = onClick;
        this.onChange = onLongClick;
        this.ranking = page;
        this.onOpen = onScrolled;
        this.onClose = onTransform;
        this.check = hasNext;
        this.prompt = nextPage;
        this.reset = previousPage;
        this.dismiss = page2;
        this.onSave = formatted;
        this.onDelete = onHorizontalenderTransparent;
        this.options = key;
        this.content = title;
        this.onRefresh = placeName;
        this.refresh = page10;
        this.body = label;
        this.items = valueView;
        this.header = changed;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
        Integer changedBoxed = (Integer) p2;
        // Throws NullPointerException for a null change value. The value itself is never
        // forwarded.
        changedBoxed.getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Any change to this argument list must be copied into the two branches below, since the
        // three branches are kept identical.
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
            case 1:
                composer = (Composer) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
            default:
                composer = (Composer) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
