/*
 * Extension functions on MMKV that build ReadWriteProperty objects for "by" delegation. Each typed
 * helper captures its key and hands a decode lambda and an encode lambda to delegate. Every read
 * therefore goes to the store, and nothing is cached in the delegate. Defaults apply while the key
 * is absent; the byteArray, string and parcelable helpers give null then.
 */
package com.tencent.k12gy.common.kv

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over one MMKV store: reading the property decodes the key, assigning it
 * encodes the value.
 */
fun <T> MMKV.delegate(decode: MMKV.() -> T, encode: MMKV.(T) -> Boolean): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Decodes on every access, so a value written through another handle on the same store is
        // seen at once.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = decode()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            encode(value)
        }
    }

/**
 * E.g. var count by mmkv.int("count", 0) reads 0 until count = 5 stores 5 under "count".
 */
fun MMKV.int(key: String, defaultValue: Int) = delegate({ decodeInt(key, defaultValue) }, { encode(key, it) })

fun MMKV.boolean(key: String, defaultValue: Boolean) = delegate({ decodeBool(key, defaultValue) }, { encode(key, it) })

fun MMKV.long(key: String, defaultValue: Long) = delegate({ decodeLong(key, defaultValue) }, { encode(key, it) })

fun MMKV.float(key: String, defaultValue: Float) = delegate({ decodeFloat(key, defaultValue) }, { encode(key, it) })

fun MMKV.double(key: String, defaultValue: Double) = delegate({ decodeDouble(key, defaultValue) }, { encode(key, it) })

fun MMKV.byteArray(key: String) = delegate<ByteArray?>({ decodeBytes(key) }, { encode(key, it) })

fun MMKV.string(key: String) = delegate<String?>({ decodeString(key, null) }, { encode(key, it) })

/**
 * Not nullable: an absent key reads as an empty set.
 */
fun MMKV.stringSet(key: String) = delegate<Set<String>>({ decodeStringSet(key, emptySet()) }, { encode(key, it) })

/**
 * reified T lets T::class.java reach decodeParcelable, which is why the function must be inline.
 */
inline fun <reified T : Parcelable> MMKV.parcelable(key: String) =
    delegate<T?>({ decodeParcelable(key, T::class.java) }, { encode(key, it) })
