/*
 * Looks up login processors by LoginType and registers new ones.
 */
package com.tencent.k12gy.kernel.login.tinylogin

interface ILoginFactory {
    fun getProcessorByType(loginType: LoginType): ILoginProcessor

    fun registerProcessor(loginType: LoginType, loginProcessor: ILoginProcessor)

    fun getAllProcessors(): List<ILoginProcessor>
}
