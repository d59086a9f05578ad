/*
 * Acts as the continuation for SuspendingTask.run. When resumed, it stores the incoming result,
 * marks its label and calls run again with itself, so run can read result and label and carry on
 * from there.
 */
package app.ui;

import app.tasks.SuspendingTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SuspendingTask task;

   public ResumeContinuation(SuspendingTask task, Continuation completion) {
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
