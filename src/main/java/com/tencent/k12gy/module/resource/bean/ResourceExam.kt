/*
 * Holds an exam id and a cover image URL that starts out empty.
 */
package com.tencent.k12gy.module.resource.bean

class ResourceExam(val examId: Long, var coverUrl: String = "")
