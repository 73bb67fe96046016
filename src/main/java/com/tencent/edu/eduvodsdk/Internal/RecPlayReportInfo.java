/*
 * Collects timing data for one playback and turns it into a JSON report string. Callers set the
 * file id, the template id, both lists of TimeCostItem and the play-start and first-frame times,
 * then call getReportStr. That method puts a computed first-frame item ahead of the request items
 * and the native items.
 */
package com.tencent.edu.eduvodsdk.Internal;

import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录播上报信息类
 */

public class RecPlayReportInfo {
    private static final String TAG = "RecPlayReportInfo";

    private String fileId;
    private int templateId;
    private List<TimeCostItem> reqTimeCostItems;
    private List<TimeCostItem> nativeTimeCostItems;
    private long playStartTime;
    private long recvFirstFrameTime;

    public String getReportStr() {
        // Both lists must be set first; if either is missing the result is null rather than a
        // partial report.
        if (reqTimeCostItems == null || nativeTimeCostItems == null) {
            return null;
        }

        // Both times come from setters with no unit check, so they must come from the same clock;
        // for example, a start of 1000 and a first frame at 1800 give 800.
        long firstFrameTotalTimeCost = recvFirstFrameTime - playStartTime;

        List<TimeCostItem> items = new ArrayList<TimeCostItem>();
        TimeCostItem firstFrameCostItem = new TimeCostItem("firstFrameTotalCost", playStartTime, firstFrameTotalTimeCost, false);
        items.add(firstFrameCostItem);
        items.addAll(reqTimeCostItems);
        items.addAll(nativeTimeCostItems);

        if (items.size() < 1) {
            return null;
        }
        // A fresh random UUID is made on each call, so two calls on the same data produce
        // different report ids.
        String uuid = UUID.randomUUID().toString();
        JSONObject itemJsonObj = new JSONObject();
        try {
            itemJsonObj.put("uuid", uuid);
            itemJsonObj.put("fileId", fileId);
            itemJsonObj.put("templateId", templateId);

            JSONArray itemsJsonArray = new JSONArray();
            for (TimeCostItem item : items) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventName", item.getEventName());
                jsonObject.put("startTime", item.getStartUnixTime());
                jsonObject.put("costTime", item.getCostTimeMs());
                // The boolean is encoded as 1 or 0.
                jsonObject.put("cache", item.isCache() ? 1 : 0);
                itemsJsonArray.put(jsonObject);
            }
            itemJsonObj.put("item", itemsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            EduLog.d(TAG, "mergeTimeCostItems json Error");
        }

        return itemJsonObj.toString();
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setNativeTimeCostItem(List<TimeCostItem> nativeTimeCostItem) {
        this.nativeTimeCostItems = nativeTimeCostItem;
    }

    public void setPlayStartTime(long playStartCpuTime) {
        this.playStartTime = playStartCpuTime;
    }

    public void setRecvFirstFrameTime(long recvFirstFrameTime) {
        this.recvFirstFrameTime = recvFirstFrameTime;
    }

    public void setReqTimeCostItem(List<TimeCostItem> reqTimeCostItem) {
        this.reqTimeCostItems = reqTimeCostItem;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
