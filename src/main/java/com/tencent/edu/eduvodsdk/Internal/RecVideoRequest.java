/*
 * Loads playback data for recorded videos through a chain of asynchronous steps. getRecVideo
 * checks its input and calls the registered protocol with a DescribeCallback, which creates a
 * player assistor and requests video info. PlayerInfoCallback then calls fetchBitrateList, which
 * downloads the master playlist over HTTP, parses its quality entries into the RecVideoInfo and
 * reports success together with the live assistor. getRecVideos makes one batch protocol call and
 * has no later stages. Each instance keeps an ordered list of step timings that the describe steps
 * append to.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.eduvodsdk.okhttp.DnsOkHttpClient;
import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 录播信息加载类：负责录播点播基本信息DK、PSign、BitrateInfos或Bitrate等的信息的获取
 */
public class RecVideoRequest {
    private static final String TAG = "RecVideoRequest";

    /**
     * Copied once from InternalApplication in the constructor; if it is null, both public requests
     * fail at once.
     */
    private RecVideoProtocol recVideoProtocol = null; //获取录播信息协议
    /**
     * The list is never cleared between requests, so reusing one instance accumulates timings from
     * every call.
     */
    private ArrayList<TimeCostItem> timeCostItems = null; //按顺序记录请求的时间信息

    public interface IGetPatchRecVideoResultCallback {
        void onFail(int errCode, String errMsg);

        void onSuccess(PatchRecVideoInfo videoInfo);
    }

    public interface IGetSingleRecVideoResultCallback {
        /**
         * 获取录播播放码流地址成功回调
         *
         * @param recVideoInfo 视频信息，含各清晰度的视频地址
         * @param dk           调用 getRecVideo 时传入的 dk
         * @param assistor     播放辅助类
         */
        void onSuccess(RecVideoInfo recVideoInfo, String dk, ITXCPlayerAssistor assistor);

        /**
         * 获取录播播放码流地址失败回调
         */
        void onFail(int errCode, String errMsg);
    }

    public RecVideoRequest() {
        recVideoProtocol = InternalApplication.get().getRecVideoProtocol();
        timeCostItems = new ArrayList<>();
    }

    /**
     * Records one finished step under the event type's strType name, with the cache flag false;
     * the times are uptime milliseconds supplied by the callers.
     */
    final void addTimeCostItem(RecVideoEventType recVideoEventType, long startTime, long costTime) {
        TimeCostItem timeCostItem = new TimeCostItem(recVideoEventType.strType, startTime, costTime, false);
        timeCostItems.add(timeCostItem);
    }

