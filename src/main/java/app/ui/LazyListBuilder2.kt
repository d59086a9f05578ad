/*
 * Fills a lazy list scope with one item per message, followed by a single footer item. The items
 * are wired with per-index key and type lambdas and a shared MessageItems content block built from
 * the constructor's colors, states and formatters.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import runtime.PairLambda

class LazyListBuilder2(
    val messages: List<*>,
    val referenceTime: Long,
    val colors: ColorScheme,
    val expandedState: MutableState<Any?>,
    val listState: State<Any?>,
    val strings: AppStrings,
    val dateFormatter: DateFormatter,
    val appColors: AppColors
) : (Any?) -> Any {
    override operator fun invoke(p0: Any?): Any {
        val scope = p0 as LazyListScope
        // A fresh key cache is made on every invoke and shared only with this pass's key lambda.
        val keyCache = HashSet<Any?>(16)
        val messages = this.messages
        val size = messages.size
        val keyLambda = PairLambda(19, keyCache, messages)
        val typeLambda = IndexLambda(8, messages)
        val content = MessageItems(messages, referenceTime, colors, expandedState, listState, strings, dateFormatter, appColors)
        scope.items(size, keyLambda, typeLambda, composableLambdaInstance(802480018, true, content).asItemContent())
        scope.item(null, null, ChatComponents.listFooter)
        return Unit
    }
}
