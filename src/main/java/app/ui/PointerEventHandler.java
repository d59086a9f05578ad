/*
 * A stateless pointer-input handler shared through INSTANCE. Each call hands a new
 * PointerAwaitBlock to K0 on the scope and turns its outcome into a suspension or Unit.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import f2.PointerInputScope;
import o6.Unit;
import s6.Continuation;
import t6.CoroutineSingletons;

public final class PointerEventHandler implements PointerInputEventHandler {
  public static final PointerEventHandler INSTANCE = new PointerEventHandler();

  @Override
  public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
    PointerAwaitBlock block = new PointerAwaitBlock(null);
    Object result = ((f2.i0_2) pointerInputScope).K0(block, continuation);
    // The suspension marker must be returned unchanged so the coroutine can pause; any finished
    // result is reduced to Unit.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
