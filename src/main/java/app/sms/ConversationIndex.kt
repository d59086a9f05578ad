/*
 * The phone's SIM cards, which findIndexOrLoad (BackgroundTaskLoads.kt) reads into simCards.
 */
package app.sms

import android.content.Context
import app.filter.Language
import app.filter.SimCard
import kotlinx.coroutines.flow.MutableStateFlow

class ConversationIndex(val context: Context, settings: SettingsRepository) {
    val simCards = MutableStateFlow<List<SimCard>>(emptyList())

    /** Picks the labels of the sample cards shown without SMS permission. */
    val languageProvider: () -> Language = { settings.settingsFlow.value.language }
}
