/*
 * Runs one of six suspending bodies chosen by mode. Each body casts receiver, second and sometimes
 * state to the types it needs and uses startTime as its time argument. The sending body reads the
 * selected chat target, queues a pending message through the repository, finds the queued record
 * in the repository's pending list, reports it, and then clears the input and the saved draft. The
 * query body returns its store's result. The other bodies return Unit.
 */
package app.ui

import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import kotlinx.coroutines.delay
import app.action.MessageEvents
import app.data.DataSource
import app.model.ChatTarget
import app.model.MessageMeta
import app.model.PendingMessage
import app.ui.ConversationViewModel as ChatSession

// Several suspending bodies share this class; mode picks the one that runs.
class ResumableTask(
  val receiver: Any?,
  val second: Any?,
  val mode: Int,
  val startTime: Long,
  var state: Any? = null,
  var stage: Int = 0,
) {
  /**
   * v is the resumed value, and only run2 and run5 read it; any mode outside 0 to 4, such as 7,
   * falls through to run5.
   */
  suspend operator fun invoke(v: Any?): Any? =
    when (mode) {
      0 -> run0(v)
      1 -> run1(v)
      2 -> run2(v)
      3 -> run3(v)
      4 -> run4(v)
      else -> run5(v)
    }

  private suspend fun run0(v: Any?): Any? {
    val s = receiver as ChatSession
    val c = s.repository
    // A null selection returns Unit before anything is queued or cleared.
    val pick = s.selection.state.value as ChatTarget? ?: return Unit
    val dest = pick.recipients
    val name = pick.name
    val text = s.input().trim().toString()
    val p =
      PendingMessage(
        0L,
        dest,
        name,
        text,
        startTime,
        s.sendMode.current(),
        second as MessageMeta,
      )
    // The post comes before pendingMessages is read, because the lookup below needs the message to
    // be listed already.
    c.queue.post(RepositoryAction(2, p, c))
    // Matching on startTime and the trimmed text picks the newest listed record for this send, and
    // that record, not p, is passed to onQueued.
    @Suppress("UNCHECKED_CAST")
    val pendingRecords = c.pendingMessages.state.value as List<PendingMessage>
    // Throws NoSuchElementException when the queued message is not listed.
    val pending =
      pendingRecords.last { record ->
        record.timestamp == startTime && record.text == p.text
      }
    MessageEvents.onQueued(s.owner, pending)
    // Input and the draft for conversationId are cleared only after onQueued, so a failed lookup
    // leaves the typed text in place.
    s.setInput("")
    val due = s.conversationId
    c.saveDraft("", due)
    return Unit
  }

  private suspend fun run1(v: Any?): Any? {
    // state must already hold a DataSource. stage is the only other mutable field passed on, and
    // nothing in this class writes either one.
    val t = (state as DataSource).store
    return t.query(
      receiver as String,
      second as String,
      startTime,
      1,
      false,
      stage,
      -1L,
    )
  }

  private suspend fun run2(v: Any?): Any? {
    val classifier = v as TextClassifier
    val owner = receiver as v0.m_2
    val text = second as CharSequence
    v0.m_2.a(owner, text, startTime, classifier)
    return Unit
  }

  private suspend fun run3(v: Any?): Any? {
    val owner = receiver as w.f_2
    if (owner.P0()) {
      delay(w.s_2.a)
    }
    val anim = a0.k_2(startTime)
    val decay = second as a0.i_2
    decay.a(anim)
    owner.E = anim
    return Unit
  }

  private suspend fun run4(v: Any?): Any? {
    val decay = second as a0.i_2
    val job = (receiver as w.r_2).K
    if (job != null) {
      job.cancel()
    }
    val base = a0.k_2(startTime)
    val anim = a0.l_2(base)
    decay.a(base)
    decay.a(anim)
    return Unit
  }

  private suspend fun run5(v: Any?): Any? {
    val owner = receiver as y.k2_2
    val cancellable = v as y.j2_2
    val startValue = owner.g(startTime)
    val ref = second as kotlin.jvm.internal.s_2
    val block =
      y.t0_2(ref, owner, cancellable, 1)
    animate(
      0f,
      startValue,
      0f,
      spring(),
      block,
    )
    return Unit
  }
}
