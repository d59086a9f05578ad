/*
 * Runs one chat-settings action per instance inside a coroutine, and the step index fixed at
 * construction chooses which. Each branch reads the current thread from the session, either its id
 * or its loaded state. It then hands that to the messages, user data, contacts or settings store.
 * Branches that rely on loaded thread state skip their work or fall back to false while it is
 * still null.
 */
package app.ui

import app.core.ChatActions
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.filter.CryptoUtils
import app.sms.fetchContacts
import kotlinx.coroutines.CoroutineScope
import java.security.SecureRandom

/**
 * Callable as a suspend function taking a CoroutineScope, so a caller can launch it directly; the
 * scope argument itself is never read.
 */
class ChatSettingsWorker(
    private val session: ConversationViewModel,
    private val stepIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Indices 0, 3 and 7 run the same deletion; any index outside 0 to 10, including
        // negatives, turns secure chat off.
        when (stepIndex) {
            0 -> {
                val tu = session.messages
                val id = session.threadId
                tu.markDeleted(id)
            }
            1 -> {
                val convo = session.thread.value
                // Nothing is sent while the thread state has not loaded yet.
                if (convo != null) {
                    val addr = convo.firstAddress()
                    val to = session.cursorState.intValue
                    ChatActions.sendEncryptionKey(session.context, addr, to)
                }
            }
            2 -> {
                val tu = session.messages
                val id = session.threadId
                tu.processSelected(listOf(id))
            }
            3 -> {
                val tu = session.messages
                val id = session.threadId
                tu.markDeleted(id)
            }
            4 -> {
                val tu = session.userData
                val id = session.threadId
                tu.updateThreadPrefs(id) { (it ?: app.filter.ChatSettings()).copy() }
            }
            5 -> {
                val tu = session.messages
                // Passes the current wall-clock time in milliseconds as the only argument.
                tu.diffMessages(System.currentTimeMillis())
            }
            6 -> {
                val tu = session.contacts
                tu.fetchContacts()
            }
            7 -> {
                val tu = session.messages
                val id = session.threadId
                tu.markDeleted(id)
            }
            8 -> {
                val tu = session.thread.value
                // Stays false when the thread state is null, so the transform then gets false
                // rather than the stored archived value.
                var flag = false
                if (tu != null) {
                    flag = tu.archived
                }
                val tu2 = session.userData
                val id = session.threadId
                tu2.updateThreadPrefs(id) { FlagTransform(flag, 3)(it ?: app.filter.ChatSettings()) as app.filter.ChatSettings }
            }
            9 -> {
                val tu = session.thread.value
                var flag = false
                if (tu != null) {
                    flag = tu.muted
                }
                val tu2 = session.userData
                val id = session.threadId
                tu2.updateThreadPrefs(id) { FlagTransform(flag, 4)(it ?: app.filter.ChatSettings()) as app.filter.ChatSettings }
            }
            10 -> {
                val tu = session.thread.value
                var flag = false
                if (tu != null) {
                    flag = tu.pinned
                }
                val tu2 = session.userData
                val id = session.threadId
                tu2.updateThreadPrefs(id) { FlagTransform(flag, 5)(it ?: app.filter.ChatSettings()) as app.filter.ChatSettings }
            }
            else -> {
                val tu3 = session.thread.value
                if (tu3 != null) {
                    val context = session.context
                    val addr = tu3.firstAddress()
                    val key = session.cursorState.intValue
                    // Forget the secure chat locally and, if one existed, tell the peer it was turned off.
                    val store = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
                    // Read before the save below, since saving null clears the entry and a later
                    // read would then always find nothing.
                    val existing = store.appDataRepository().getSecureChat(addr)
                    store.appDataRepository().saveSecureChat(addr, null)
                    // With no prior secure chat the local clear still happens, but no message goes
                    // out.
                    if (existing != null) {
                        val sms = store.smsSyncManager()
                        val random: SecureRandom = CryptoUtils.secureRandom
                        // Sends to the single thread address using the subscription id read above,
                        // with 0L as the last argument.
                        sms.createMessages(
                            listOf(addr),
                            "Encrypted chat off" + "\nKEY1:O",
                            key,
                            0L,
                        )
                    }
                }
            }
        }
    }
}
