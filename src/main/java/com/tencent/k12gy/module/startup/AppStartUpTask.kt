/*
 * Marker interface for startup tasks that adds nothing to StartUpTask's init contract.
 */
package com.tencent.k12gy.module.startup

interface AppStartUpTask : StartUpTask
