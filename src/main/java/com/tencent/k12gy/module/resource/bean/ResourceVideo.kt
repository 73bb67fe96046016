/*
 * Immutable video resource record whose cover URL defaults to an empty string.
 */
package com.tencent.k12gy.module.resource.bean

class ResourceVideo(val videoId:Long, val videoName:String, val annexUrl:String, val fileId:String, val coverUrl:String = "") {
}
