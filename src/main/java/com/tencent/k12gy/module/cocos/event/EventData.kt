/*
 * Pairs an event name with its Bundle payload; both fields can be reassigned.
 */
package com.tencent.k12gy.module.cocos.event

import android.os.Bundle

class EventData(
    var bundle: Bundle,
    var event: String
)
