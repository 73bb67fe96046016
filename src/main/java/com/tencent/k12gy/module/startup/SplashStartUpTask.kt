/*
 * Marker interface for tasks of the splash stage; it adds no members.
 */
package com.tencent.k12gy.module.startup

interface SplashStartUpTask :StartUpTask{
}
