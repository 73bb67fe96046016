/*
 * Connects log-upload features to a message channel using protocol-buffer payloads. setTinyChannel
 * stores the channel and registers a listener whose onPush parses upload pushes for the push
 * callback. reqUploadUrl sends a presign request and parses the reply, and logStateReport sends a
 * state report. Both report -1001 when no channel is set. Parse failures are reported as -1002 for
 * the presign reply and -1003 for a push.
 */
package com.tencent.tinylogPb;

import android.text.TextUtils;

import com.tencent.tiny.ITinyChannel;
import com.tencent.tiny.TinyChannel;
import com.tencent.tiny.TinyReqListener;
import com.tencent.tiny.push.TinyPushMessages;
import com.tencent.tiny.push.TinyRequest;

import java.text.SimpleDateFormat;
import java.util.Map;

public class TinylogPb implements ITinylogPb {
    private static final String TAG = "TinylogPb";

    /**
     * These route names serve as the channel URL when matching pushes and sending requests.
     */
    public static final String UPLOAD_URL = "tiny.log.upload";
    public static final String PRESIGN_URL_REQUEST = "tiny.log.getPresignUrl";
    public static final String STATE_REPORT_URL = "tiny.log.stateReport";

    private static final String DATE_PATTERN = "yyyy_MM_dd_HH_mm_ss";

    ITinyChannel tinyChannel;
    ITinylogPushCallback pushCallback;

    /**
     * Only onPush acts; the other channel events are ignored.
     */
    private TinyChannel.TinyListener tinyListener = new TinyChannel.TinyListener() {
        @Override
        public void onOpen() {
        }

        @Override
        public void onMessage(long seq, String url, byte[] rspData) {

        }

        @Override
        public void onError(long seq, String url, int returnCode, int errCode, String errMsg, byte[] bizData) {

        }

        @Override
        public void onPush(TinyPushMessages tinyPushMessages) {
            for (TinyRequest req : tinyPushMessages.pushMsgList) {
                // Push messages for other routes are skipped without any callback.
                if (TextUtils.equals(req.url, UPLOAD_URL)) {
                    try {

                        PbTinylog.LogPush logPush = PbTinylog.LogPush.parseFrom(req.bizBuf);

                        // The field is read once into a local, so a concurrent
                        // setTinylogPushCallback cannot change it between the null check and the
                        // call.
                        ITinylogPushCallback iTinylogPushCallback = pushCallback;
                        if(iTinylogPushCallback != null){
                            iTinylogPushCallback.onReceive(logPush);
                        }
                    } catch (Exception e) {
                        // A failed parse is reported with code -1003 and the exception message.
                        ITinylogPushCallback iTinylogPushCallback = pushCallback;
                        if(iTinylogPushCallback != null){
                            iTinylogPushCallback.onReceiveError(-1003,"Tinylog Push parse error, " + e.getMessage());
                        }
                    }
                }
            }
        }

        @Override
        public void onKickOut(int i, String msg) {

        }

        @Override
        public void onClose() {

        }
    };

    /**
     * 获取上传文件的 key
     */
    public static String getkey(String appKey, String deviceId) {
        //{appKey}/android/{deviceId}/{yyyy_MM_dd_HH_mm_ss}_tinylog.zip
        StringBuffer keyBuf = new StringBuffer();
        // Produces "<appKey>/android/<deviceId>/<local time to the second>_tinylog.zip", so two
        // calls within the same second give the same key. A new SimpleDateFormat is created on
        // every call rather than sharing one instance.
        keyBuf.append(appKey)
                .append("/android/")
                .append(deviceId).append("/")
                .append(new SimpleDateFormat(DATE_PATTERN).format(System.currentTimeMillis()))
                .append("_tinylog.zip");
        return keyBuf.toString();
    }

