/*
 * Packs three coroutine bodies into one class, selected by the constructor used. Mode 0 may call
 * loadMore, mode 1 may show a prompt, and mode 2 builds filtered, sorted search results over
 * synced messages. The fields first, second, third and flag hold each mode's arguments under
 * different types, so every read casts them back by mode. create copies the fields into a new
 * instance bound to the given continuation, invoke runs that copy, and invokeSuspend does the
 * work.
 */
package app.ui

import app.filter.Conversation
import app.filter.Message
import app.filter.SmsCategories
import model.SearchHit
import app.filter.ThreadCategory
import app.sms.SmsSyncManager
import ir.rentalix.app.MainActivity
import java.util.Locale
import kotlin.coroutines.Continuation
import androidx.compose.runtime.MutableState
import kotlin.coroutines.jvm.internal.SuspendLambdaForward
import app.ui.Tag as ActivityHost

class ContactSearchLambda : SuspendLambdaForward, (Any?, Any?) -> Any? {

    /**
     * Only the values 0, 1 and 2 are set, one per constructor. create, invoke and invokeSuspend
     * all branch on this field, and their else branches cover mode 2.
     */
    val mode: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?

    constructor(
        conversation: Conversation?,
        flag: Boolean,
        loadMore: () -> Any?,
        onContactSelected: MutableState<*>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.mode = 0
        this.first = conversation
        this.flag = flag
        this.second = loadMore
        this.third = onContactSelected
    }

    constructor(
        show: Boolean,
        mainActivity: ActivityHost,
        strings: AppStrings,
        chatRepository: ChatRepository,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.mode = 1
        this.flag = show
        this.first = mainActivity
        this.second = strings
        this.third = chatRepository
    }

    constructor(
        query: String,
        smsSyncManager: SmsSyncManager,
        flag: Boolean,
        threadCategory: ThreadCategory?,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.mode = 2
        this.first = query
        this.second = smsSyncManager
        this.flag = flag
        this.third = threadCategory
    }

    /**
     * param is ignored; only the continuation is new, so the copy keeps the same mode and
     * arguments.
     */
    override fun create(param: Any?, continuation: Continuation<*>): Continuation<Unit> {
        when (this.mode) {
            0 -> {
                val loadMore = this.second as () -> Any?
                val onConactSelected = this.third as MutableState<*>
                val Constructor4 = ContactSearchLambda(this.first as Conversation?, this.flag, loadMore, onConactSelected, continuation as Continuation<Any?>)
                return Constructor4 as Continuation<Unit>
            }
            1 -> {
                val Constructor3 = ContactSearchLambda(this.flag, this.first as ActivityHost, this.second as AppStrings, this.third as ChatRepository, continuation as Continuation<Any?>)
                return Constructor3 as Continuation<Unit>
            }
            else -> {
                val Constructor = ContactSearchLambda(this.first as String, this.second as SmsSyncManager, this.flag, this.third as ThreadCategory?, continuation as Continuation<Any?>)
                return Constructor as Continuation<Unit>
            }
        }
    }

    override fun invoke(param: Any?, p2: Any?): Any? {
        // Modes 0 and 1 always return Unit and drop the invokeSuspend result, whereas mode 2
        // returns whatever invokeSuspend produces.
        when (this.mode) {
            0 -> {
                val fragmentManager = create(param, p2 as Continuation<*>) as ContactSearchLambda
                val pageContext = Unit
                fragmentManager.invokeSuspend(Result.success(pageContext))
                return pageContext
            }
            1 -> {
                val fragmentManager2 = create(param, p2 as Continuation<*>) as ContactSearchLambda
                val pageContext2 = Unit
                fragmentManager2.invokeSuspend(Result.success(pageContext2))
                return pageContext2
            }
            else -> return (create(param, p2 as Continuation<*>) as ContactSearchLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(param: Result<Any?>): Any? {
        when (this.mode) {
            0 -> {
                param.getOrThrow()
                val loadMore = this.second as () -> Any?
                if (this.first == null && this.flag) {
                    if ((this.third as MutableState<*>).value as Boolean) {
                        loadMore.invoke()
                    }
                }
                return Unit
            }
            1 -> {
                param.getOrThrow()
                // Nothing is shown when flag is false. Otherwise the prompt's action is a
                // ResetFlagAction over the repository with index 1.
                if (this.flag) {
                    val mainActivity = this.first as MainActivity
                    val strings = this.second as AppStrings
                    mainActivity.showPrompt(strings.promptTitle, strings.promptMessage, ResetFlagAction(this.third as ChatRepository, 1))
                }
                return Unit
            }
            else -> {
                val str = this.second as SmsSyncManager
                param.getOrThrow()
                val query = this.first as String
                val lower = query.trim().toString().lowercase(Locale.ROOT)
                // A query that ends up empty returns an empty list without reading any messages.
                if (lower.length == 0) {
                    return emptyList<Any?>()
                }
                // Conversations indexed by id for the lookup step of the sequence
                val map = (str.conversations.value as Iterable<Conversation>).associateBy { it.threadId }
                val k = (str.messages.value as Iterable<*>).asSequence()
                // Each stage wraps the previous one. An SMS carries no attachment, so the attachment
                // filter keeps none. Messages then match the lowercased query in their body or the
                // raw query in their address, are paired with their thread (a message of no listed thread drops out), narrowed to the thread
                // category and ordered newest first.
                val flagged = k.filter { !this.flag }
                val matched = flagged.filter { val m = it as Message; m.body.lowercase(Locale.ROOT).contains(lower) || m.address.contains(query) }
                    .mapNotNull { val m = it as Message; map[m.threadId]?.let { c -> SearchHit(c, m) } }
                val category = this.third as ThreadCategory?
                val categorized = matched.filter { hit -> category == null || SmsCategories.matchesConversation(category, hit.item) }
                val sorted = categorized.sortedWith(compareByDescending<SearchHit> { it.revision!!.timestamp })
                return sorted.toList()
            }
        }
    }
}
