/*
 * Plays on-demand video through an ARMVideoView and turns that view's callbacks into PlayerState
 * changes and stateListeners events. play() builds a fresh view and feeds it a direct MP4 path,
 * local TVK pieces, a local file, or an online stream URL. The online URL arrives asynchronously
 * through RecVideoResultCallback and PlayOnlineRunnable. setBitrateInfos orders and de-duplicates
 * the returned streams and labels each one, and selectBitrate maps a chosen label back to a stream
 * by index. changeVideoDefinition later swaps views at the same position. Timing fields shared
 * across pause, resume, stop and the info callbacks feed playing-time, buffering and seek-cost
 * reports.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.ISnapshotListener;
import com.tencent.edu.arm.player.common.TPPlayerDecoderCapability;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.proxy.IPlayCache;
import com.tencent.edu.arm.player.view.ARMVideoView;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.Internal.BitrateInfo;
import com.tencent.edu.eduvodsdk.Internal.IHardCodeConfigListener;
import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;
import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.Internal.RecPlayReportInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.player.BaseVodPlayer;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.OnCaptureImageListener;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.edu.eduvodsdk.player.arm.csc.ProbeFrameCscMgr;
import com.tencent.edu.eduvodsdk.player.arm.csc.ProbeFrameInfo;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ARMQCloudVodPlayer extends BaseVodPlayer
{
    public interface OnVideoPreparingListener
    {
        void onVideoPreparing(BaseVodPlayer player);
    }

    /**
     * Delay after seekTo before seekTimeoutTask reports the seek as complete, used when no
     * accurate-seek info event arrives in time.
     */
    private static final int SEEK_TIMEOUT_MS = 6000;
    /**
     * Public and mutable: setDataSource appends "_" plus the video type once, and the helper
     * classes in this package log under it.
     */
    public String logTag = "ARMQCloudVodPlayer";

    /**
     * Replaced by a new instance on every play() and definition change. PlayOnlineRunnable reads
     * it directly, so it writes to whichever view is current when it runs.
     */
    ARMVideoView videoView = null;
    private PlayerState state = PlayerState.State_Created;
    /**
     * Gate for resume(): true only between a prepared callback and the next error, completion,
     * reset or new view.
     */
    private boolean prepared = false;
    /**
     * Set by stop() and cleared when createVideoView builds a view. RecVideoResultCallback drops
     * online results while it is true.
     */
    boolean stopped = false;
    boolean looping = false;
    /**
     * While true, captureImage reports failure at once. It is cleared one second after the first
     * rendered frame and set again on a definition change.
     */
    private boolean waitingFirstFrame = true;
    /**
     * Ensures the first-frame report and its follow-up work run once per view, until resetState
     * clears it.
     */
    private boolean firstFrameReported;
    /**
     * Accumulated playing milliseconds, summed by pause() and stop() from lastTickTime and
     * reported from stop().
     */
    private long singlePlayingTime = 0;
    /**
     * Start of the current playing interval. resume() sets it and pause() and stop() advance it.
     * For example, resume at 1000 and pause at 4000 adds 3000 ms.
     */
    private long lastTickTime = 0;
    /**
     * Total stall time in ms, summed from buffering-start to buffering-end gaps except those
     * skipped through ignoreNextLoadingEnd.
     */
    private long bufferingTime = 0;
    private long loadingStartTime = 0;
    /**
     * When true, the next buffering-end gap is not added to bufferingTime. It starts true and
     * seekTo and play() set it again, so the initial load and post-seek loads are not counted as
     * stalls.
     */
    private boolean ignoreNextLoadingEnd = true;
    /**
     * Reference point for the seek-cost report. Both seekTo() and resume() overwrite it, so the
     * cost is measured from whichever ran last.
     */
    private long seekStartTime = 0;

    private boolean beginEventReceived = false;  //是否收到了开始播放事件
    /**
     * Holds a snapshot of the last frame, laid over renderView during pause and definition
     * switches so the picture does not go blank while the video view is paused or rebuilt.
     */
    private CaptureImageView captureView = null;
    protected int aspectRatio = 0;
    /**
     * Regenerated for every online play() request. RecVideoResultCallback compares it with the id
     * echoed back so that responses to superseded requests are ignored.
     */
    String uniqueRequestId;
    /**
     * Assistor handed over by a successful online request. It is destroyed through
     * TXCPlayerAdapter on the next play() rebuild and on release().
     */
    ITXCPlayerAssistor playerAssistor;
    /**
     * Created per online request. It collects request timings and the first-frame time, and is
     * reported once when the first frame renders.
     */
    RecPlayReportInfo reportInfo;
    private EduVodRenderView renderView;
    private Context appContext;

    /**
     * Posted by seekTo() with SEEK_TIMEOUT_MS delay. Running it reports seek completion with a
     * null player so listeners are not left waiting. The accurate-seek info event removes it.
     */
    private Runnable seekTimeoutTask = new Runnable() {
        @Override
        public void run() {
            accurateSeekListener.onSeekComplete(null);
        }
    };

    /**
     * Marks the player as Preparing straight away on the calling thread. The listener notification
     * is posted to the handler, so callers on other threads, such as the online request path,
     * reach listeners on the handler's thread.
     */
    OnVideoPreparingListener preparingListener = new OnVideoPreparingListener() {
        @Override
        public void onVideoPreparing(BaseVodPlayer player) {
            state = PlayerState.State_Preparing;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stateListeners.onPreparing();
                }
            });

            EduLog.d(logTag, "state change to State_Preparing");
        }
    };

    // 播放事件监听器

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        // Called by the view and also by infoListener on buffering end and on first frame. It
        // records preparation and, unless the user has paused, calls resume(), which starts
        // playback only if not already Playing. A buffering end that arrives while paused
        // therefore leaves the player paused.
        @Override
        public void onPrepared(IMediaPlayer mp) {
            EduLog.d(logTag, "onVideoPrepared(), currentState:%s", state);
            beginEventReceived = true;
            prepared = true;
            if (state == PlayerState.State_Paused) {
                EduLog.d(logTag, "目前处于暂停状态, 不能继续播放.");
                return;
            }
            resume();
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Clearing prepared lets a later play() pass its early-return guard and rebuild the
            // view to start over.
            state = PlayerState.State_Finished;
            prepared = false;
            EduLog.d(logTag, "state change to State_Finished");
            // 播放完毕
            stateListeners.onFinished();
        }
    };

    // 精确 seek 完成或 seek 超时时回调该 listener
    private IMediaPlayer.OnSeekCompleteListener accurateSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            EduLog.d(logTag, "accurate seekTo complete");
            // Elapsed time since seekStartTime. When the timeout path calls this, the cost is
            // about SEEK_TIMEOUT_MS or more.
            long seekCostTime = System.currentTimeMillis() - seekStartTime;
            IDataReportListener reportListener = VodDataReporter.getInstance().getDataReportListener();
            if (null != reportListener) {
                reportListener.onSeekCostTime(dataSource, seekCostTime);
            }
            stateListeners.onSeekComplete();
        }
    };

    /**
     * Only logs. Completion reaches listeners through the accurate-seek info event or the timeout,
     * not through this callback.
     */
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            EduLog.d(logTag, "seekTo complete");
        }
    };


    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };

    /**
     * Stores the reported size so that getVideoWidth and getVideoHeight can answer without
     * querying the view. The sample aspect values are only logged.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            EduLog.d(logTag, "videoSizeChanged, width:%d, height:%d, sarNum:%d, sarDen:%d", width, height, sar_num, sar_den);
            setVideoWidth(width);
            setVideoHeight(height);
        }
    };

    /**
     * Dispatches the view's info codes: buffering start and end drive Loading state and stall
     * accounting, first render drives reporting and the capture gate, and 10100 ends an accurate
     * seek. Every event returns true.
     */
    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            EduLog.d(logTag, "onInfo, what:%d, extra:%d", what, extra);
            if (what == 701) {
                // 开始缓冲
                loadingStartTime = System.currentTimeMillis();
                state = PlayerState.State_Loading;
                stateListeners.onLoading();
            } else if (what == 702) {
                // 缓冲结束
                long curTime = System.currentTimeMillis();
                // Gap since the buffering start. loadingStartTime is moved to now so that a second
                // buffering end without a new start yields only the time since the first end.
                long curBuffingTime = curTime - loadingStartTime;
                loadingStartTime = curTime;
                // For example, after seekTo a 300 ms load is skipped because the flag is set, and
                // a later 500 ms stall adds 500 to bufferingTime.
                if (!ignoreNextLoadingEnd) {
                    bufferingTime += curBuffingTime;
                } else {
                    ignoreNextLoadingEnd = false;
                }

                // 缓冲结束时也按准备完成处理，以取消 loading 动画
                preparedListener.onPrepared(mp);
                EduLog.i(logTag, "PLAY_EVT_PLAY_LOADING_END, bufferingTime:%s", curBuffingTime);
            } else if (what == 3) {
                // 首帧渲染
                if (!firstFrameReported){
                    firstFrameReported = true;
                    IRecVideoReportListener listener = InternalApplication.get().getRecVideoReportListener();
                    if (listener != null && reportInfo != null && videoView != null) {
                        // Report goes out only when a listener, report info and view all exist.
                        // Local and direct-path plays never create reportInfo, so they send no
                        // first-frame report.
                        reportInfo.setRecvFirstFrameTime(SystemClock.uptimeMillis());
                        reportInfo.setNativeTimeCostItem(videoView.getTimeCostItems());
                        listener.reportCostTime(reportInfo.getReportStr());
                    }
                    EduLog.i(logTag, "PLAY_EVT_RCV_FIRST_I_FRAME");
                    // Keeps captureImage failing for one more second after the first frame before
                    // snapshots are allowed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitingFirstFrame = false;
                        }
                    }, 1000);
                    // Covers views that render a frame without a prepared callback, so playback
                    // state and the loading indicator still move on.
                    if (!beginEventReceived) {
                        EduLog.i(logTag, "未产生BEGIN事件, 在FIRST_I_FRAME中通知取消loading动画");
                        preparedListener.onPrepared(mp);
                        beginEventReceived = false;
                    }
                }
            } else if (what == 10100) {
                EduLog.i(logTag, "MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE");
                // Cancels the pending timeout so seek completion is reported only once for this
                // event.
                handler.removeCallbacks(seekTimeoutTask);
                accurateSeekListener.onSeekComplete(mp);
            }
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The extra code is passed on as the message text. Returning false tells the view the
            // error was not consumed here.
            String errMsg = String.valueOf(extra);
            notifyError(what, errMsg);
            return false;
        }
    };

    /**
     * The given context is used only for the capture overlay. Video views are built later from the
     * application context kept here.
     */
    public ARMQCloudVodPlayer(Context context) {
        appContext = context.getApplicationContext();
        captureView = new CaptureImageView(context);
        captureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        lastTickTime = System.currentTimeMillis();
        // Runs the decoder capability setup once per player before any view is created.
        TPPlayerDecoderCapability.init(context);
    }

    /**
     * Lays a snapshot of the current frame over the render view. It does nothing for
     * picture-in-picture players or when the view, render view or overlay is missing.
     */
    private void addCaptureImage() {
        if (videoType == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_PIP) {
            return;
        }

        if (videoView == null || renderView == null || captureView == null) {
            return;
        }

        EduLog.d(logTag, "add image");
        // Detaching first keeps the overlay from being added to a parent twice when pause and
        // definition change both call this.
        removeCaptureImage();
        try {
            Bitmap bmp = videoView.snapshot();
            captureView.setImageBitmap(bmp);
            renderView.addView(captureView);
            captureView.bringToFront();
        } catch (OutOfMemoryError e) {
            EduLog.e(logTag, "addCapture Error", e);
        }
    }

    /**
     * Every new view gets all of this player's listeners, the proxy hook and the probe and decoder
     * config. Creating a view also clears the stopped flag, so a later online result is accepted
     * again.
     */
    private ARMVideoView createVideoView() {
        ARMVideoView mARMVideoView = new ARMVideoView(appContext);
        mARMVideoView.setOnPreparedListener(preparedListener);
        mARMVideoView.setOnCompletionListener(completionListener);
        mARMVideoView.setOnBufferingUpdateListener(bufferingUpdateListener);
        mARMVideoView.setOnSeekCompleteListener(seekCompleteListener);
        mARMVideoView.setOnVideoSizeChangedListener(videoSizeListener);
        mARMVideoView.setOnErrorListener(errorListener);
        mARMVideoView.setOnInfoListener(infoListener);
        // 只有 sqlite 和 m3u8 地址返回代理地址，其余返回 null
        mARMVideoView.setPlayProxy(new IPlayCache() {
            @Override
            public String getProxyUrl(String url) {
                // A URL is returned unchanged for SQLite files and for HLS playlists, including
                // ones with a query string such as "a.m3u8?t=1". Any other URL gets null.
                if (url.endsWith(".sqlite")) {
                    EduLog.d(logTag, "getProxyUrl:%s", url);
                    return url;
                }
                else if (url.endsWith(".m3u8") || url.contains(".m3u8?")) {
                    EduLog.d(logTag, "getProxyUrl:%s", url);
                    return url;
                }
                return null;
            }

            @Override
            public boolean shouldCacheVideo(String s) {
                // Caching is declined for every URL.
                return false;
            }
        });
        applyArmConfig(mARMVideoView);

        // Must come after a stop(), otherwise RecVideoResultCallback would discard the next online
        // result.
        stopped = false;
        return mARMVideoView;
    }

    private ARMConfig createConfig(long keyAnalyzeDuration, long keyProbeSize) {
        ARMConfig config = new ARMConfig();
        // The analyze duration is multiplied by 1,000,000 before it is handed to ARMConfig. With
        // no probe info the -1 default becomes -1,000,000, while the probe size stays -1.
        config.setAnalyzeDuration(keyAnalyzeDuration * 1000 * 1000);
        config.setProbeSize(keyProbeSize);
        return config;
    }

    private Map<String, String> buildAuthHeaders() {
        String headersValue = QCloudVodAuthInfo.getAuthHttpCookie(dataSource.getTermId());
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", headersValue);
        return headers;
    }

    /**
     * Returns the index of the last entry whose label matches, ignoring case. Returns -1 for a
     * null or empty list or definition, or for no match. Because setBitrateInfos builds
     * definitions in step with bitrateList, this index also addresses the matching stream.
     */
    private int indexOfDefinition(List<VideoDefinitionInfo> data, String definition) {
        int selectIndex = -1;
        if (data == null || data.isEmpty() || definition == null || TextUtils.isEmpty(definition)) {
            return -1;
        }

        for (int index = 0; index < data.size(); index++) {
            if (definition.equalsIgnoreCase(data.get(index).getDefn())) {
                selectIndex = index;
            }
        }

        return selectIndex;
    }

    /**
     * 根据清晰度Definition和视频信息选择要播放的码流
     */
    final BitrateInfo selectBitrate(List<VideoDefinitionInfo> definitionList, String definition) {
        // An empty stream list yields null. Otherwise the matching index is used when it lies
        // within bitrateList. For example, with labels SHD, HD, SD and "hd" the result is index 1.
        if (bitrateList.isEmpty()) return null;
        int selectIndex = indexOfDefinition(definitionList, definition);
        if (selectIndex >= 0 && selectIndex < bitrateList.size()) {
            BitrateInfo bitrateInfo = bitrateList.get(selectIndex);
            return bitrateInfo;
        }
        // Fallback when the label is missing or out of range: entry 0 is used, the downgrade
        // listener is told, and the playing label is rewritten.
        String selectUrl = bitrateList.get(0).getVideoUrl();
        EduLog.e(logTag, "getSelectTransCodeItem selectIndex:%s, totalSize:%s, selectUrl:%s", selectIndex, bitrateList.size(), selectUrl);

        if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null){
            VodDowngradeReporter.getInstance()
                    .getVodDowngradeListener().onPlayQCloudDefinitionDowngrade(selectIndex, definition, bitrateList.size(), dataSource);
        }
        // Resets definition to match the fallback stream, so getPlayingDefinition no longer shows
        // the label that was requested.
        updatePlayingDefinition();
        return bitrateList.get(0);
    }

    /**
     * 根据清晰度Definition和视频信息选择要播放的视频Url
     */
    private String selectVideoUrl(List<VideoDefinitionInfo> definitionList, String definition) {
        if (bitrateList == null || bitrateList.size() == 0) {
            EduLog.e(logTag, "mTranscodeItemList is null");
            return null;
        }
        int selectIndex = indexOfDefinition(definitionList, definition);
        if (selectIndex >= 0 && selectIndex < bitrateList.size()) {
            return bitrateList.get(selectIndex).getVideoUrl();
        }
        String selectUrl = bitrateList.get(0).getVideoUrl();
        EduLog.e(logTag, "selectIndex:%s, totalSize:%s, selectUrl:%s", selectIndex, bitrateList.size(), selectUrl);

        if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null){
            VodDowngradeReporter.getInstance()
                    .getVodDowngradeListener().onPlayQCloudDefinitionDowngrade(selectIndex, definition, bitrateList.size(), dataSource);
        }
        updatePlayingDefinition();
        return selectUrl;
    }

    /**
     * 计算更小的码流的个数
     * @param bitrateInfos 所有码流的集合
     * @param bitrate 要计算的码流
     * @return 比要计算的码流小的码流的个数
     */
    private int countSmallerBitrates(List<BitrateInfo> bitrateInfos, BitrateInfo bitrate) {
        // Compares pixel areas only. Entries of equal area are never counted, so the item itself
        // never counts.
        int result = 0;
        // For example, with 1920x1080, 1280x720 and 640x360, the 1280x720 entry has one smaller
        // area and gets 1.
        int size = bitrate.getHeight() * bitrate.getWidth();
        for (BitrateInfo item : bitrateInfos) {
            int itemSize = item.getHeight() * item.getWidth();
            if (size > itemSize) {
                result++;
            }
        }
        return result;
    }

    private String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Starts the asynchronous stream lookup for the current file. The callback carries this player
     * and the request so it can check staleness and read request timings.
     */
    private void requestOnlinePlay() {
        reportInfo = new RecPlayReportInfo();
        reportInfo.setPlayStartTime(SystemClock.uptimeMillis());
        RecVideoRequest recVideoRequest = new RecVideoRequest();
        String fileId = dataSource.getVideoFileId();
        // The request id is passed along and echoed back, letting the callback reject results from
        // earlier play() calls.
        recVideoRequest.getRecVideo(fileId, uniqueRequestId, new RecVideoResultCallback(this, fileId, recVideoRequest));
    }

    /**
     * True only for a local file whose data source is of the TVK type. play() gives these their
     * own multi-file path.
     */
    private boolean isLocalTvkVideo() {
        return dataSource.isLocalVideo() && dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK;
    }

    /**
     * Sets Failed state and clears prepared at once, so resume() refuses to start, then notifies
     * listeners on the handler with the given code and message.
     */
    final void notifyError(final int eventCode, final String errMsg)
    {
        state = PlayerState.State_Failed;
        prepared = false;
        EduLog.e(logTag, "play error, what:%s, extra:%s", eventCode, errMsg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListeners.onFailed(3, eventCode, errMsg);
            }
        });
    }

    // 按清晰度从高到低排序并去掉同分辨率项后的码流列表
    private List<BitrateInfo> bitrateList = new ArrayList<>();

    /**
     * Rebuilds bitrateList and definitions from a fresh stream list. A null or empty input leaves
     * both at a single SD entry. The input list is not modified, because sorting happens on a
     * copy.
     */
    final void setBitrateInfos(List<BitrateInfo> bitrateInfos) {
        bitrateList.clear();
        if (bitrateInfos != null && bitrateInfos.size() != 0) {
            BitrateInfo[] bitrateInfoArray = new BitrateInfo[bitrateInfos.size()];
            bitrateInfos.toArray(bitrateInfoArray);
            // Sorted copy through DescentDefinitionComparator. Arrays.asList gives a fixed-size
            // view, which is only read afterwards.
            Arrays.sort(bitrateInfoArray, new DescentDefinitionComparator());
            List<BitrateInfo> bitrateInfoList = Arrays.asList(bitrateInfoArray);
            bitrateInfos = bitrateInfoList;
        }

        // Keeps the first entry of each pixel area in sorted order. For example, two 1280x720
        // streams collapse to the first, so labels assigned later stay distinct.
        List<BitrateInfo> filterBitratetList = new ArrayList<>();
        for (int i = 0; bitrateInfos != null && i < bitrateInfos.size(); i++) {
            boolean isContained = false;
            BitrateInfo info = bitrateInfos.get(i);
            for (int j = 0; j < filterBitratetList.size(); j++) {
                if (info.getHeight() * info.getWidth() == filterBitratetList.get(j).getWidth() * filterBitratetList.get(j).getHeight()) {
                    isContained = true;
                }
            }
            if (!isContained) {
                filterBitratetList.add(bitrateInfos.get(i));
            }
        }
        bitrateList.addAll(filterBitratetList);

        if (bitrateList.size() == 0) {
            // The assignment inside the call also sets definition to SD, so the playing label and
            // the one option agree.
            definitions = Arrays.asList(definition = VideoDefinitionInfo.SD);
            EduLog.e(logTag, "mTranscodeItemList == null or mTranscodeItemList.size() == 0");
        } else {
            // A single stream is labelled SD even though countSmallerBitrates would also give 0
            // for it.
            if (bitrateList.size() == 1) {
                definitions = Arrays.asList(definition = VideoDefinitionInfo.SD);
            } else {
                // Labels come from how many entries are smaller. For example, areas 1080p, 720p,
                // 360p give SHD, HD, SD. An entry with three or more smaller is labeled FHD, so
                // definitions stays as long as bitrateList.
                List<VideoDefinitionInfo> defs = new ArrayList<>();
                for (BitrateInfo item : bitrateList) {
                    int smallerCount = countSmallerBitrates(bitrateList, item);
                    if (smallerCount == 0) {
                        defs.add(VideoDefinitionInfo.SD);
                    }
                    else if (smallerCount == 1) {
                        defs.add(VideoDefinitionInfo.HD);
                    }
                    else if (smallerCount == 2) {
                        defs.add(VideoDefinitionInfo.SHD);
                    }
                    else {
                        defs.add(VideoDefinitionInfo.FHD);
                    }
                }
                definitions = defs;
            }
        }
    }

    /**
     * Builds a new view and loads url at startTimeMs, carrying over aspect ratio, speed and
     * looping. Callers must have released the old view first. Used by definition switching, which
     * keeps the stopped flag cleared through createVideoView.
     */
    private void reCreate(final String url, long startTimeMs) {
        state = PlayerState.State_Created;
        videoView = createVideoView();
        prepared = false;
        videoView.setAspectRatio(aspectRatio);
        attachView(renderView);
        videoView.setStartTimeMs(startTimeMs);
        videoView.setVideoPath(url);
        videoView.setSpeed(speed);
        videoView.setLooping(looping);
        preparingListener.onVideoPreparing(this);
        EduLog.d(logTag, "reCreate, pos:%s, playSpeedRatio:%s looping:%s", startTimeMs, speed, looping);
    }

    /**
     * Detaches the overlay from renderView and from whatever parent it actually has, so it is
     * removed even if attachView has since moved to another render view. Picture-in-picture
     * players skip this, as they never add it.
     */
    private void removeCaptureImage() {
        if (videoType == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_PIP) {
            return;
        }

        if (renderView != null) {
            EduLog.d(logTag, "remove image");
            renderView.removeView(captureView);
        }

        if (captureView == null) {
            return;
        }
        ViewParent p = captureView.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(captureView);
        }
    }

    /**
     * Returns per-view playback and accounting fields to their start values. Speed and looping are
     * reset as well, so callers that keep them across a rebuild save and restore them around this
     * call.
     */
    private void resetState() {
        state = PlayerState.State_Created;
        prepared = false;
        firstFrameReported = false;
        singlePlayingTime = 0;
        lastTickTime = System.currentTimeMillis();
        bufferingTime = 0;
        loadingStartTime = 0;
        ignoreNextLoadingEnd = true;
        seekStartTime = 0;
        beginEventReceived = false;
        lastPosition = 0;
        videoWidth = 0;
        videoHeight = 0;
        speed = 1.0f;
        looping = false;
    }

    /**
     * Detaches every callback before the view is released, so late events from the old view cannot
     * change this player's state after a new view exists.
     */
    private void clearListeners(ARMVideoView v) {
        if (v != null) {
            v.setOnPreparedListener(null);
            v.setOnCompletionListener(null);
            v.setOnBufferingUpdateListener(null);
            v.setOnSeekCompleteListener(null);
            v.setOnVideoSizeChangedListener(null);
            v.setOnErrorListener(null);
            v.setOnInfoListener(null);
        }
    }

    /**
     * Probe sizes are looked up per term and file. When none are stored, both stay -1. Hardware
     * decoding is on only when a hard-code config listener exists and reports enabled.
     */
    private void applyArmConfig(ARMVideoView videoView) {
        long keyProbeSize = -1;
        long keyAnalyzeDuration = -1;
        ProbeFrameInfo frameInfo = ProbeFrameCscMgr.queryProbeFrameInfo(dataSource.getTermId(), dataSource.getVideoFileId());
        if (frameInfo != null){
            keyAnalyzeDuration = frameInfo.getAnalyzeDuration();
            keyProbeSize = frameInfo.getProbeSize();
        }

        ARMConfig armConfig = createConfig(keyAnalyzeDuration, keyProbeSize);
        IHardCodeConfigListener hardCodeConfigListener = InternalApplication.get().getHardCodeConfigListener();
        boolean isSuppportHardCord = hardCodeConfigListener == null ? false : hardCodeConfigListener.checkEnabled();
        EduLog.d(logTag, "setARMConfig isSuppportHardCord :%s", isSuppportHardCord);
        armConfig.setUsingMediaCodec(isSuppportHardCord);
        armConfig.setEnableDetachedSurfaceTextureView(true);
        videoView.setConfig(armConfig);
    }

    /**
     * Chooses the label entry 0 receives in setBitrateInfos for one, two or three streams: SD, HD
     * and SHD, because entry 0 then has 0, 1 or 2 smaller streams. Any other count gives SD.
     */
    private void updatePlayingDefinition() {
        int size = bitrateList.size();
        switch (size) {
            case 1: {
                definition = VideoDefinitionInfo.SD;
                break;
            }
            case 2: {
                definition = VideoDefinitionInfo.HD;
                break;
            }
            case 3: {
                definition = VideoDefinitionInfo.SHD;
                break;
            }
            default: {
                definition = VideoDefinitionInfo.SD;
                break;
            }
        }
    }

    private int videoHeight;
    /**
     * Size updates are ignored when no view exists. The getters also return 0 in that case.
     */
    private void setVideoHeight(int height) {
        if (videoView == null) return;
        videoHeight = height;
    }

    private int videoWidth = 0;
    private void setVideoWidth(int width) {
        if (videoView == null) return;
        videoWidth = width;
    }

    /**
     * The render view is kept even without a video view, so the next created view attaches to it.
     * A view already under this parent is left alone. Otherwise it is removed from its old parent
     * before setContentView, since a view can have only one parent.
     */
    @Override
    public void attachView(final EduVodRenderView view) {
        EduLog.d(logTag, "attachView():%s", view);
        if (view == null) {
            return;
        }

        renderView = view;
        if (videoView == null) {
            EduLog.d(logTag, "mARMVideoView == null");
            return ;
        }

        ViewParent p = videoView.getParent();
        if (p instanceof ViewGroup) {
            if (view == p) {
                EduLog.d(logTag, "attach same view");
                return;
            }
            EduLog.d(logTag, "remove current view");
            ((ViewGroup) p).removeView(videoView);
        }
        EduLog.d(logTag, "attach videoview");
        view.setContentView(videoView);
    }

    @Override
    public void captureImage() {
        if (videoView == null){
            return;
        }

        if (waitingFirstFrame) {
            EduLog.e(logTag, "captureImage:%s", waitingFirstFrame);
            snapshotListener.onSnapshot(null);
            return;
        }
        videoView.snapshot(snapshotListener);
    }

    /**
     * Fans a snapshot out to every registered capture listener. A null bitmap counts as failure
     * for all of them.
     */
    private ISnapshotListener snapshotListener = new ISnapshotListener() {
        @Override
        public void onSnapshot(Bitmap bmp) {
            if (bmp == null) {
                for (OnCaptureImageListener listener : captureListeners) {
                    listener.onCaptureImageFailed("截图失败!");
                }
            } else {
                for (OnCaptureImageListener listener : captureListeners) {
                    listener.onCaptureImageSucceed(bmp);
                }
            }
        }
    };

    @Override
    public void changeVideoDefinition(String definition) {
        // Only a label different from the current one, compared case-sensitively, triggers a
        // switch. The same label does nothing.
        if (this.definition != null && !TextUtils.equals(this.definition.getDefn(), definition)) {
            if (videoView == null) {
                EduLog.e(logTag, "changeVideoDefinition but arm view is null");
                return;
            }
            // Position is read before teardown so the new view resumes at the same point.
            long progress = videoView.getCurrentPosition();
            // The overlay is added only when streams are known, so the switch shows the last frame
            // instead of a blank area.
            if (!bitrateList.isEmpty()) {
                addCaptureImage();
            }
            this.definition = VideoDefinitionInfo.getVideoDefinitionFrom(definition);
            // Resolves against definitions, which index-aligns with bitrateList. An unknown label
            // falls back to entry 0 inside selectBitrate. A null or empty URL leaves the current
            // view playing.
            BitrateInfo bitrateInfo = selectBitrate(this.definitions, this.definition.getDefn());
            if (null != bitrateInfo && !TextUtils.isEmpty(bitrateInfo.getVideoUrl())) {
                clearListeners(videoView);
                // resetState would put speed and looping back to defaults, so they are held and
                // restored around it.
                float speedTemp = speed;
                boolean loopingTemp = looping;
                resetState();
                speed = speedTemp;
                looping = loopingTemp;
                videoView.release(true);
                videoView = null;
                // Captures fail until the new view shows its first frame.
                waitingFirstFrame = true;
                reCreate(bitrateInfo.getVideoUrl(), progress);
                EduLog.i(logTag, "change def to %s", definition);
            }
        }
    }

    /**
     * Only forgets the render view. The video view and overlay stay in their current parent until
     * play, attachView or removeCaptureImage moves them.
     */
    @Override
    public void detachView() {
        EduLog.d(logTag, "detachView()");
        this.renderView = null;
    }

    @Override
    public long getBufferingSpeed() {
        return videoView != null ? videoView.getBufferingSpeed() : 0;
    }

    /**
     * Most recent positive position. A view reporting zero, for example right after a rebuild,
     * still returns the last known point. resetState zeroes it.
     */
    private long lastPosition = 0;
    @Override
    public long getCurrentPosition() {
        if (videoView == null) {
            return 0;
        }
        // Any non-positive position from the view is ignored, and the cached value is returned
        // instead.
        long position = videoView.getCurrentPosition();
        if (position > 0){
            lastPosition = position;
        }
        return lastPosition;
    }

    @Override
    public SingleVodDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public View getDrawingView() {
        return renderView;
    }

    /**
     * Throttles logging: only every fifth getDuration call logs progress and duration.
     */
    private int durationCallCount = 0;
    @Override
    public long getDuration() {
        if (videoView == null){
            return 0;
        }
        long progress = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        durationCallCount ++;
        if (durationCallCount % 5 == 0) {
            EduLog.d(logTag, "progress:%s, getDuration:%s ", progress, duration);
        }
        return duration;
    }

    /**
     * Returns the last entry of bitrateList, which is the lowest stream if the sorted-descending
     * comment holds. The callback is never invoked when the list is null or empty.
     */
    @Override
    public void getMinBitratePlayUrl(EduVodPlayer.IGetPlayUrlCallback callback){
        if (bitrateList != null && !bitrateList.isEmpty()) {
            String url = bitrateList.get(bitrateList.size() - 1).getVideoUrl();
            callback.onSuccess(url);
        }
    }

    @Override
    public boolean getMute() {
        if (videoView == null) {
            return false;
        }
        EduLog.i(logTag, "mARMVideoView getMute suc: " + videoView.getMute());
        return videoView.getMute();
    }

    @Override
    public List<VideoDefinitionInfo> getOptionalDefinitionList() {
        // Null until a data source is set. Afterwards it returns the current labels, which
        // setBitrateInfos replaces.
        if (dataSource != null) {
            return definitions;
        }
        return null;
    }

    @Override
    public float getPlaySpeedRatio() {
        return speed;
    }

    @Override
    public PlayerState getPlayState() {
        return state;
    }

    @Override
    public VideoDefinitionInfo getPlayingDefinition() {
        return definition;
    }

    @Override
    public int getVideoHeight() {
        if (videoView == null) {
            return 0;
        }
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        if (videoView == null) {
            return 0;
        }
        return videoWidth;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlayLocal() {
        return dataSource.isLocalVideo();
    }

    @Override
    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        }
        return videoView.isPlaying();
    }

    /**
     * A repeated pause is ignored. Otherwise it closes the current playing interval, overlays the
     * frame, pauses the view and reports Paused synchronously on the calling thread.
     */
    @Override
    public void pause() {
        EduLog.d(logTag, "Req视频pause," + state);
        if (state == PlayerState.State_Paused) {
            return;
        }
        if (videoView == null) {
            EduLog.e(logTag, "pause but arm view is null");
            return;
        }
        // For example, lastTickTime 10,000 and now 13,500 add 3,500 ms to singlePlayingTime.
        long now = System.currentTimeMillis();
        long playTime = now - lastTickTime;
        lastTickTime = now;
        EduLog.i(logTag, "pause, singlePlayingTime:%s", playTime);
        singlePlayingTime += playTime;
        addCaptureImage();
        videoView.pause();
        state = PlayerState.State_Paused;
        stateListeners.onPaused();
    }

    /**
     * Rebuilds the view from scratch and starts the data path that fits the source. The order is:
     * direct MP4 for the course product type, local TVK pieces, then the online request or a local
     * file. startPosition reaches the view before any path is set.
     */
    @Override
    public void play(long startPosition) {
        EduLog.d(logTag, "Req视频play," + state);
        // A live view that is playing or prepared, or that has no data source, makes this a no-op.
        // After completion, error or stop-then-completion, prepared is false, so a rebuild
        // follows.
        if (videoView != null && (dataSource == null || videoView.isPlaying() || prepared)) {
            EduLog.i(logTag, "start play, but return, dataSource:%s, isPlaying:%s, mPrepared:%s", dataSource, videoView.isPlaying(), prepared);
            return;
        }

        // Tearing down the old view also destroys the previous online assistor, so each online
        // play owns at most one.
        if (videoView != null) {
            removeCaptureImage();
            clearListeners(videoView);
            resetState();
            videoView.release(true);
            if (playerAssistor != null) {
                TXCPlayerAdapter.destroyPlayerAssistor(playerAssistor);
                EduLog.d(logTag, "TXCPlayerAdapter destroy %s", playerAssistor);
                playerAssistor = null;
            }
        }

        videoView = createVideoView();
        videoView.setAspectRatio(aspectRatio);
        attachView(renderView);
        state = PlayerState.State_Created;
        // Marks the initial load so it is not counted as a stall in bufferingTime.
        ignoreNextLoadingEnd = true;
        prepared = false;
        videoView.setStartTimeMs(startPosition);

        // For the course product, a non-empty direct path wins over every other source and skips
        // the online request entirely.
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.COURSE) {
            String mp4Path = dataSource.getDirectPlayPath();
            if (!TextUtils.isEmpty(mp4Path)) {
                EduLog.i(logTag, "视频playVideoType:%s, mp4Path:%s speedRatio:%s loop:%s", getVideoType(), mp4Path, speed, looping);
                videoView.setVideoPath(mp4Path);
                videoView.setSpeed(speed);
                videoView.setLooping(looping);
                preparingListener.onVideoPreparing(this);
                return;
            }
        }

        String fileId = dataSource.getVideoFileId();
        EduLog.i(logTag, "视频playVideoType:%s, definition:%s, fileId:%s", getVideoType(), definition.getDefn(), fileId);

        if (isLocalTvkVideo()) {
            String path = dataSource.getLocalVideoPath();
            EduLog.d(logTag, "本地播放TVK, play fileId: %s, localPath: %s", fileId, path);
            if (!TextUtils.isEmpty(path)) {
                // The TVK path expands to the list of MP4 pieces to play in order. An empty result
                // is reported as file-not-found with -2501.
                String[] tvkPaths = TVKHelper.getTVKMp4Path(path);
                if (tvkPaths.length == 0) {
                    notifyError(-2501, "要播放的腾讯视频文件不存在");
                    EduLog.d(logTag, "本地播放TVK, 无法找到腾讯视频文件, 传入路径:%s", path);
                    return;
                }
                videoView.setVideoURIS(tvkPaths);
                videoView.setSpeed(speed);
                // Looping is not applied on this path, so TVK playback follows the view's default
                // looping.
                preparingListener.onVideoPreparing(this);
            } else {
                notifyError(-2501, "要播放的腾讯视频文件不存在");
                EduLog.d(logTag, "本地播放TVK, 传入路径为null");
            }
            return;
        }

        // A fresh id supersedes any pending online response from an earlier play().
        uniqueRequestId = generateUniqueId();
        if (!dataSource.isLocalVideo()) {
            // Online playback is asynchronous: the view gets its URL later from
            // PlayOnlineRunnable. Until then state stays Created.
            requestOnlinePlay();
        } else {
            String path = dataSource.getLocalVideoPath();
            EduLog.d(logTag, "本地播放, play fileId: %s, localPath: %s", fileId, path);
            if (!TextUtils.isEmpty(path)) {
                videoView.setVideoPath(path);
                videoView.setSpeed(speed);
                videoView.setLooping(looping);
                preparingListener.onVideoPreparing(this);
            } else {
                notifyError(-2501, "要播放文件不存在");
            }
        }
    }

    /**
     * Reuses the current view without rebuilding and needs one to exist. It sets Created state and
     * posts onPreparing, but does not mark Preparing and does not reset the accounting fields.
     */
    public void playLocal(String localPath) {
        if (videoView.isPlaying()) {
            return;
        }
        String fileId = dataSource.getVideoFileId();
        EduLog.i(logTag, "视频playVideoType:%s, definition:%s, fileId:%s", getVideoType(), definition.getDefn(), fileId);
        prepared = false;
        videoView.setVideoPath(localPath);
        videoView.setSpeed(speed);
        videoView.setLooping(looping);
        state = PlayerState.State_Created;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListeners.onPreparing();
            }
        });
    }

    /**
     * Stops and detaches the view and frees the assistor. The view reference is kept, so later
     * calls still see a non-null view.
     */
    @Override
    public void release() {
        if (videoView == null) {
            EduLog.e(logTag, "release but arm view is null");
            return;
        }
        EduLog.e(logTag, "release...");
        videoView.stopPlayback();
        clearListeners(videoView);
        if (playerAssistor != null) {
            TXCPlayerAdapter.destroyPlayerAssistor(playerAssistor);
            EduLog.d(logTag, "TXCPlayerAdapter destroy %s", playerAssistor);
            playerAssistor = null;
        }
    }

    /**
     * Starts the view only when it is prepared and not already Playing. It removes the overlay and
     * opens a new playing interval at now.
     */
    @Override
    public void resume() {
        EduLog.d(logTag, "Req视频resume," + state);
        if (videoView == null) {
            EduLog.e(logTag, "resume but arm view is null");
            return;
        }
        if (state == PlayerState.State_Playing || !prepared) {
            return;
        }
        removeCaptureImage();
        lastTickTime = System.currentTimeMillis();
        // Shares the timestamp with lastTickTime, so a seek-cost report without a prior seekTo
        // measures from this resume.
        seekStartTime = lastTickTime;
        videoView.start();
        state = PlayerState.State_Playing;
        stateListeners.onPlaying();
    }

    /**
     * Starts a seek whose completion is reported either by the accurate-seek info event or by
     * seekTimeoutTask after SEEK_TIMEOUT_MS.
     */
    @Override
    public void seekTo(long pos) {
        if (videoView == null){
            EduLog.e(logTag, "seekTo but arm view is null");
            return;
        }
        seekStartTime = System.currentTimeMillis();

        // The load that follows a seek is not counted as a stall.
        ignoreNextLoadingEnd = true;

        // The position is cast to int, which holds milliseconds up to 2,147,483,647.
        videoView.seekTo((int)pos);
        handler.postDelayed(seekTimeoutTask, SEEK_TIMEOUT_MS);
    }

    @Override
    public void pauseBuffing() {

    }

    @Override
    public void resumeBuffing() {

    }

    /**
     * Stored so every later view gets the same ratio. It is also applied at once to the current
     * view.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (videoView != null) {
            videoView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * A null source, or one with neither a file id nor a direct path, is ignored and leaves the
     * previous source in place. Otherwise prepared is cleared and the labels reset before any
     * stream list exists.
     */
    @Override
    public void setDataSource(SingleVodDataSource dataSource) {
        if (dataSource == null) {
            EduLog.e(logTag, "datasouce is null!");
            return;
        }

        if (TextUtils.isEmpty(dataSource.getVideoFileId()) && TextUtils.isEmpty(dataSource.getDirectPlayPath())) {
            EduLog.e(logTag, "play fileId and mp4path 为空!");
            return;
        }

        // The equality check keeps the suffix from piling up across repeated calls.
        if (logTag.equals("ARMQCloudVodPlayer")) {
            logTag += "_" + getVideoType();
        }

        this.dataSource = dataSource;
        prepared = false;
        // Defaults to three labels before the stream list is known. The inner assignment also sets
        // the playing label to SD.
        definitions = Arrays.asList(definition = VideoDefinitionInfo.SD,
                VideoDefinitionInfo.HD, VideoDefinitionInfo.SHD);
        // Only regular video players take the requested definition from the data source. Other
        // types keep SD.
        definition = getVideoType() == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_VIDEO
                ? VideoDefinitionInfo.getVideoDefinitionFrom(dataSource.getVideoDefinition()) : definition;
        EduLog.i(logTag, "setDataSource, %s", dataSource);
    }

    /**
     * Stored for later views as well. reCreate, PlayOnlineRunnable and the local and direct paths
     * in play() apply it.
     */
    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (null != videoView) {
            videoView.setLooping(looping);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (videoView == null) {
            return;
        }
        EduLog.i(logTag, "mARMVideoView setMute suc: " + mute);
        videoView.setMute(mute);
    }

    /**
     * Stored in the shared speed field so that rebuilt views, including those after a definition
     * change, keep the same ratio.
     */
    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        speed = speedRatio;
        if (null != videoView) {
            videoView.setSpeed(speed);
        }
    }

    @Override
    public void setVideoScale(int outwidth, int outheight, float sc) {

    }

    @Override
    public void setXYaxis(int r) {

    }

    /**
     * Synchronous snapshot. Any Error, including running out of memory, is logged and null is
     * returned.
     */
    public Bitmap snapshot(){
        if (videoView == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = videoView.snapshot();
        } catch (Error err){
            EduLog.e(logTag, "snapshot Error", err);

        }
        return bitmap;
    }

    /**
     * Closes the last playing interval, reports playing and buffering totals, and stops the view.
     * It then reports Paused, so a following pause() returns early.
     */
    @Override
    public void stop() {
        EduLog.d(logTag, "Req视频stop," + state);
        if (videoView == null){
            EduLog.e(logTag, "stop but arm view is null");
            return;
        }

        // Marks the player stopped, so an online result still in flight is dropped by
        // RecVideoResultCallback instead of loading into the view.
        stopped = true;
        long now = System.currentTimeMillis();
        // A stop while paused adds nothing, because pause() already counted that interval.
        long playTime = state == PlayerState.State_Paused ? 0 : now - lastTickTime;
        lastTickTime = now;
        EduLog.i(logTag, "stop, singlePlayingTime:%s", playTime);
        singlePlayingTime += playTime;
        IDataReportListener reportListener = VodDataReporter.getInstance().getDataReportListener();
        if (null != reportListener) {
            reportListener.onBufferingRate(dataSource, singlePlayingTime, bufferingTime);
            EduLog.i(logTag, "onBufferingRate, playingTime:%s, bufferintTime:%s", singlePlayingTime, bufferingTime);
        }

        videoView.stopPlayback();
        state = PlayerState.State_Paused;
        stateListeners.onPaused();
    }

}
