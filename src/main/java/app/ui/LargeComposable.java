/*
 * Captures the full argument set of TrashScreenKt.showItemDetails so the call can be replayed
 * later as a two-argument callback. The captured values include a message, a conversation, flags,
 * numbers, many callbacks, settings, a list and a header. On invocation it unpacks the composer
 * and a boxed Integer and forwards every field in declaration order, with b1.b_2.B(1) as the final
 * argument. Kinds 0, 1 and the default all make the identical call, so kind does not change what
 * is drawn.
 */
package app.ui;

import app.callbacks.BiCallback;
import app.callbacks.Callback;
import app.callbacks.ValueCallback;
import app.filter.Conversation;
import app.filter.ItemConfig;
import app.filter.Message;
import app.filter.SettingsState;
import app.header.ListHeader;
import app.sms.StickerRepository;
import java.util.List;
import kotlin.Unit;

public final class LargeComposable implements BiCallback {
    public final int kind;

    public final Message route;
    public final Conversation item;
    public final boolean expanded;
    public final long timeout;
    public final int index, count;

    public final ItemConfig config;

    public final ValueCallback onSelect;
    public final ValueCallback onChange;


    public final StickerRepository ranking;


    public final ValueCallback onOpen;

    public final ValueCallback onClose;


    public final Callback check;


    public final Callback prompt;

    public final Callback reset;


    public final Callback dismiss;


    public final ValueCallback onSave;
    public final ValueCallback onDelete;


    public final SettingsState options;

    public final BiCallback content;


    public final ValueCallback onRefresh;
    public final Callback refresh;

    public final BiCallback body;
    public final List items;

    public final ListHeader header;



    /**
     * Several parameter names do not match the fields they fill: player goes to expanded,
     * playbackPosition to timeout, onScrolled to onOpen, hasNext to check and changed to header.
     * The assignment order, not the names, ties each parameter to its slot in the later
     * showItemDetails call. Reordering either side can shift callbacks of the same type into the
     * wrong slot without any compile error.
     */
    public LargeComposable(Message innerTransform, Conversation gate, boolean player, long playbackPosition, int i, int size,
                           ItemConfig itemType, ValueCallback onClick, ValueCallback onLongClick, StickerRepository page,
                           ValueCallback onScrolled, ValueCallback onTransform, Callback hasNext, Callback nextPage,
                           Callback previousPage, Callback page2, ValueCallback formatted, ValueCallback onHorizontalenderTransparent,
                           SettingsState key, BiCallback title, ValueCallback placeName,
                           Callback page10, BiCallback label, List valueView, ListHeader changed, int tag, int kind) {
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
                b1.u_2 composer = (b1.u_2) p1;
        Integer changedBoxed = (Integer) p2;
        // Throws NullPointerException for a null change value. The value itself is never
        // forwarded.
        changedBoxed.getClass();
        int changed = b1.b_2.B(1);
        // Any change to this argument list must be copied into the two branches below, since the
        // three branches are kept identical.
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
            case 1:
                composer = (b1.u_2) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = b1.b_2.B(1);
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
            default:
                composer = (b1.u_2) p1;
        changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        changed = b1.b_2.B(1);
        TrashScreenKt.showItemDetails(route, item, expanded, timeout, index, count, config, onSelect, onChange, ranking, onOpen, onClose, check, prompt, reset, dismiss, onSave, onDelete, options, content, onRefresh, refresh, body, items, header, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
