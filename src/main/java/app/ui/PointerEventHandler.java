/*
 * A stateless pointer-input handler shared through INSTANCE. Each call hands a new
 * PointerAwaitBlock to awaitPointerEventScope on the scope and turns its outcome into a suspension or
 * Unit.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerEventHandler implements PointerInputEventHandler {
  public static final PointerEventHandler INSTANCE = new PointerEventHandler();

  @Override
  public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
    PointerAwaitBlock block = new PointerAwaitBlock(null);
    Object result = pointerInputScope.awaitPointerEventScope(block, continuation);
    // The suspension marker must be returned unchanged so the coroutine can pause; any finished
    // result is reduced to Unit.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
