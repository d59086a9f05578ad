/*
 * Actions of a screen's ActionBar, by kind: 1 is the bulk templates bar's search button, which
 * shows or hides the templates' search field.
 */
package app.action

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.ui.AppStrings
import app.ui.CommonComponents
import app.ui.SmsSettingsViewModel

class ActionBarContent(val kind: Int, val model: SmsSettingsViewModel, val strings: AppStrings) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        scope as RowScope; composer as Composer
        if (composer.shouldExecute(((changed as Int) and 17) != 16, changed and 1)) {
            val search = model.templateSearch
            CommonComponents.MoreButton("search", { search.value = !search.value }, strings.search, null, null, 24, false, null, false, composer, 0, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
