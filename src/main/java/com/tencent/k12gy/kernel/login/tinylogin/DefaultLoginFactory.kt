/*
 * Maps each LoginType to one login processor and also keeps every registered processor in a list.
 * The constructor registers the phone, fast and visitor processors, and lookups by type go through
 * the ordinal-keyed array.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.util.SparseArray

class DefaultLoginFactory : ILoginFactory {
    /**
     * Keyed by LoginType ordinal.
     */
    private val processorArray = SparseArray<ILoginProcessor>()
    private val allProcessors = ArrayList<ILoginProcessor>()

    init {
        registerProcessor(LoginType.PHONE, PhoneLoginProcessor())
        registerProcessor(LoginType.FAST, FastLoginProcessor())
        registerProcessor(LoginType.VISITOR, VisitorLoginProcessor())
    }

    override fun getAllProcessors(): List<ILoginProcessor> {
        return allProcessors
    }

    override fun getProcessorByType(loginType: LoginType): ILoginProcessor {
        return processorArray.get(loginType.ordinal)
    }

    override fun registerProcessor(loginType: LoginType, loginProcessor: ILoginProcessor) {
        processorArray.put(loginType.ordinal, loginProcessor)
        // Registering a type again replaces its array entry, but the list keeps both processors.
        allProcessors.add(loginProcessor)
    }
}
