// Stand-in for the AndroidX concurrent-futures callback adapter.
package common

import futures.ResultFuture

object CallbackFutures {
    /** Hands a future to the code that completes it. */
    fun interface Resolver<T> {
        /** Starts the work that completes [future]; returns a label of it. */
        fun attachCompleter(future: ResultFuture<T>): Any
    }

    fun <T> create(resolver: Resolver<T>): ResultFuture<T> {
        val future = ResultFuture<T>()
        resolver.attachCompleter(future)
        return future
    }
}
