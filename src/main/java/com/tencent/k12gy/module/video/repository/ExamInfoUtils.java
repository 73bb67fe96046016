/*
 * Decodes a protobuf exam push payload into an ExamInfo. getExamInfo parses the bytes into a
 * SubCmd0x2ExamInfo, reads sub_cmd, and copies fields from the sub-message whose name matches that
 * value (1, 2 or 3). For sub_cmd 1 it then calls patchLimitTime, which writes duration into the
 * JSON in extData as "limit_time". Every failure path returns null rather than throwing.
 */
package com.tencent.k12gy.module.video.repository;

import com.tencent.pbexercisepush.PbExercisePush;

import org.json.JSONObject;

public class ExamInfoUtils {
    private static final String TAG = "ExamInfoUtils";

    /**
     * Copies duration into "limit_time" at the top level of the JSON in extData and inside its
     * "online_practice" object. If extData is not valid JSON or has no "online_practice", the exception
     * is swallowed and extData stays unchanged, because extData is only reassigned at the end.
     */
    private static void patchLimitTime(ExamInfo examInfo) {
        try {
            JSONObject jsonObject = new JSONObject(examInfo.extData);
            // For example, with duration 300 the JSON ends up with "limit_time":300 both at the
            // top level and inside "online_practice".
            jsonObject.put("limit_time", examInfo.duration);

            // getJSONObject throws when the key is missing or its value isn't an object. That
            // happens before extData is reassigned, so the top-level put made just before it is
            // lost as well.
            JSONObject temObject = jsonObject.getJSONObject("online_practice");
            temObject.put("limit_time", examInfo.duration);

            examInfo.extData = jsonObject.toString();
        } catch (Exception e) {}
    }

    /**
     * Returns null for null input, a protobuf parse failure, or a sub_cmd of 1–3 whose matching
     * sub-message is absent. Any other sub_cmd yields an ExamInfo with only bizBody and subCmd set.
     */
    public static ExamInfo getExamInfo(byte[] bizBody) {

        // The message is created before the null check and filled in place by mergeFrom.
        PbExercisePush.SubCmd0x2ExamInfo subCmd0x2ExamInfo = new PbExercisePush.SubCmd0x2ExamInfo();

        if (bizBody == null) {
            return null;
        }

        try {

            // mergeFrom throws on malformed bytes. The catch below turns that into a null result.
            subCmd0x2ExamInfo.mergeFrom(bizBody);

            ExamInfo examInfo = new ExamInfo();
            // Keeps a reference to the caller's array, not a copy.
            examInfo.bizBody = bizBody;
            examInfo.subCmd = subCmd0x2ExamInfo.uint32_sub_cmd.get();

            if (subCmd0x2ExamInfo.uint32_sub_cmd.get() == 1) {
                if (!subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.has()) {
                    return null;
                }
                examInfo.examId = String.valueOf(
                    subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.uint64_exam_id.get());
                examInfo.startTime =
                    subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.uint64_start_time.get();
                examInfo.termId = subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.uint32_termid.get();
                examInfo.needFullScreen = subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.need_full_screen.get();
                examInfo.extData = subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.ext_data.get();
                examInfo.practiceMode = subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.practice_mode.get();
                examInfo.duration = subCmd0x2ExamInfo.msg_subcmd0x1_class_exam.duration.get();
                // Only sub_cmd 1 has its extData patched. For sub_cmd 3, extData stays exactly as
                // received.
                patchLimitTime(examInfo);
            } else if (subCmd0x2ExamInfo.uint32_sub_cmd.get() == 2) {
                if (!subCmd0x2ExamInfo.msg_subcmd0x2_class_exam_end.has()) {
                    return null;
                }
                examInfo.examId = String.valueOf(
                    subCmd0x2ExamInfo.msg_subcmd0x2_class_exam_end.uint64_exam_id.get());
                // For sub_cmd 2 only examId and termId are filled; every other ExamInfo field
                // keeps its default value.
                examInfo.termId =
                    subCmd0x2ExamInfo.msg_subcmd0x2_class_exam_end.uint32_termid.get();
            } else if (subCmd0x2ExamInfo.uint32_sub_cmd.get() == 3) {
                if (!subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.has()) {
                    return null;
                }
                examInfo.examId = String.valueOf(
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.uint64_exam_id.get());
                examInfo.termId =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.uint32_termid.get();
                examInfo.needFullScreen =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.need_full_screen.get();
                examInfo.extData =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.ext_data.get();
                // Only sub_cmd 3 fills totalCount and rightCount.
                examInfo.totalCount =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.total_count.get();
                examInfo.rightCount =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.right_count.get();
                examInfo.practiceMode =
                    subCmd0x2ExamInfo.msg_subcmd0x3_class_exam_show_answer.practice_mode.get();
            }

            return examInfo;

        } catch (Exception e) {
            // The catch takes in any Exception, so parse errors and runtime failures both end up
            // as a null return.
            e.printStackTrace();
            return null;
        }
    }

}
