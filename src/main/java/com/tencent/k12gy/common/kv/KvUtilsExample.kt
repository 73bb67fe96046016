/*
 * Exercises key-value storage in two ways. The first is UserKv.instance with explicit put and get
 * calls, including suspending putAsyn and getParcelableAsyn inside a coroutine. The second is
 * properties delegated to MMKV stores opened with ids "100" and "101". Each delegated property is
 * tied to one key in one store, so the same key in the two stores holds separate values. byTest
 * assigns every delegated property and then logs them back.
 */
package com.tencent.k12gy.common.kv

import android.util.Log
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class KvUtilsExample{
    private val tag="kvTest"
    /**
     * The delegates below read mmkv and mmkv1 while the object is being built, so these lazy
     * values resolve at construction, and MMKV must already be initialized by then.
     */
    private val mmkv by lazy { MMKV.mmkvWithID("100") }
    private val mmkv1 by lazy { MMKV.mmkvWithID("101") }

    /**
     * Uses key "int" in store 101, which is separate from the int property below that uses the
     * same key in store 100.
     */
    private var int1 by mmkv1.int("int",0)
    private var int2 by mmkv1.int("int2",0)

    private var boolean  by mmkv.boolean("boolean",false)
    private var int     by mmkv.int("int",0)
    private var long    by mmkv.long("long",0L)
    private var float   by mmkv.float("float",0f)
    private var double  by mmkv.double("double",0.0)
    private var byteArray   by mmkv.byteArray("byteArray")
    private var string  by mmkv.string("string")
    private var stringSet:Set<String> by mmkv.stringSet("stringSet")
    private var parcelable by mmkv.parcelable<UserDataForTest>("parcelable")

     suspend fun UserKVtest() {
        val userKv=UserKv.instance
        Log.i("demoUser1",userKv.getParcelable("demoUser", UserDataForTest::class.java).toString())

        // Overwrites demoUser, so the log just above shows whatever an earlier run left there, if
        // anything.
        userKv.put("demoUser",UserDataForTest(name = "xiaoMing","男",26))

        val userInfo=userKv.getParcelable("demoUser", UserDataForTest::class.java)
        Log.i("demoUser2",userInfo.toString())

        Log.i("demoUser",userKv.getString("demoUser1"))
        Log.i("demoUser",userKv.getInt("demoUser1").toString())

        // Both puts use key demoUser1, so the String write replaces the Int, and the logs below
        // show how each getter reads back a key whose stored type changed.
        userKv.put("demoUser1",1)
        userKv.put("demoUser1","2")
        Log.i("demoUser",userKv.getString("demoUser1"))
        Log.i("demoUser",userKv.getInt("demoUser1").toString())

        // coroutineScope suspends until the launched child finishes, so UserKVtest returns only
        // after that block completes.
        coroutineScope {
            launch {
                val userKv = UserKv.instance

                Log.i(
                    "demoUser1",
                    userKv.getParcelable("demoUser", UserDataForTest::class.java).toString()
                )

                var userinfo = UserDataForTest("xiaoHong", "男", 27)
                userKv.putAsyn("demoUser", userinfo)

                val userInfo = userKv.getParcelableAsyn("demoUser", UserDataForTest::class.java)
                Log.i("demoUser2", userInfo.toString())
            }
        }
    }

    fun byTest() {
        boolean=true
        int= 100
        int2=2
        int1=1
        long = 100L
        float=100f
        double=100.0
        // Fills 100 bytes with their own indices, for example index 5 holds 5.
        byteArray=ByteArray(100).apply {
            repeat(100){index->
                this[index]=index.toByte()
            }
        }

        string="王小明"

        // Builds 100 distinct strings, so the stored set has 100 entries.
        stringSet = HashSet<String>().apply {
            repeat(100){index ->
                add("第($index)个")
            }
        }

        parcelable=UserDataForTest(name = "xiaoming", age = 26, sex = "男")

        Log.i(tag,"boolean:$boolean")
        Log.i(tag,"int:$int")
        Log.i(tag,"long:$long")
        Log.i(tag,"float:$float")
        Log.i(tag,"double:$double")
        Log.i(tag,"byteArray:$byteArray")
        Log.i(tag,"string:$string")
        Log.i(tag,"stringSet:$stringSet")
        Log.i(tag,"parcelable:$parcelable")
        int
        Log.i(tag,"kv1_int:$int1")
        Log.i(tag,"kv1_int1:$int2")
        // Reads key "int" from store 101 directly, bypassing the delegate, which is the same key
        // int1 writes.
        Log.i(tag,"kv1_tt1_int:${mmkv1.decodeInt("int",0)}")
    }

}
