/*
 * Room DAO for the tiny_login_state table: suspend calls that read one row, store a row (replacing
 * any with the same uidUin) or delete rows.
 */
package com.tencent.k12gy.kernel.login.tinylogin.state

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TinyLoginStateDao {
    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM tiny_login_state limit 1")
    suspend fun get(): TinyLoginStateEntity?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(loginState: TinyLoginStateEntity)

    @Delete()
    suspend fun delete(loginState: TinyLoginStateEntity)

    @Query("DELETE FROM tiny_login_state")
    suspend fun clear()
}
