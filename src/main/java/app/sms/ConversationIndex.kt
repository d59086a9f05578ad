/*
 * The phone's SIM cards (BackgroundTaskLambda case 7 reads them into simCards) and the
 * subscription id of a SIM slot.
 */
package app.sms

import android.content.Context
import androidx.lifecycle.BackgroundTaskLambda
import app.filter.Language
import app.filter.SimCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ConversationIndex(val context: Context, settings: SettingsRepository) {
    val simCards = MutableStateFlow<List<SimCard>>(emptyList())

    /** Picks the labels of the sample cards shown without SMS permission. */
    val languageProvider: () -> Language = { settings.settingsFlow.value.language }

    /** The subscription id of the card in this slot, reading the cards first if none are known; -1 if none. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findIndexOrLoad(slot: Int): Int {
        if (simCards.value.isEmpty()) withContext(Dispatchers.IO, BackgroundTaskLambda(this, null, 7) as suspend CoroutineScope.() -> Unit)
        return simCards.value.firstOrNull { it.slotIndex == slot }?.subscriptionId ?: -1
    }
}
