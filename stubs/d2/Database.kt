package d2

import android.content.Context
import dagger.hilt.EntryPoints

/** Hilt's EntryPoints.get under its minified name, called with the context alone: the application's singleton component. */
object Database {
    /** Forwards to EntryPoints.get(context.applicationContext, Any::class.java). */
    fun entryPoint(context: Context): Any = EntryPoints.get(context.applicationContext, Any::class.java)
}
