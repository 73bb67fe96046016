/*
 * Wraps one KvDb in a process-wide object and passes every read, write, remove and clear straight
 * to it. The blocking methods run on the caller's thread. Each suspend variant wraps the same KvDb
 * call in withContext(Dispatchers.IO), so the caller suspends while the work runs on the IO
 * dispatcher. All methods share the kvDb field and hold no other state.
 */
package com.tencent.k12gy.common.kv

import android.os.Parcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserKv {
    /**
     * Built once, when the object is first used. Because it is a var, assigning a new KvDb
     * redirects every later call, synchronous and suspend alike.
     */
    var kvDb: KvDb = KvDb.build("123")

    /** Callers reach the store as UserKv.instance. */
    val instance: UserKv get() = this

    fun clearAll() {
        kvDb.clearAll()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kvDb.getBoolean(key, defaultValue)
    }

    fun getByteArray(key: String, default: ByteArray): ByteArray{
        return kvDb.getByteArray(key, default)
    }

    fun getDouble(key: String, defaultValue: Double): Double{
        return kvDb.getDouble(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float): Float{
        return kvDb.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int{
        return kvDb.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return kvDb.getLong(key, defaultValue)
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        return kvDb.getParcelable(key, tClass)
    }

    suspend fun <T : Parcelable> getParcelableAsyn(key: String, tClass: Class<T>): T? {
        // The read runs on the IO dispatcher, and the coroutine resumes with its result, which may
        // be null.
        return withContext(Dispatchers.IO) {
            return@withContext kvDb.getParcelable(key, tClass)
        }
    }

    fun getString(key: String, default: String): String {
        return kvDb.getString(key, default)
    }

    suspend fun getStringAsync(key: String): String {
        return withContext(Dispatchers.IO) {
            // No default is passed, so a missing key yields whatever the one-argument
            // KvDb.getString returns.
            return@withContext kvDb.getString(key)
        }
    }

    fun getStringSet(key: String): Set<String> {
        return kvDb.getStringSet(key)
    }

    suspend fun getStringSetAsync(key: String): Set<String> {
        return withContext(Dispatchers.IO) {
            return@withContext kvDb.getStringSet(key)
        }
    }

    /**
     * Kotlin picks the more specific overload at compile time: a Set<String> argument goes to the
     * Set overload and a Parcelable to the generic one. This overload receives every other type.
     */
    fun put(key: String, value: Any): Boolean {
        return kvDb.put(key, value)
    }

    suspend fun putAsyn(key: String, value: Any): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext kvDb.put(key, value)
        }
    }

    fun removeKey(key: String) {
        kvDb.removeKey(key)
    }

    /**
     * The one-argument getters leave the missing-key result to KvDb's matching overload.
     */
    fun getBoolean(key: String): Boolean {
        return kvDb.getBoolean(key)
    }

    fun getByteArray(key: String): ByteArray{
        return kvDb.getByteArray(key)
    }

    fun getDouble(key: String): Double{
        return kvDb.getDouble(key)
    }

    fun getFloat(key: String): Float{
        return kvDb.getFloat(key)
    }

    fun getInt(key: String): Int{
        return kvDb.getInt(key)
    }

    fun getLong(key: String): Long {
        return kvDb.getLong(key)
    }

    fun getString(key: String): String {
        return kvDb.getString(key)
    }

    fun put(key: String, sets: Set<String>): Boolean {
        return kvDb.put(key, sets)
    }

    /**
     * The result is nullable, so callers must handle null as well as true and false.
     */
    suspend fun <T : Parcelable?> putAsyn(key: String, t: T): Boolean? {
        return withContext(Dispatchers.IO) {
            return@withContext kvDb.put(key, t)
        }
    }

    fun <T : Parcelable?> put(key: String, t: T): Boolean? {
        return kvDb.put(key, t)
    }

    suspend fun putAsyn(key: String, sets: Set<String>): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext kvDb.put(key, sets)
        }
    }
}
