/*
 * Answers every ViewModel request with a new ViewModelImpl, whatever class is asked for, cast
 * unchecked to T.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelFactoryImpl : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelImpl() as T
    }
}
