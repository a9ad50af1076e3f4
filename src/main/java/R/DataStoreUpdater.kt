/*
 * Runs a suspending transform on a shared value while holding the mutex, rejects calls once the
 * shared flag is set, emits a changed result, stores it, and returns what the holder then
 * contains.
 */
package R

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreUpdater(
    val mutex: Mutex,
    val state: Ref.BooleanRef,
    val holder: Ref.ObjectRef<Any?>,
    val updates: FlowCollector<Any?>,
) {
    suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        return mutex.withLock {
            check(!state.element) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }

            val curData: Any? = holder.element
            val newData = transform(curData)

            // Only changed data is emitted and stored
            if (newData != holder.element) {

                // Emitting before storing leaves the old value in place if emit throws.
                updates.emit(newData)

                holder.element = newData
            }

            holder.element
        }
    }
}
