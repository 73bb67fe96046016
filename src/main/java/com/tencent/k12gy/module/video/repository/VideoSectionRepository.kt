/*
 * Produces section thumbnails as Bitmaps, either from bundled drawables or from a frame of a
 * remote video. For video resources, getSectionBitmap(subject, resourceInfo) suspends in
 * getVideoUrl. That call asks RecVideoRequest for the file's variants, sorts them with
 * BitrateComparator and resumes with the first URL. getVideoFrameOrPlaceholder then grabs a frame
 * with MediaMetadataRetriever. Failed lookups or frame extraction fall back to an empty URL or a
 * per-subject placeholder. getTempSectionBitmap instead picks fixed drawables by resource type and
 * file id, with no network request.
 */
package com.tencent.k12gy.module.video.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import androidx.annotation.DrawableRes
import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.resource.K12ResourceInfo
import com.tencent.k12gy.module.resource.K12ResourceType
import com.tencent.txcplayeradapter.ITXCPlayerAssistor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object VideoSectionRepository {

    /**
     * Decodes on the calling thread. The default argument is the generic placeholder used when no
     * subject matches.
     */
    fun getSectionBitmap(@DrawableRes res: Int = R.drawable.icon_web_placeholer_chinese): Bitmap {
        return BitmapFactory.decodeResource(appContext.resources, res)
    }

    private fun getExamBitmap(resourceInfo: K12ResourceInfo): Bitmap {
        resourceInfo.resourceExam
        return getSectionBitmap()
    }

    private fun getExamBitmapForSubject(subject: String, resourceInfo: K12ResourceInfo): Bitmap {
        resourceInfo.resourceExam
        return getSectionBitmap()
    }

    /**
     * A missing video or file id becomes an empty string, so it falls to the generic exam image
     * like any unlisted id.
     */
    private fun getVideoCoverBitmap(resourceInfo: K12ResourceInfo): Bitmap {
        return when (resourceInfo.resourceVideo?.fileId ?: "") {
            "8602268010467613832" -> {
                getSectionBitmap(R.drawable.icon_temp_phy)
            }
            "8602268010468116013" -> {
                getSectionBitmap(R.drawable.icon_temp_four_math)
            }
            "8602268010477398716" -> {
                getSectionBitmap(R.drawable.icon_temp_nine_eng)
            }
            else -> {
                getSectionBitmap(R.drawable.icon_temp_exam_web)
            }
        }
    }

    /**
     * Maps a subject name to its placeholder drawable. An unknown or empty subject gets the
     * default image.
     */
    fun getPlaceHolderBitmap(subject: String): Bitmap {
        return when (subject) {
            "语文" -> getSectionBitmap(R.drawable.icon_web_placeholer_chinese)
            "数学" -> getSectionBitmap(R.drawable.icon_web_placeholer_math)
            "物理" -> getSectionBitmap(R.drawable.icon_web_placeholer_physics)
            "化学" -> getSectionBitmap(R.drawable.icon_web_placeholer_chemistry)
            "生物" -> getSectionBitmap(R.drawable.icon_web_placeholer_biology)
            "英语" -> getSectionBitmap(R.drawable.icon_web_placeholer_english)
            else -> getSectionBitmap()
        }
    }

    /**
     * Only video resources try for a real frame. All other types return the subject placeholder
     * without suspending.
     */
    suspend fun getSectionBitmap(subject: String, resourceInfo: K12ResourceInfo): Bitmap {
        return when (resourceInfo.type) {
            K12ResourceType.video -> {
                // A missing file id passes an empty string, which getVideoUrl resolves at once to
                // an empty URL.
                val videoUrl = getVideoUrl(resourceInfo.resourceVideo?.fileId ?: "")
                getVideoFrameOrPlaceholder(subject, videoUrl)
            }
            else -> {
                getPlaceHolderBitmap(subject)
            }
        }
    }

    suspend fun getTempSectionBitmap(
        subject: String,
        resourceInfo: K12ResourceInfo
    ): Bitmap {
        return when (resourceInfo.type) {
            K12ResourceType.video -> {
                getVideoCoverBitmap(resourceInfo)
            }
            K12ResourceType.cocosExam -> {
                getExamBitmap(resourceInfo)
            }
            K12ResourceType.webExam -> {
                getExamBitmap(resourceInfo)
            }
            else -> {
                getSectionBitmap(R.drawable.icon_temp_exam_web)
            }
        }
    }

    private fun getVideoFrameOrPlaceholder(subject: String, videoUrl: String): Bitmap {
        // Decoded up front so the same bitmap serves both the empty-URL case and the failure case.
        val placeHolder = getPlaceHolderBitmap(subject)
        if (videoUrl.isEmpty()) {
            return placeHolder
        }
        val ret = MediaMetadataRetriever()
        return try {
            ret.setDataSource(videoUrl)
            // The time is in microseconds, so this asks for the opening frame. A null result fails
            // the non-null Bitmap declaration, and the catch turns that into the placeholder.
            val frame: Bitmap = ret.getFrameAtTime(1)
            frame
        } catch (e: Exception) {
            LogUtil.logE("SectionRepository", "%s", e)
            placeHolder
        } finally {
            // Runs on success and on failure, so the retriever is always released.
            ret.release()
        }
    }

    private suspend fun getVideoUrl(fileId: String): String {
        // Each branch must resume exactly once. A second resume of the same continuation throws.
        return suspendCoroutine { continuation ->
            if (fileId.isEmpty()) {
                continuation.resume("")
                return@suspendCoroutine
            }
            RecVideoRequest().getRecVideo(
                fileId,
                null,
                object : RecVideoRequest.IGetSingleRecVideoResultCallback {
                    override fun onSuccess(
                        videoInfo: RecVideoInfo?,
                        uniqueId: String?,
                        assistor: ITXCPlayerAssistor?
                    ) {
                        // A null info or an empty variant list yields an empty URL, which the
                        // caller turns into the placeholder.
                        if (videoInfo == null) {
                            continuation.resume("")
                            return
                        }
                        val bitrateList = videoInfo.bitrateInfos
                        if (bitrateList.isEmpty()) {
                            continuation.resume("")
                            return
                        }
                        // Sorts the SDK's list in place, so index 0 is the largest resolution (for
                        // example 1920x1080 ahead of 1280x720), with the highest bitrate winning
                        // among equal sizes.
                        bitrateList.sortWith(BitrateComparator)
                        LogUtil.logI(
                            "SectionRepository",
                            "getVideoUrl %s",
                            videoInfo.bitrateInfos[0].videoUrl ?: ""
                        )
                        val ret = videoInfo.bitrateInfos[0].videoUrl
                        continuation.resume(ret ?: "")
                    }

                    // Logs the error and resumes with an empty URL instead of an exception.
                    override fun onFail(errorCode: Int, errorMsg: String?) {
                        LogUtil.logE(
                            "SectionRepository",
                            "getVideoUrl %s %s",
                            errorCode,
                            errorMsg ?: ""
                        )
                        continuation.resume("")
                    }
                })
        }
    }

}
