/*
 * Runs one of six suspending bodies chosen by mode. Each body casts receiver, second and sometimes
 * state to the types it needs and uses startTime as its time argument. The sending body reads the
 * selected chat target, queues a pending message through the repository, finds the queued record
 * in the repository's pending list, reports it, and then clears the input and the saved draft. The
 * query body returns its store's result. The other bodies return Unit.
 * Modes 2-5 are foundation's own coroutines (text classification, a clickable's press and release,
 * a semantics scroll) over its internals; the library runs its own, and nothing here builds them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.TapIndicationDelay
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.text.TextRange
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import app.core.ChatActions
import app.filter.RepeatInterval as MessageMeta
import app.filter.ScheduledMessage as PendingMessage
import app.sms.SmsSyncManager
import app.ui.ConversationViewModel as ChatSession

// Several suspending bodies share this class; mode picks the one that runs.
class ResumableTask(
  val receiver: Any?,
  val second: Any?,
  val mode: Int,
  val startTime: Long,
  var state: Any? = null,
  var stage: Int = 0,
) : suspend (Any?) -> Any? {
  /** The compiled lambda's own order: captures, the continuation slot (unused), then the mode. */
  constructor(receiver: Any?, startTime: Long, second: Any?, completion: Continuation<*>?, mode: Int) : this(receiver, second, mode, startTime)

  /**
   * v is the resumed value, and only run2 and run5 read it; any mode outside 0 to 4, such as 7,
   * falls through to run5.
   */
  override suspend operator fun invoke(v: Any?): Any? =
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
    val c = s.userData
    // A null selection returns Unit before anything is queued or cleared.
    val pick = s.thread.value ?: return Unit
    val dest = pick.addresses
    val name = pick.displayName
    val text = s.text().trim().toString()
    val p =
      PendingMessage(
        0L,
        dest,
        name,
        text,
        startTime,
        s.cursor,
        second as MessageMeta,
      )
    // The post comes before pendingMessages is read, because the lookup below needs the message to
    // be listed already. The store gives the record its id.
    c.scheduledStore.update { it + p.copy(id = c.nextId()) }
    // Matching on startTime and the trimmed text picks the newest listed record for this send, and
    // that record, not p, is passed to onQueued.
    val pendingRecords = c.scheduled.value
    // Throws NoSuchElementException when the queued message is not listed.
    val pending =
      pendingRecords.last { record ->
        record.sendAt == startTime && record.body == p.body
      }
    ChatActions.scheduleSend(s.context, pending)
    // Input and the draft for conversationId are cleared only after onQueued, so a failed lookup
    // leaves the typed text in place.
    s.setText("")
    val due = s.threadId
    c.setDraft("", due)
    return Unit
  }

  private suspend fun run1(v: Any?): Any? {
    // state must already hold the message store. stage is the only other mutable field passed on,
    // and nothing in this class writes either one. It stores an incoming message (type 1, unread)
    // from receiver's address with second's text, as SmsDeliverReceiver does.
    val t = (state as SmsSyncManager).permissionPolicy
    return t.insertMessage(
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
    val owner = receiver as PlatformSelectionBehaviorsImpl
    val text = second as CharSequence
    owner.classifyText(text, TextRange(startTime), classifier)
    return Unit
  }

  private suspend fun run3(v: Any?): Any? {
    val owner = receiver as AbstractClickableNode
    if (owner.delayPressInteraction()) {
      delay(TapIndicationDelay)
    }
    val anim = PressInteraction.Press(Offset(startTime))
    val decay = second as MutableInteractionSource
    decay.emit(anim)
    owner.pressInteraction = anim
    return Unit
  }

  private suspend fun run4(v: Any?): Any? {
    val decay = second as MutableInteractionSource
    val job = (receiver as AbstractClickableNode).delayJob
    if (job != null) {
      job.cancelAndJoin()
    }
    val base = PressInteraction.Press(Offset(startTime))
    val anim = PressInteraction.Release(base)
    decay.emit(base)
    decay.emit(anim)
    return Unit
  }

  private suspend fun run5(v: Any?): Any? {
    val owner = receiver as ScrollingLogic
    val cancellable = v as NestedScrollScope
    val startValue = with(owner) { Offset(startTime).toFloat() }
    val ref = second as kotlin.jvm.internal.Ref.FloatRef
    animate(
      0f,
      startValue,
      0f,
      spring(),
    ) { value, _ ->
      with(owner) {
        val delta = (value - ref.element).reverseIfNeeded()
        val consumed = cancellable.scrollBy(delta.toOffset(), NestedScrollSource.UserInput).toFloat()
        ref.element += consumed.reverseIfNeeded()
      }
    }
    return Unit
  }
}
