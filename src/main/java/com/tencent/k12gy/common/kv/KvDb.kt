/*
 * Defines a key-value store API whose companion builds the MMKV-backed implementation. Callers
 * call init with a Context before opening any store, because MMKV must be initialized before use.
 * Each typed getter comes in a pair: one with a caller-supplied default and one without. put is
 * overloaded for any value, for string sets and for nullable Parcelables.
 */
package com.tencent.k12gy.common.kv

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

abstract class KvDb {
    companion object{
        /**
         * Each call creates a new MmkvDb and passes it the id before returning it.
         */
        fun build(id:String): KvDb = MmkvDb().also { dev ->
            dev.setMMKVWithId(id)
        }
        /**
         * Needs to run once before build or before any MMKV instance is opened.
         */
        fun init(ctx: Context){
            MMKV.initialize(ctx)
        }
    }
    abstract fun put(key:String,value:Any):Boolean
    abstract fun put(key:String,sets:Set<String>):Boolean
    /**
     * Accepts null, so callers can pass a missing object without checking first.
     */
    abstract fun <T:Parcelable> put(key:String,parcelable: T?):Boolean

    abstract  fun getBoolean(key:String,defaultValue:Boolean):Boolean
    abstract fun getBoolean(key:String):Boolean
    abstract fun getInt(key:String,defaultValue:Int):Int
    abstract fun getInt(key:String):Int
    abstract fun getLong(key:String,defaultValue:Long):Long
    abstract fun getLong(key:String):Long
    abstract fun getFloat(key:String,defaultValue:Float):Float
    abstract fun getFloat(key:String):Float
    abstract fun getDouble(key:String,defaultValue:Double):Double
    abstract fun getDouble(key:String):Double
    abstract fun getByteArray(key:String,defaultValue:ByteArray):ByteArray
    abstract fun getByteArray(key:String):ByteArray
    abstract fun getString(key:String,defaultValue:String):String
    abstract fun getString(key:String):String
    abstract fun getStringSet(key:String):Set<String>
    abstract fun <T:Parcelable> getParcelable(key:String,tClass:Class<T>):T?

    abstract fun removeKey(key: String):Unit
    abstract fun clearAll():Unit
    /**
     * SOURCE retention drops the annotation after compilation, so it only marks the mode constants
     * for readers and tools.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class KvMode {
        companion object {
            /**
             * the default mode
             */
            const val MODE_DEFAULT = 1

            /**
             * process local accessiable mode
             */
            const val SINGLE_PROCESS = 1
        }
    }

}
