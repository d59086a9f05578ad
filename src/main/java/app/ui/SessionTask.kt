/*
 * The chat's view-model jobs that take a number, by kind: 1 sends the reply on the SIM in the
 * picked slot (the SIM prompt's pick).
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class SessionTask(private val session: ConversationViewModel, private val value: Int, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.sendMessage(value, session.text())
    }
}
