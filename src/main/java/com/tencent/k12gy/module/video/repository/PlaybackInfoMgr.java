/*
 * Turns a protobuf playback response into a PlaybackBody, sorting each record into a list
 * according to its msg_type. parsePlayback parses the bytes, copies the exam infos, offset and
 * hide flag, and converts every record with convertPlaybackInfo. That method Base64-decodes the
 * chat payload into a MsgEntry and each other payload into raw bytes. getPlayback returns the
 * whole body. The two getMsgEntryList overloads pull the chat MsgEntry objects out of either raw
 * bytes or an existing list. The singleton holds no parsed data, so every call parses from
 * scratch.
 */
package com.tencent.k12gy.module.video.repository;

import android.util.Base64;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackInfoMgr {
    public static final String TAG = "PlaybackInfoMgr";

    public static class PlaybackInfo {
        /**
         * msgEntry is the first entry of the decoded chat MsgBody. It stays null when there is no
         * entry or the chat bytes fail to parse, and in that case the byte arrays stay null too.
         */
        public int uinType;
        public int msgType;
        public int relativeTimestamp;
        public PbCoursePushMsg.MsgEntry msgEntry;
        public byte[] examBytes;
        public byte[] voteBytes;
        public byte[] redBytes;
        public byte[] couponBytes;
        public byte[] roomBytes;
        public byte[] recommendBytes;
        public byte[] projectTaskBytes;
        public byte[] praiseBytes;
        public byte[] introduceBytes;
        public byte[] flowerBytes;
    }

    public static class RedPacketUserCredit {
        /**
         * A plain pair whose two fields both default to 0; toString prints both of them.
         */
        public long uin = 0;
        public long credit = 0;

        @Override
        public String toString() {
            return "RedPacketUserCredit{" +
                    "credit=" + credit +
                    ", uin=" + uin +
                    '}';
        }
    }

    // 回放整合数据，包括聊天，点赞，快问快答，红包等所有
    public static class PlaybackBody {
        /**
         * offset comes from uint32_offset. hideChatView is true only when hide_chat_view equals
         * exactly 1.
         */
        public int offset;
        public boolean hideChatView;
        /**
         * Each list holds records of one msgType: chatInfos holds type 1, examPlaybackInfos holds
         * types 3 and 15, and each typeN list holds type N. All lists stay null when the response
         * bytes fail to parse.
         */
        public List<PlaybackInfo> chatInfos;
        public List<PlaybackInfo> type2Infos;
        public List<PbPlaybackInfo.ExamInfo> examInfos;
        public List<PlaybackInfo> examPlaybackInfos;
        public List<PlaybackInfo> type4Infos;
        public List<PlaybackInfo> type6Infos;
        public List<PlaybackInfo> type10Infos;
        public List<PlaybackInfo> type9Infos;
        public List<PlaybackInfo> type11Infos;
        public List<PlaybackInfo> type12Infos;
        public List<PlaybackInfo> type13Infos;
        public List<PlaybackInfo> type14Infos;
    }

    /**
     * The field is volatile so that, with the double-checked lock in getInstance, other threads
     * never see an instance that is only partly built.
     */
    private volatile static PlaybackInfoMgr instance;

    public static PlaybackInfoMgr getInstance() {
        if (instance == null) {
            synchronized (PlaybackInfoMgr.class) {
                if (instance == null) {
                    instance = new PlaybackInfoMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns a list and never null. A null input or a response that failed to parse gives
     * an empty list.
     */
    public List<PbCoursePushMsg.MsgEntry> getMsgEntryList(byte[] byteArray) {
        List<PbCoursePushMsg.MsgEntry> msgEntryList = new ArrayList<>();

        PlaybackBody body = parsePlayback(byteArray);
        if (body == null) {
            return msgEntryList;
        }
        if (body.chatInfos == null) {
            return msgEntryList;
        }
        for (PlaybackInfo playbackInfo : body.chatInfos) {
            if (playbackInfo.msgEntry == null) {
                continue;
            }
            msgEntryList.add(playbackInfo.msgEntry);
        }
        return msgEntryList;
    }

    /**
     * Records whose msgEntry is null are skipped, so the result can be shorter than infos.
     */
    public List<PbCoursePushMsg.MsgEntry> getMsgEntryList(List<PlaybackInfo> infos) {
        List<PbCoursePushMsg.MsgEntry> entries = new ArrayList<>();
        if (infos == null || infos.size() == 0) {
            LogUtil.logD(TAG, "getMsgEntryList data is null");
            return entries;
        }
        for (PlaybackInfo playbackInfo : infos) {
            if (playbackInfo.msgEntry == null) {
                continue;
            }
            entries.add(playbackInfo.msgEntry);
        }
        return entries;
    }

    /**
     * Returns null only for a null input. If the bytes fail to parse, it returns a body whose
     * lists are all null and whose offset is 0.
     */
    public PlaybackBody getPlayback(byte[] byteArray) {
        return parsePlayback(byteArray);
    }

    private PlaybackInfo convertPlaybackInfo(PbPlaybackInfo.PlaybackInfo playbackInfo) {
        PlaybackInfo info = new PlaybackInfo();
        info.uinType = playbackInfo.uin_type.get();
        info.msgType = playbackInfo.msg_type.get();
        info.relativeTimestamp = playbackInfo.relative_timestamp.get();

        PbCoursePushMsg.MsgBody msgBody = new PbCoursePushMsg.MsgBody();
        // Flag 0 is Base64.DEFAULT. Base64.decode throws IllegalArgumentException on malformed
        // input, and neither this method nor parsePlayback catches it, so every payload field has
        // to be valid Base64.
        byte[] bytesChat = Base64.decode(playbackInfo.bytes_chat.get().toByteArray(), 0);
        try {
            msgBody.mergeFrom(bytesChat);
            // Only the first entry is kept. A MsgBody with three entries gives entry 0, and the
            // other two are dropped.
            if (msgBody.rpt_msg_entry.size() > 0) {
                info.msgEntry = msgBody.rpt_msg_entry.get(0);
            }

            // If mergeFrom throws, none of these decodes run and every byte field stays null.
            // uinType, msgType and relativeTimestamp are already set by then, so the record is
            // still sorted into a list.
            info.examBytes = Base64.decode(playbackInfo.bytes_exam.get().toByteArray(), 0);
            info.voteBytes = Base64.decode(playbackInfo.bytes_vote.get().toByteArray(), 0);
            info.redBytes = Base64.decode(playbackInfo.bytes_red.get().toByteArray(), 0);
            info.couponBytes = Base64.decode(playbackInfo.bytes_coupon.get().toByteArray(), 0);
            info.roomBytes = Base64.decode(playbackInfo.bytes_room.get().toByteArray(), 0);
            info.recommendBytes = Base64.decode(playbackInfo.bytes_recommend.get().toByteArray(), 0);
            info.projectTaskBytes = Base64.decode(playbackInfo.bytes_project_task.get().toByteArray(), 0);
            info.praiseBytes = Base64.decode(playbackInfo.bytes_praise.get().toByteArray(), 0);
            info.introduceBytes = Base64.decode(playbackInfo.bytes_introduce.get().toByteArray(), 0);
            info.flowerBytes = Base64.decode(playbackInfo.bytes_flower.get().toByteArray(), 0);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError while decoding is logged, and the partly filled info is returned
            // instead of the error propagating.
            EduLog.e(TAG, "OOM", error);
        }
        return info;
    }

    private PlaybackBody parsePlayback(byte[] data) {
        if (data == null) {
            LogUtil.logD(TAG, "parsePlayback data is null");
            return null;
        }

        PlaybackBody playbackBody = new PlaybackBody();
        PbPlaybackInfo.PlaybackRspBody playbackRspBody = new PbPlaybackInfo.PlaybackRspBody();
        try {
            playbackRspBody.mergeFrom(data);

            playbackBody.examInfos = playbackRspBody.rpt_exam_infos.get();

            // chatInfos is a CopyOnWriteArrayList, unlike the other lists. Its iterators work on a
            // snapshot and don't throw ConcurrentModificationException if the list is changed
            // while being iterated.
            playbackBody.chatInfos = new CopyOnWriteArrayList<>();
            playbackBody.type2Infos = new ArrayList<>();
            playbackBody.examPlaybackInfos = new ArrayList<>();
            playbackBody.type4Infos = new ArrayList<>();
            playbackBody.type6Infos = new ArrayList<>();
            playbackBody.type10Infos = new ArrayList<>();
            playbackBody.type9Infos = new ArrayList<>();
            playbackBody.type11Infos = new ArrayList<>();
            playbackBody.type12Infos = new ArrayList<>();
            playbackBody.type13Infos = new ArrayList<>();
            playbackBody.type14Infos = new ArrayList<>();

            playbackBody.offset = playbackRspBody.uint32_offset.get();
            playbackBody.hideChatView = playbackRspBody.hide_chat_view.get() == 1;
            LogUtil.logD(TAG, "offset is %d, playbackinfo.size is %d", playbackBody.offset, playbackRspBody.rpt_playback_infos.size());

            boolean isTooLarge = false;
            // The cap applies only when there are more than 5000 records. With the post-increment
            // in the check below, records 1 through 5001 are kept, and the loop stops on record
            // 5002, which has already been converted by then.
            if (playbackRspBody.rpt_playback_infos.get().size() > 5000) {
                isTooLarge = true;
            }

            int count = 0;
            for (PbPlaybackInfo.PlaybackInfo playbackInfo : playbackRspBody.rpt_playback_infos.get()) {
                PlaybackInfo info = convertPlaybackInfo(playbackInfo);
                if (isTooLarge && count++ > 5000) {
                    break;
                }

                // Records whose msgType isn't listed here, such as 5, 7 or 8, are converted and
                // then dropped.
                if (info.msgType == 1) {
                    playbackBody.chatInfos.add(info);
                } else if (info.msgType == 2) {
                    playbackBody.type2Infos.add(info);
                } else if (info.msgType == 3 || info.msgType == 15) {
                    playbackBody.examPlaybackInfos.add(info);
                } else if (info.msgType == 4) {
                    playbackBody.type4Infos.add(info);
                } else if (info.msgType == 6) {
                    playbackBody.type6Infos.add(info);
                } else if (info.msgType == 9) {
                    playbackBody.type9Infos.add(info);
                } else if (info.msgType == 10) {
                    playbackBody.type10Infos.add(info);
                } else if (info.msgType == 11) {
                    playbackBody.type11Infos.add(info);
                } else if (info.msgType == 12) {
                    playbackBody.type12Infos.add(info);
                } else if (info.msgType == 13) {
                    playbackBody.type13Infos.add(info);
                } else if (info.msgType == 14) {
                    playbackBody.type14Infos.add(info);
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            LogUtil.logD(TAG, "playback chatinfolist is null");
        }
        // chatInfos is null here only when mergeFrom failed before the lists were created.
        if (playbackBody.chatInfos != null) {
            LogUtil.logD(TAG, "playback chatinfolist.size is %d", playbackBody.chatInfos.size());
        }
        return playbackBody;
    }
}
