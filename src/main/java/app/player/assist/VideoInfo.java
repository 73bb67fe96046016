/*
 * Turns the media object of a getplayinfo v4 reply into the adapter's model objects: basic info,
 * streaming info, sprite images, key-frame descriptions and the stream type. Sections missing from
 * the reply leave their fields null, and a reply without media throws a JSONException that parse
 * swallows, leaving every field null. parseStreamingInfo runs once for the plain output and once
 * per DRM output, and each run replaces streamingInfo and type, so the last object entry in
 * drmOutput wins.
 */
package app.player.assist;

import android.text.TextUtils;

import com.tencent.txcplayeradapter.model.TXCImageSpriteInfo;
import com.tencent.txcplayeradapter.model.TXCKeyFrameDescInfo;
import com.tencent.txcplayeradapter.model.TXCStreamingInfo;
import com.tencent.txcplayeradapter.model.TXCSubStreamInfo;
import com.tencent.txcplayeradapter.model.TXCVideoBasicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo {

    // 视频基础信息
    public TXCVideoBasicInfo videoBasicInfo;

    // 转码后的视频播放地址信息
    public TXCStreamingInfo streamingInfo;

    // 雪碧图信息
    public TXCImageSpriteInfo imageSpriteInfo;

    //时域关联的关键信息
    public List<TXCKeyFrameDescInfo> keyFrameDescList;

    //文件类型
    public String type;


    /**
     * Reads the URL, and when drmToken is non-empty inserts "voddrm.token.<token>." before the
     * last path segment. For example, "a/b/c.m3u8" with token T becomes
     * "a/b/voddrm.token.T.c.m3u8", because lastIndexOf("c.m3u8") is 4. A null output returns early
     * without touching the existing fields.
     */
    public final void parseStreamingInfo(JSONObject output, String drmToken) {
        if (output == null) {
            return;
        }
        streamingInfo = new TXCStreamingInfo();
        String url;
        if (!TextUtils.isEmpty(drmToken)) {
            url = output.optString("url");
            if (url != null) {
                String[] split = url.split("/");
                if (split.length > 0) {
                    int updateIndex = url.lastIndexOf(split[split.length - 1]);
                    url = url.substring(0, updateIndex) + "voddrm.token." + drmToken + "." + url.substring(updateIndex);
                }
            }
        } else {
            url = output.optString("url");
        }
        streamingInfo.a = url;

        // Overwritten on every call, so it ends up holding the type of the last output parsed.
        type = output.optString("type");

        JSONArray subStreams = output.optJSONArray("subStreams");
        if (subStreams != null && subStreams.length() > 0) {
            // The list is created only when subStreams has entries; otherwise field b stays as the
            // new TXCStreamingInfo left it.
            streamingInfo.b = new ArrayList<>();
            for (int i = 0; i < subStreams.length(); i++) {
                JSONObject obj = subStreams.optJSONObject(i);
                TXCSubStreamInfo info = new TXCSubStreamInfo();
                info.b = obj.optInt("width");
                info.c = obj.optInt("height");
                info.d = obj.optString("resolutionName");
                info.a = obj.optString("type");
                streamingInfo.b.add(info);
            }
        }
    }

    public void parse(JSONObject body) {
        try {
            // getJSONObject throws when media is absent; the catch below then leaves every field
            // unset.
            JSONObject media = body.getJSONObject("media");
            if (media != null) {

                //basicInfo
                JSONObject basicInfo = media.optJSONObject("basicInfo");
                if (basicInfo != null) {
                    videoBasicInfo = new TXCVideoBasicInfo();
                    videoBasicInfo.a = basicInfo.optString("name");
                    // optDouble yields NaN when duration is missing, and the cast keeps it NaN.
                    videoBasicInfo.b = (float) basicInfo.optDouble("duration");
                    videoBasicInfo.c = basicInfo.optString("description");
                    videoBasicInfo.d = basicInfo.optString("coverUrl");
                }

                //streamingInfo
                JSONObject streamingInfo = media.optJSONObject("streamingInfo");
                if (streamingInfo != null) {
                    JSONObject plainOutput = streamingInfo.optJSONObject("plainOutput");
                    if (plainOutput != null) {
                        // The empty token leaves the plain URL unchanged, and any DRM output
                        // parsed next replaces this result.
                        parseStreamingInfo(plainOutput, "");
                    }

                    JSONArray drmOutputs = streamingInfo.optJSONArray("drmOutput");
                    if (drmOutputs != null && drmOutputs.length() > 0) {
                        for (int i = 0; i < drmOutputs.length(); i++) {
                            JSONObject drmOutput = drmOutputs.optJSONObject(i);
                            // The token comes from the parent streamingInfo object, so every DRM
                            // entry gets the same token.
                            String drmToken = streamingInfo.optString("drmToken");
                            parseStreamingInfo(drmOutput, drmToken);
                        }
                    }
                }

                //imageSpriteInfo
                JSONObject imageSpriteInfo = media.optJSONObject("imageSpriteInfo");
                if (imageSpriteInfo != null) {
                    this.imageSpriteInfo = new TXCImageSpriteInfo();
                    this.imageSpriteInfo.b = imageSpriteInfo.optString("webVttUrl");
                    JSONArray imageUrls = imageSpriteInfo.optJSONArray("imageUrls");
                    if (imageUrls != null && imageUrls.length() > 0) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < imageUrls.length(); i++) {
                            urls.add(imageUrls.optString(i));
                        }
                        this.imageSpriteInfo.a = urls;
                    }
                }

                //keyFrameDescInfo
                JSONObject keyFrameDescInfo = media.optJSONObject("keyFrameDescInfo");
                if (keyFrameDescInfo != null) {
                    parseKeyFrameDescInfo(keyFrameDescInfo);
                }
            }
        } catch (JSONException e) {
            //do nothing
        }
    }

    /**
     * Creates the list before reading entries, so a section with no keyFrameDescList yields an
     * empty list rather than null; a missing timeOffset reads as 0 and a missing content as an
     * empty string.
     */
    public final void parseKeyFrameDescInfo(JSONObject descInfo) {
        if (descInfo == null) {
            return;
        }
        keyFrameDescList = new ArrayList<>();
        JSONArray descList = descInfo.optJSONArray("keyFrameDescList");
        if (descList != null && descList.length() > 0) {
            for (int i = 0; i < descList.length(); i++) {
                JSONObject json = descList.optJSONObject(i);
                TXCKeyFrameDescInfo frame = new TXCKeyFrameDescInfo();
                frame.a = json.optLong("timeOffset");
                frame.b = json.optString("content");
                keyFrameDescList.add(frame);
            }
        }
    }
}
