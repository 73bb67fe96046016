/*
 * Enumerates the kinds of end panel used by the video viewmodel package.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class EndPanelType {
    end,
    none,
    nextLesson,
    nextResource,
    links,
    collection
}
