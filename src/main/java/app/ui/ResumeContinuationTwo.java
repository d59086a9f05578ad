package app.ui;

import app.tasks.SuspendingTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption object that SuspendingTask.run uses to suspend and resume. Each resume saves the
 * result, marks label and calls run again with this object, so run can pick up where it left off.
 */
public final class ResumeContinuationTwo extends ContinuationImpl {
   public Object result;
   public int label;
   public final SuspendingTask task;

   public ResumeContinuationTwo(SuspendingTask task, Continuation completion) {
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
