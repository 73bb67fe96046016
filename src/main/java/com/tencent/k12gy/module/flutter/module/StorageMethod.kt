/*
 * Bridges Flutter key-value storage to UserKv. put stores a non-null value under the key's string
 * form. get treats type as a GetValueType ordinal to pick the matching UserKv getter and replies
 * with the value as a string; ByteArray is sent as raw bytes and defaults to an empty array. A
 * put, a missing key or an unmatched type gets no reply.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.common.kv.UserKv
import io.flutter.plugin.common.MethodChannel

object StorageMethod: BaseMethod() {

    /**
     * The constant order is the wire format, because Flutter sends the ordinal: 3 selects Int and
     * 6 selects ByteArray. Reordering changes which getter a given number picks.
     */
    enum class GetValueType {
        String,
        Float,
        Boolean,
        Int,
        Long,
        Double,
        ByteArray
    }

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        storageMethod(method,arguments, result)
    }

    fun storageMethod(method: String, arguments: Any?, result: MethodChannel.Result){
        if (arguments !is Map<*, *>) {
            return
        }

        if (method == "put"){

            arguments["value"]?.let {
                UserKv.put(arguments["key"].toString(), it)
            }

        }else if(method == "get"){

            // This comparison matches only when the decoded type is an Int; a Long 3, for example,
            // is not equal to the Int ordinal 3 and falls through every branch.
            if(arguments["type"] == GetValueType.String.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getString(it.toString())?.toString())
                }
            }else if(arguments["type"] == GetValueType.Float.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getFloat(it.toString()).toString())
                }
            }else if(arguments["type"] == GetValueType.Boolean.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getBoolean(it.toString()).toString())
                }
            }else if(arguments["type"] == GetValueType.Int.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getInt(it.toString()).toString())
                }
            }else if(arguments["type"] == GetValueType.Long.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getLong(it.toString()).toString())
                }
            }else if(arguments["type"] == GetValueType.Double.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getDouble(it.toString()).toString())
                }
            }else if(arguments["type"] == GetValueType.ByteArray.ordinal){
                arguments["key"]?.let {
                    result.success(UserKv.getByteArray(it.toString(), ByteArray(0)))
                }
            }
        }
    }
}