    /**
     * OkHttp runs the enqueue callbacks on its own background thread, so the result callback is
     * invoked off the calling thread. Each failure destroys the assistor before reporting; on
     * success the assistor goes to the caller, who then owns it.
     */
    final void fetchBitrateList(String videoUrl, final RecVideoInfo videoInfo, final String dk,
                                final ITXCPlayerAssistor assistor, final IGetSingleRecVideoResultCallback callback) {
        Request request = new Request.Builder().url(videoUrl).build();
        DnsOkHttpClient.getDNSClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EduLog.e(TAG, "getVideoPlayList fail message : " + e.getMessage());

                TXCPlayerAdapter.destroyPlayerAssistor(assistor);
                EduLog.d(TAG, "TXCPlayerAdapter destroy %s", assistor);

                callback.onFail(-1, "getVideoPlayList fail message : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    TXCPlayerAdapter.destroyPlayerAssistor(assistor);
                    EduLog.d(TAG, "TXCPlayerAdapter destroy %s", assistor);

                    EduLog.e(TAG, "getVideoPlayList onResponse fail code :" + response.code());
                    callback.onFail(-1, "getVideoPlayList onResponse fail code :" + response.code());
                    // The response is closed here because its body is never read on this path.
                    response.close();
                    return;
                }

                //接收到的m3u8列表
                String m3u8Str = response.body().string();
                EduLog.d(TAG, "getVideoPlayList m3u8 :" + m3u8Str);

                // The base path keeps everything up to and including the last slash, so
                // x/y/list.m3u8 gives x/y/; with no slash, offset is -1 and the base is empty.
                int offset = assistor.getStreamingInfo().a.lastIndexOf("/");
                String videoPath = assistor.getStreamingInfo().a.substring(0, offset + 1);

                List<BitrateInfo> items = new ArrayList();
                //解析出所有清晰度信息
                BufferedReader bufferedReader = new BufferedReader(new StringReader(m3u8Str));
                String line;
                BitrateInfo bitrateInfo = null;
                // Reading stops at the end of input or at the first empty line, whichever comes
                // first.
                while (!TextUtils.isEmpty((line = bufferedReader.readLine()))) {
                    if (line.startsWith("#")) {
                        //清晰度信息行,形如：#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1258,RESOLUTION=848x480
                        //BANDWIDTH为码率，RESOLUTION为视频分辨率
                        String[] ss = line.split(":");
                        // Tag lines without a colon, such as a bare #EXTM3U, carry no attributes
                        // and are skipped.
                        if (ss.length < 2) {
                            continue;
                        }

                        // For the sample line, the text after the first colon splits into
                        // PROGRAM-ID=1, BANDWIDTH=1258 and RESOLUTION=848x480; only the text
                        // between the first and second colon is used.
                        String[] infos = ss[1].split(",");
                        for (String info : infos) {
                            String[] keyValues = info.split("=");
                            if (keyValues.length < 2) {
                                continue;
                            }

                            String key = keyValues[0];
                            if (key.equalsIgnoreCase("bandwidth")) {
                                // Each BANDWIDTH starts a new entry, so a RESOLUTION applies only
                                // to the entry created by the latest BANDWIDTH.
                                bitrateInfo = new BitrateInfo();
                                bitrateInfo.setBitrate(Integer.parseInt(keyValues[1]));
                            } else if (key.equalsIgnoreCase("resolution")) {
                                String[] pt = keyValues[1].split("x");
                                if (pt.length < 2) {
                                    continue;
                                }
                                if (bitrateInfo != null) {
                                    bitrateInfo.setWidth(Integer.parseInt(pt[0]));
                                    bitrateInfo.setHeight(Integer.parseInt(pt[1]));
                                    // The index is items.size() at this moment, so the first entry
                                    // added gets 0, the next gets 1, and so on.
                                    bitrateInfo.setIndex(items.size());
                                }
                            }
                        }
                    } else {
                        //具体播放地址
                        String url = videoPath + line;
                        if (bitrateInfo != null) {
                            bitrateInfo.setVideoUrl(url);
                            // An entry whose index is still -1, meaning no resolution was read for
                            // it, is dropped even though its URL was set.
                            if (bitrateInfo.getIndex() != -1) {
                                items.add(bitrateInfo);
                            }
                        }
                    }
                }
                EduLog.d(TAG, "playEncryptRequestWithFileId parse success items size " + items.size());
                // The list is stored even when it is empty, and success is reported whatever its
                // size.
                videoInfo.setBitrateInfos(items);
                bufferedReader.close();
                callback.onSuccess(videoInfo, dk, assistor);
            }
        });
    }

    /**
     * A null or empty file id, or a missing protocol, is rejected synchronously with onFail(-1) on
     * the caller's thread, before any asynchronous work starts.
     */
    public void getRecVideo(String fileId, final String dk, final IGetSingleRecVideoResultCallback callback) {
        if (TextUtils.isEmpty(fileId)) {
            EduLog.e(TAG, "getSingleRecVideo Illegal parameter");
            callback.onFail(-1, "getSingleRecVideo Illegal parameter");
            return;
        }

        if (recVideoProtocol == null) {
            EduLog.e(TAG, "getSingleRecVideo mRecVideoProtocol == null");
            callback.onFail(-1, "getSingleRecVideo mRecVideoProtocol == null");
            return;
        }

        // Taken before the protocol call, so the recorded describe cost covers the whole round
        // trip.
        final long startTime = SystemClock.uptimeMillis();
        recVideoProtocol.getSingleRecVideo(fileId, new DescribeCallback(this, callback, startTime, fileId, dk));
    }

    /**
     * Batch variant: only the protocol call is made, with no assistor or playlist stages.
     */
    public void getRecVideos(List<Long> fileIdList, final IGetPatchRecVideoResultCallback callback) {
        if (fileIdList == null || fileIdList.size() == 0) {
            EduLog.e(TAG, "getPatchRecVideo Illegal parameter");
            callback.onFail(-1, "getPatchRecVideo Illegal parameter");
            return;
        }

        if (recVideoProtocol == null) {
            EduLog.e(TAG, "getRecVideos mRecVideoProtocol == null");
            callback.onFail(-1, "getRecVideos mRecVideoProtocol == null");
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        recVideoProtocol.getPatchRecVideo(fileIdList, new RecVideoProtocol.IGetPatchRecVideoCallback() {
            @Override
            public void onComplete(int errorCode, String errMsg, PatchRecVideoInfo videoInfo) {
                if (errorCode == 0 && videoInfo != null) {
                    // 记录录播信息获取耗时
                    long endTime = SystemClock.uptimeMillis();
                    addTimeCostItem(RecVideoEventType.GetPatchDescribeRecVideo, startTime, endTime - startTime);

                    callback.onSuccess(videoInfo);
                    EduLog.i(TAG, "getRecVideos success");
                    return;
                }
                EduLog.i(TAG, "getRecVideos fail code:" + errorCode + ",msg:" + errMsg);
                // Unlike the single-video path, this forwards the protocol's own error code.
                callback.onFail(errorCode, errMsg);
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so callers see entries appended later.
     */
    public List<TimeCostItem> getTimeCostItems() {
        return this.timeCostItems;
    }
}
