/*
 * A suspend lambda that maps a conversation and a lookup map to a result, with kind choosing how.
 * Kind 0 returns the rule type from Crypto.ruleFor for the first address, and 0 when there is no
 * conversation. Any other kind returns the Message stored under the normalized address, and only
 * for conversations with exactly one address. invoke makes a fresh instance that carries both arguments
 * and runs invokeSuspend on it at once.
 */
package app.ui;

import app.filter.Message;
import app.filter.Conversation;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ItemLookupCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public Conversation item;
  public Map itemMap;
  public final int kind;

  public ItemLookupCoroutine(int arity, Continuation continuation, int i) {
    super(arity, continuation);
    this.kind = i;
  }

  @Override
  public final Object invoke(Object itemArg, Object mapArg, Object continuationArg) {
    switch (kind) {
      case 0:
        Continuation cont = (Continuation) continuationArg;
        ItemLookupCoroutine lookup = new ItemLookupCoroutine(3, cont, 0);
        lookup.item = (Conversation) itemArg;
        lookup.itemMap = (Map) mapArg;
        Unit uVal = Unit.INSTANCE;
        return lookup.invokeSuspend(uVal);

      default:
        Continuation cont2 = (Continuation) continuationArg;
        ItemLookupCoroutine lookup2 = new ItemLookupCoroutine(3, cont2, 1);
        lookup2.item = (Conversation) itemArg;
        lookup2.itemMap = (Map) mapArg;
        Unit uVal2 = Unit.INSTANCE;
        return lookup2.invokeSuspend(uVal2);
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (kind) {
      case 0:
        Conversation conv = item;
        Map blocked = this.itemMap;
        // throwOnFailure is applied to the incoming result before any field is read, in both branches.
        ResultKt.throwOnFailure(result);
        int ruleType = 0;
        if (conv != null) {
          String address = conv.firstAddress();
          // The map is passed as the rule set. A null conversation never reaches this call and
          // yields 0.
          ruleType = app.filter.MessageHelpersKt.ruleFor(address, blocked);
        }
        return Integer.valueOf(ruleType);

      default:
        Conversation item = this.item;
        Map itemMap = this.itemMap;
        ResultKt.throwOnFailure(result);
        Message entry = null;
        // Only single-address conversations map to an entry
        if (item != null) {
          // A conversation with two addresses, or none, is dropped here, so the lookup is skipped
          // and null is returned.
          if (item.getAddresses().size() != 1) {
            item = null;
          }
          if (item != null) {
            // The key is normalized before the get, so the map must be keyed by normalized
            // addresses.
            entry = (Message) itemMap.get(app.filter.MessageHelpersKt.normalizeAddress(item.firstAddress()));
          }
        }
        return entry;
    }
  }
}
