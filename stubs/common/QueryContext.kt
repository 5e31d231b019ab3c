// Stand-in for Room's query dispatcher of a database.
package common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context database queries run on. */
fun queryCoroutineContext(database: Any?): CoroutineContext = Dispatchers.IO
