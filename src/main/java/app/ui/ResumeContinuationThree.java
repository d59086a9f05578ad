package app.ui;

import app.tasks.SuspendingTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation passed to SuspendingTask.run. Each resume stores the delivered result, sets the
 * sign bit of label and calls run again with this object, which lets run find its saved progress
 * and the value it was waiting for.
 */
public final class ResumeContinuationThree extends ContinuationImpl {
   public Object result;
   public int label;
   public final SuspendingTask task;

   public ResumeContinuationThree(SuspendingTask task, Continuation completion) {
      super(completion);
      this.task = task;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.task.run(null, this);
   }
}
