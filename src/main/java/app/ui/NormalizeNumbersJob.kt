/*
 * Builds a coroutine body that adds one NUMBER block rule per phone number, in list order.
 */
package app.ui

import app.filter.BlockRuleType
import app.filter.PhoneNumbers2
import kotlinx.coroutines.CoroutineScope

fun NormalizeNumbersJob(
    phoneNumbers: ArrayList<String>,
    viewModel: BlockListViewModel
): suspend CoroutineScope.() -> Unit = {
    phoneNumbers.forEach { phoneNumber ->
        val repository = viewModel.userData
        // A number that normalizes to an empty string is stored exactly as entered instead of
        // being dropped.
        val normalizedPhone = PhoneNumbers2.normalize(phoneNumber).ifEmpty { phoneNumber }
        repository.addBlockRule(BlockRuleType.NUMBER, normalizedPhone)
    }
}
