/*
 * Holds the current login record in memory and mirrors it to a single-row database table.
 * saveLoginState and deleteLoginState are the only writers of currentLoginState, and
 * getLastLoginState reads the stored row back. getLoginState maps the record's loginType ordinal
 * onto LoginState, which the other queries build on.
 */
package com.tencent.k12gy.kernel.login

import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.kernel.login.tinylogin.LoginType
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity

class K12LoginState {
    companion object {
        var currentLoginState: TinyLoginStateEntity? = null
            private set

        /**
         * JvmName keeps the Java accessor names getIsNewRegister and setIsNewRegister.
         */
        @get:JvmName("getIsNewRegister")
        @set:JvmName("setIsNewRegister")
        var isNewRegister: Boolean = false

        /**
         * "0" stands in for the uin when there is no login record.
         */
        fun getUin(): String {
            return currentLoginState?.uidUin ?: "0"
        }

        /**
         * Only checks for a record, so a record whose loginType is NONE counts as logged in here
         * but as logged out in isLogout.
         */
        fun isLogin(): Boolean {
            return currentLoginState != null
        }

        fun isLogout(): Boolean {
            return getLoginState() == LoginState.LOGOUT
        }

        /**
         * loginState is sent as an ordinal, 0 for LOGOUT, 1 for VISITOR and 2 for NORMAL.
         */
        fun getLoginStateMap(): HashMap<String, Any> {
            return hashMapOf(
                "uin" to K12LoginState.getUin(),
                "loginState" to K12LoginState.getLoginState().ordinal,
                "isNewRegister" to K12LoginState.isNewRegister
            )
        }

        suspend fun getLastLoginState(): TinyLoginStateEntity? {
            return k12DB.tinyLoginStateDao.get()
        }

        /**
         * Memory is updated first, then the table is cleared before the insert, so it holds at
         * most this one row.
         */
        suspend fun saveLoginState(state: TinyLoginStateEntity) {
            currentLoginState = state
            k12DB.tinyLoginStateDao.clear()
            k12DB.tinyLoginStateDao.insert(state)
        }

        /**
         * Does nothing when no record is in memory, so a stored row from an earlier session stays
         * in the table.
         */
        suspend fun deleteLoginState() {
            currentLoginState?.let {
                k12DB.tinyLoginStateDao.delete(it) // 删除指定的登录状态记录
                currentLoginState = null // 清除内存中的登录状态
            }
        }

        /**
         * Both FAST and PHONE logins map to NORMAL.
         */
        fun getLoginState(): LoginState {
            if (currentLoginState == null) {
                return LoginState.LOGOUT
            } else {
                currentLoginState!!.let { tinyLoginState ->
                    if (tinyLoginState.loginType == LoginType.NONE.ordinal) {
                        return LoginState.LOGOUT
                    } else if (tinyLoginState.loginType == LoginType.VISITOR.ordinal) {
                        return LoginState.VISITOR
                    } else if (tinyLoginState.loginType == LoginType.FAST.ordinal) {
                        return LoginState.NORMAL
                    } else if (tinyLoginState.loginType == LoginType.PHONE.ordinal) {
                        return LoginState.NORMAL
                    }
                }
            }

            // Any loginType value not matched above also counts as LOGOUT.
            return LoginState.LOGOUT
        }

        suspend fun logout() {
            deleteLoginState()
        }
    }

}
