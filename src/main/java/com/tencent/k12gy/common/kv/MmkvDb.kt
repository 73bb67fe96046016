/*
 * A key-value store that implements KvDb on top of MMKV. Every read and write goes to whichever
 * MMKV instance the mmkv field currently holds. The setters repoint that field, so values written
 * before a switch are only reachable again after switching back. Getters without a default
 * argument return a fixed fallback when a key is missing.
 */
package com.tencent.k12gy.common.kv

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.Collections

class MmkvDb : KvDb() {
    /**
     * Starts on the default store and is replaced by the two setters below. Every other method
     * acts on whatever instance it holds at call time.
     */
    private var mmkv: MMKV = MMKV.defaultMMKV()

    fun setDefaultMMKV(){
        mmkv = MMKV.defaultMMKV()
    }
    /**
     * After this call, reads and writes use the store with this id until setDefaultMMKV is called
     * again.
     */
    fun setMMKVWithId(id:String){
        mmkv = MMKV.mmkvWithID(id)
    }

    override fun clearAll(){
        mmkv.clearAll()
    }

    /**
     * A missing key reads as false. The other getters without a default fall back the same way, to
     * 0, 0.0, an empty array, the emptyString constant or an empty set.
     */
    override fun getBoolean(key: String): Boolean {
        return mmkv.decodeBool(key, false)
    }

    override fun getBoolean(key: String, boolean: Boolean): Boolean {
        return mmkv.decodeBool(key, boolean)
    }

    override fun getByteArray(key: String): ByteArray {
        // decodeBytes can return null here, so the elvis operator makes this overload return an
        // empty array instead of null.
        return mmkv.decodeBytes(key) ?: ByteArray(0)
    }

    override fun getByteArray(key: String, default: ByteArray): ByteArray {
        return mmkv.decodeBytes(key, default)
    }

    override fun getDouble(key: String): Double {
        return mmkv.decodeDouble(key, 0.0)
    }

    override fun getDouble(key: String, double: Double): Double {
        return mmkv.decodeDouble(key, double)
    }

    override fun getFloat(key: String): Float {
        return mmkv.decodeFloat(key, 0F)
    }

    override fun getFloat(key: String, float: Float): Float {
        return mmkv.decodeFloat(key, float)
    }

    override fun getInt(key: String): Int {
        return mmkv.decodeInt(key, 0)
    }

    override fun getInt(key: String, int: Int): Int {
        return mmkv.decodeInt(key, int)
    }

    override fun getLong(key: String): Long {
        return mmkv.decodeLong(key, 0)
    }

    override fun getLong(key: String, long: Long): Long {
        return mmkv.decodeLong(key, long)
    }

    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        return mmkv.decodeParcelable(key, tClass)
    }

    override fun getString(key: String): String {
        return mmkv.decodeString(key, emptyString)
    }

    override fun getString(key: String, default: String): String {
        return mmkv.decodeString(key, default)
    }

    override fun getStringSet(key: String): Set<String> {
        // Reads what the Set overload of put wrote.
        return mmkv.decodeStringSet(key, Collections.emptySet())
    }

    override fun put(key: String, sets: Set<String>): Boolean {
       return mmkv.encode(key,sets)
    }

    /**
     * Only String, Float, Boolean, Int, Long, Double, ByteArray and Parcelable are written; any
     * other type returns false and stores nothing. A Set passed here as Any also lands in the else
     * branch, so sets must go through the Set overload.
     */
    override fun put(key: String, value: Any): Boolean {
        val isSuccess = when (value) {
            is String -> mmkv?.encode(key, value)!!
            is Float -> mmkv?.encode(key, value)!!
            is Boolean -> mmkv?.encode(key, value)!!
            is Int -> mmkv?.encode(key, value)!!
            is Long -> mmkv?.encode(key, value)!!
            is Double -> mmkv?.encode(key, value)!!
            is ByteArray -> mmkv?.encode(key, value)!!
            is Parcelable -> mmkv.encode(key, value)
            else -> false
        }
        return isSuccess
    }

    override fun <T : Parcelable> put(key: String, t: T?): Boolean {
        // A null value writes nothing and returns false, so any earlier value under the key stays
        // in place.
        if (t == null){
            return false
        }else{
            return mmkv.encode(key,t)
        }
    }

    override fun removeKey(key: String) {
        // Once the key is removed, the getters return their defaults for it.
        mmkv.removeValueForKey(key)
    }

    companion object {
        private const val mmkvName = "Mmkv"
        private const val emptyString = ""
    }
}
