/*
 * Builds a coroutine body that adds one NUMBER block rule per phone number, in list order.
 */
package app.ui

import app.filter.BlockRuleType
import app.filter.PhoneNumberUnifier
import kotlinx.coroutines.CoroutineScope

fun NormalizeNumbersJob(
    phoneNumbers: ArrayList<String>,
    viewModel: BlockListViewModel
): suspend CoroutineScope.() -> Unit = {
    phoneNumbers.forEach { phoneNumber ->
        val repository = viewModel.repository
        // A number that normalizes to an empty string is stored exactly as entered instead of
        // being dropped.
        val normalizedPhone = PhoneNumberUnifier.normalizePhoneNumber(phoneNumber).ifEmpty { phoneNumber }
        repository.addRule(BlockRuleType.NUMBER, normalizedPhone)
    }
}
