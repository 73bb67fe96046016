/*
 * Builds the JSON business-info string for playing or downloading a video, choosing a format from
 * the product type that EduVodSDKMgr reports. K12 output puts an environment-dependent auth_from
 * at the top level and nests the ids, including the task id, under auth_ext. COURSE output nests
 * course, term and vid under eduext and takes no task id. Any other product type yields an empty
 * string. For COURSE playback only, a non-empty string from getTvkBizInfoFromWeb replaces the
 * built JSON.
 */
package com.tencent.edu.eduvodsdk.player.tvk;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.utils.EduLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TVKBizInfo {

    private static final String LOG_TAG = "TVKBizInfo";

    /**
     * The product type is read up to twice per call, and taskId is ignored on the COURSE path.
     */
    public static String getTVKDownloadBizInfo(String vid, int courseId, int termId, long taskId) {
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            return K12BizInfo.forDownload(vid, courseId, termId, taskId);
        } else if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.COURSE) {
            return CourseBizInfo.forDownload(vid, courseId, termId);
        }
        return "";
    }

    public static String getTVKPlayBizInfo(String vid, int courseId, int termId, long taskId) {
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            return K12BizInfo.forPlay(vid, courseId, termId, taskId);
        } else if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.COURSE) {
            // A non-empty web value is returned unchanged; a null or empty one falls back to the
            // built JSON. The download path never consults it.
            if (!TextUtils.isEmpty(EduVodSDKMgr.getInstance().getTvkBizInfoFromWeb())) {
                return EduVodSDKMgr.getInstance().getTvkBizInfoFromWeb();
            } else {
                return CourseBizInfo.forPlay(vid, courseId, termId);
            }
        }
        return "";
    }

    private static class CourseBizInfo {

        /**
         * For example, vid "v1", course 5, term 7 for playback gives an eduext object holding
         * course_id 5, term_id 7, vid "v1", source 2 and action 0.
         */
        private static String buildExtJson(String vid, int courseId, int termId, int source,
                                           int action) {
            JSONObject extJson = new JSONObject();
            try {
                JSONObject eduextJson = new JSONObject();
                eduextJson.put("course_id", courseId);
                eduextJson.put("term_id", termId);
                eduextJson.put("vid", vid);
                eduextJson.put("source", source);
                eduextJson.put("action", action);
                extJson.put("eduext", eduextJson);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            return extJson.toString();
        }

        /**
         * 下载专用
         */
        private static String forDownload(String vid, int courseId, int termId) {
            return buildExtJson(vid, courseId, termId,
                    2,   // source
                    1    // 1 代表下载
            );
        }

        /**
         * 播放专用
         */
        private static String forPlay(String vid, int courseId, int termId) {
            return buildExtJson(vid, courseId, termId,
                    2,   // source
                    0    // 0 代表播放
            );
        }
    }

    /**
     * Uses action codes 10 and 11 instead of COURSE's 0 and 1, both with source 2.
     */
    private static class K12BizInfo {

        private static String buildExtJson(String vid, int courseId, int termId, long taskId, int source,
                                           int action) {
            // The test-environment flag is read on every call, so the choice between the two
            // auth_from values follows it at the time the JSON is built.
            int auth_from = EduVodSDKMgr.getInstance().isTestEnvironment() ? 260005 : 260001;
            JSONObject extJson = new JSONObject();
            try {
                extJson.put("auth_from", auth_from);
                JSONObject authExtJson = new JSONObject();
                authExtJson.put("course_id", courseId);
                authExtJson.put("term_id", termId);
                authExtJson.put("task_id", taskId);
                authExtJson.put("source", source);
                authExtJson.put("action", action);
                // For example, playback with course 5, term 7 and task 9 nests course_id 5,
                // term_id 7, task_id 9, source 2 and action 10 under auth_ext.
                extJson.put("auth_ext", authExtJson);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

            EduLog.i(LOG_TAG, "extJson=%s", extJson.toString());
            return extJson.toString();
        }

        /**
         * 下载专用
         */
        private static String forDownload(String vid, int courseId, int termId, long taskId) {
            return buildExtJson(vid, courseId, termId, taskId,
                    2,   // source
                    11  // 11 代表下载
            );

        }

        /**
         * 播放专用
         */
        private static String forPlay(String vid, int courseId, int termId, long taskId) {
            return buildExtJson(vid, courseId, termId, taskId,
                    2,   // source
                    10  // 10 代表播放
            );
        }
    }
}
