/*
 * Acts as the parent view model of the video player screen. It owns lazily built child view
 * models, each given this instance, along with observable visibility flags for panels and bars,
 * the screen size in dp and one shared report manager. Children read and write these flags
 * directly, as the speed view model does when it closes its panel. hidePanel closes one panel and
 * restores the bars, while hideRightPanel clears the right-side panel flags and leaves the bars
 * alone.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.k12gy.module.video.bean.VideoSourceInfo
import com.tencent.k12gy.module.video.controller.VideoReportManager

class VideoViewModel : K12BaseViewModel() {
    /**
     * Each child is built on first access and then reused. Passing this lets it reach the shared
     * flags, sibling view models and reportManager.
     */
    val bottomBarVM by lazy { BottomBarViewModel(this) }
    val definitionVM by lazy { VideoDefinitionViewModel(this) }
    val speedVM by lazy { VideoSpeedViewModel(this) }
    val topBarVM by lazy { TopBarViewModel(this) }
    val settingPanelVM by lazy { SettingPanelViewModel(this) }
    val videoLayerVM by lazy { VideoLayerViewModel(this) }
    val playerStateVM by lazy { PlayerViewModel(this) }
    val annexViewModel by lazy { AnnexViewModel(this) }
    val examViewModel by lazy { ExamViewModel(this) }
    val videoInfoViewModel by lazy { K12VideoInfoViewModel(this) }
    val endingPanelViewModel by lazy { EndingPanelViewModel(this) }
    val previewViewViewModel by lazy { PreviewViewModel(this) }
    val lockViewModel by lazy { LockViewModel(this) }
    val noteViewModel by lazy { NoteViewModel(this) }
    val feedbackViewModel by lazy { FeedbackViewModel(this) }
    val segmentViewModel by lazy { SegmentViewModel(this) }
    val videoGuideViewModel by lazy { VideoGuideViewModel(this) }
    val encouragePanelViewModel by lazy { EncouragePanelViewModel(this) }
    val referInfoViewModel by lazy { ReferInfoViewModel(this) }
    val soundInfoViewModel by lazy { SoundInfoViewModel(this) }
    val cacheImageViewModel by lazy { CacheImageViewModel(this) }
    val errorPanelViewModel by lazy { ErrorOperationPanelViewModel(this) }

    // 是否可以查看设置面板
    val isSettingPanelVisible = ObservableBoolean(false)
    val isDefinitionPanelVisible = ObservableBoolean(false)
    val isSpeedPanelVisible = ObservableBoolean(false)

    // 顶部和底部栏是否可见
    val isTopAndBottomBarVisible = ObservableBoolean(true)

    // 投屏窗口展示
    val isScreenCastVisible = ObservableBoolean(false)

    // 反馈面板是否可见
    val isFeedbackPanelVisible = ObservableBoolean(false)
    // 笔记面板是否可见
    val isNoteListPanelVisible = ObservableBoolean(false)
    // 分段面板是否可见
    val isSegmentPanelVisible = ObservableBoolean(false)
    // 合集面板入口是否可见
    val isCompilationsEntryVisible = ObservableBoolean(false)
    // 相关课程是否可见
    val isRelativeCourseVisible = ObservableBoolean(false)
    // 分段入口是否可见
    val isSegmentEntranceVisible = ObservableBoolean(false)

    /**
     * Both start at 0, so readers see zero until a value is set.
     */
    val screenWidthDp = ObservableInt(0)
    val screenHeightDp = ObservableInt(0)

    val videoSourceInfo by lazy { VideoSourceInfo(this) }

    /**
     * Created eagerly with this view model and shared by the children through vm.reportManager.
     */
    val reportManager = VideoReportManager()

    /**
     * Closes the given panel, shows the top and bottom bars again and asks the video layer to
     * auto-hide them. This builds videoLayerVM if it has not been accessed yet.
     */
    fun hidePanel(visible: ObservableBoolean) {
        visible.set(false)
        isTopAndBottomBarVisible.set(true)
        videoLayerVM.autoHideTopAndBottomBar(true)
    }

    /**
     * Clears only these seven panel flags. Bar visibility, the entry and relative-course flags and
     * auto-hide are left unchanged, unlike in hidePanel.
     */
    fun hideRightPanel() {
        isSettingPanelVisible.set(false)
        isDefinitionPanelVisible.set(false)
        isSpeedPanelVisible.set(false)
        isScreenCastVisible.set(false)
        isFeedbackPanelVisible.set(false)
        isNoteListPanelVisible.set(false)
        isSegmentPanelVisible.set(false)
    }

}
