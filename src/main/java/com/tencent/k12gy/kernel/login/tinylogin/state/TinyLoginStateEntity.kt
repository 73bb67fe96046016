/*
 * Room row shape for tiny_login_state. Every field has a default, which gives Kotlin a no-argument
 * constructor.
 */
package com.tencent.k12gy.kernel.login.tinylogin.state

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uidUin is the primary key, so under the DAO's REPLACE strategy, inserting an already stored
 * uidUin overwrites that row.
 */
@Entity(tableName = "tiny_login_state")
data class TinyLoginStateEntity(
    @PrimaryKey
    var uidUin: String = "",
    @ColumnInfo(name = "uidType")
    var uidType: Int = 0,

    @ColumnInfo(name = "loginType")
    var loginType: Int = 0,

    @ColumnInfo(name = "uidOriginUidType")
    var uidOriginUidType: Int = 0,

    @ColumnInfo(name = "uidAppId")
    var uidAppId: String = "",

    @ColumnInfo(name = "uidA2")
    var uidA2: String = ""
)
