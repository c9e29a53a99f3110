/*
 * Adapts suspend DAO operations to the blocking insert, delete and query calls of
 * ObjectContentSource. Each override blocks its thread with runBlocking and holds one shared
 * mutex, so DAO calls through an instance run one at a time.
 */
package com.daltanor.bianca.provider

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base content source backed by suspend DAO operations.
 * Handles URI query/insert/delete operations over mapped object types.
 */
abstract class DaoContentSource<T, F: NexusProviderModelHelper<T>>(val keyColName:String): ObjectContentSource<T, F> {
    // Serializes all DAO access made through this source
    private val mutex = Mutex()
    /**
     * Runs while the mutex is held; since Mutex isn't reentrant, implementations must not call
     * this class's blocking overrides.
     */
    abstract suspend fun getAll(context: Context): List<T>
    abstract suspend fun insertOrReplace(context: Context, objects: List<T>)
    abstract suspend fun deleteByKey(context: Context, key:String): Boolean
    abstract suspend fun getByKey(context: Context, key:String): T?

    override fun insertOrReplace(
        context: Context,
        uri: Uri,
        item: T,
        matchKeyValues: Array<Pair<String, Any>>?
    ): Uri {
        return runBlocking {
            mutex.withLock {
                // The item is wrapped as a one-element batch; matchKeyValues is ignored and uri
                // comes back unchanged.
                insertOrReplace(context, listOf(item))
                uri
            }
        }
    }

    override fun delete(context: Context, uri: Uri, matchKeyValues: Array<Pair<String, Any>>?): Int {
        // A null array, missing key pair or non-String value returns 0 before the DAO is called.
        val key = matchKeyValues?.firstOrNull { it.first == keyColName }?.second as? String ?: return 0

        return runBlocking {
            mutex.withLock {
                if (deleteByKey(context, key)) 1 else 0
            }
        }
    }

    override fun query(
        context: Context,
        uri: Uri,
        matchKeyValues: Array<Pair<String, Any>>?
    ): List<T> {
        // An absent or non-String key leaves key null, which selects getAll.
        val key = matchKeyValues?.firstOrNull { it.first == keyColName }?.second as? String

        return runBlocking {
            mutex.withLock {
                if (key != null) {
                    // A missing row yields an empty list, not null.
                    listOfNotNull(getByKey(context, key))
                } else {
                    getAll(context)
                }
            }

        }
    }
}
