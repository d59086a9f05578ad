/*
 * Shows a snackbar through the given SnackbarHostState, with text picked from AppStrings by a case
 * index fixed at construction. Each instance therefore always shows the same message, and load
 * must run in a coroutine.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

class UrlFlag(private val caseIndex: Int, private val repository: SnackbarHostState, private val config: AppStrings) {
    suspend fun load() {
        // Several indexes share a message: 3 reuses case 2, 4 reuses case 0, 15, 16, 21 and 25 to
        // 27 reuse case 9, and 24 reuses case 12. Any index outside 0 to 28, negatives included,
        // falls back to case 2's message.
        val slug = when (caseIndex) {
            0 -> config.messageForCase0
            1 -> config.messageForCase1
            2 -> config.messageForCase2
            3 -> config.messageForCase2
            4 -> config.messageForCase0
            5 -> config.messageForCase5
            6 -> config.messageForCase6
            7 -> config.messageForCase7
            8 -> config.messageForCase8
            9 -> config.messageForCase9
            10 -> config.messageForCase10
            11 -> config.messageForCase11
            12 -> config.messageForCase12
            13 -> config.messageForCase13
            14 -> config.messageForCase14
            15 -> config.messageForCase9
            16 -> config.messageForCase9
            17 -> config.messageForCase17
            18 -> config.messageForCase18
            19 -> config.messageForCase19
            20 -> config.messageForCase20
            21 -> config.messageForCase9
            22 -> config.messageForCase22
            23 -> config.messageForCase23
            24 -> config.messageForCase12
            25 -> config.messageForCase9
            26 -> config.messageForCase9
            27 -> config.messageForCase9
            28 -> config.messageForCase28
            else -> config.messageForCase2
        }
        // Case 19 keeps its snackbar on screen until it is dismissed
        if (caseIndex == 19) {
            // With Indefinite duration, this call, and so load, stays suspended until the snackbar
            // is dismissed.
            repository.showSnackbar(slug, duration = SnackbarDuration.Indefinite)
        } else {
            // With no action label, the default duration is Short, so load returns after the
            // snackbar hides itself.
            repository.showSnackbar(slug)
        }
    }
}