    @Override
    public void logStateReport(PbTinylog.LogStateReportReq logStateReportReq, ILogStateReportCallback callback) {

        // Read once into a local so the null check and the send use the same channel.
        ITinyChannel iTinyChannel = tinyChannel;

        if(iTinyChannel == null){
            if (callback != null) {
                callback.onError(-1001,"mTinyChannel == null");
            }
            return;
        }

        // Success is reported without reading the response body. Errors forward the channel's
        // errCode and errMsg; returnCode is not passed on.
        iTinyChannel.sendMsg(
                STATE_REPORT_URL,
                "",
                logStateReportReq.toByteArray(),
                new TinyReqListener() {
                    @Override
                    public void onMessage(long seq, String url, byte[] reqData, byte[] rspData) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(long seq, String url, int returnCode, int errCode, String errMsg, byte[] reqData, byte[] bizBuf) {
                        if (callback != null) {
                            callback.onError(errCode, errMsg);
                        }
                    }
                });

    }

    /**
     * 用 key 和标签构造 PresignUrlReq 并请求上传地址
     */
    public void reqUploadUrl (String appKey, Map<String, String> tagMap, ITinylogCallback callback){

        // The appKey becomes the request key, and each map entry becomes one Tag with the entry's
        // key as name and value as value.
        PbTinylog.PresignUrlReq.Builder reqBuilder = PbTinylog.PresignUrlReq.newBuilder();
        reqBuilder.setKey(appKey);

        // A null map sends a request with no tags.
        if (tagMap != null) {
            for (Map.Entry<String, String> entry: tagMap.entrySet()){

                String tagKey = entry.getKey();
                String tagValue = entry.getValue();

                reqBuilder.addTags(
                        PbTinylog.Tag.newBuilder()
                                .setName(tagKey)
                                .setValue(tagValue)
                                .build()
                );
            }
        }

        PbTinylog.PresignUrlReq presignUrlReq = reqBuilder.build();

        reqUploadUrl(presignUrlReq,callback);
    }

    @Override
    public void setTinyChannel(ITinyChannel tinyChannel) {
        this.tinyChannel = tinyChannel;
        // The listener is added to each newly set channel, and this class never removes it from an
        // earlier one.
        if (this.tinyChannel != null) {
            this.tinyChannel.addEventListener(tinyListener);
        }
    }

    @Override
    public void setTinylogPushCallback(ITinylogPushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    @Override
    public void reqUploadUrl(PbTinylog.PresignUrlReq presignUrlReq, ITinylogCallback callback) {

        ITinyChannel iTinyChannel = tinyChannel;

        // Without a channel, nothing is sent and the callback gets -1001 at once.
        if(iTinyChannel == null){
            if (callback != null) {
                callback.onError(-1001,"mTinyChannel == null");
            }
            return;
        }

        iTinyChannel.sendMsg(
                TinylogPb.PRESIGN_URL_REQUEST,
                "",
                presignUrlReq.toByteArray(),
                new TinyReqListener() {
                    @Override
                    public void onMessage(long seq, String url, byte[] reqData, byte[] rspData) {

                        try {
                            // Called on whatever thread the channel delivers responses on. A
                            // response that fails to parse is reported as -1002 instead of
                            // onSuccess.
                            PbTinylog.PresignUrlRsp presignUrlRsp = PbTinylog.PresignUrlRsp.parseFrom(rspData);

                            ITinylogCallback iTinylogCallback = callback;
                            if(iTinylogCallback != null){
                                iTinylogCallback.onSuccess(presignUrlRsp);
                            }
                        } catch (Exception e) {
                            ITinylogCallback iTinylogCallback = callback;
                            if(iTinylogCallback != null){
                                iTinylogCallback.onError(-1002,"pb反序列化出错:" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(long seq, String url, int returnCode, int errCode, String errMsg, byte[] reqData, byte[] errBuf) {

                        if(callback != null){
                            callback.onError(errCode,errMsg);
                        }
                    }
                }
        );

    }
}
