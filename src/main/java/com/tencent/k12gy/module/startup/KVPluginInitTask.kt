/*
 * Starts the KvDb store; it is the first task run during onCreate.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.kv.KvDb

internal class KVPluginInitTask : AppStartUpTask {

	override fun init(ctx: Application) {
		KvDb.init(ctx)
	}
}
