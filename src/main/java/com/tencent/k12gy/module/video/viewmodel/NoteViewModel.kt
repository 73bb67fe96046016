/*
 * Manages screenshot notes for the current video: it captures them, keeps them on disk and in
 * per-user storage, uploads them to COS, and syncs them with the course-note server. A note is
 * saved as a JPEG under NOTE_DIR_PATH, added through the adapter, persisted by updateLocalDb, and
 * then uploaded: a COS signature is fetched, the file is put to COS, and AddNote tells the server
 * about it. Each note carries an is_need_upload state that moves from PENDING_UPLOAD to UPLOADING
 * to UPLOADED, and any failed step sets it back to PENDING_UPLOAD for a later scan. loadNoteList
 * merges the stored list with the server list, and deletion removes the note locally, then on the
 * server, then in COS. Most network work runs in vm.viewModelScope on Dispatchers.IO, and UI
 * updates go back to Dispatchers.Main.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.tencent.cos.COSClient
import com.tencent.cos.COSClientConfig
import com.tencent.cos.common.COSEndPoint
import com.tencent.cos.model.COSRequest
import com.tencent.cos.model.COSResult
import com.tencent.cos.model.DeleteObjectRequest
import com.tencent.cos.model.PutObjectRequest
import com.tencent.cos.model.PutObjectResult
import com.tencent.cos.task.listener.IUploadTaskListener
import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.permission.K12Permission
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.channel.K12PbMsgType
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.widget.DeleteNoteDialog
import com.tencent.k12gy.module.video.widget.NoteListViewAdapter
import com.tencent.pbcoursenote.PbCourseNote
import com.tencent.pblogmanager.PbLogManager
import com.tencent.pbnotestorage.PbNoteStorage
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Depends on the owning VideoViewModel for player state, video info, reporting, panel visibility
 * and the coroutine scope. Most members read vm.videoInfoViewModel.videoInfo.value with !!, so the
 * video info must be loaded before notes are saved, loaded or persisted.
 */
class NoteViewModel(val vm: VideoViewModel) {
    //笔记列表
    val data = ArrayList<PbNoteStorage.NoteNode>()
    /**
     * Created in init and used for every COS put and delete.
     */
    var mCos: COSClient
    /**
     * Read once at construction, so a later login change does not affect the storage key or COS
     * paths built from it.
     */
    private val uin = fetchUin()
    /**
     * Time of the last addNote tap, accepted or rejected, used for the 1 s throttle.
     */
    private var lastAddTime: Long = 0
    /**
     * Must be set through initAdapter before any method that adds or removes notes runs, or
     * lateinit throws.
     */
    lateinit var adapter: NoteListViewAdapter
    /**
     * When false, addNoteLocally shows the note-entrance guide instead of the success toast.
     */
    var hasShowNoteEntranceTip = UserKv.getBoolean("", false)

    companion object {
        private const val TAG = "NoteViewModel"
        private const val APP_ID = "YOUR_COS_APP_ID"
        private const val BUCKET = "notes-gy"
        // Upload states kept in is_need_upload. A note goes 0 -> 1 -> 2 on success, and any
        // failure sets it back to 0.
        private const val PENDING_UPLOAD = 0
        private const val UPLOADING = 1
        private const val UPLOADED = 2
        // addNote compares against this with a strict greater-than, so taps exactly 1000 ms apart
        // are still rejected.
        const val NOTE_ADD_INTERVAL_MS = 1000
        // addNote refuses a new note once data holds this many.
        private const val MAX_NOTE_COUNT = 30
        // Local folder for note images, both captured and downloaded. saveAndUploadNote creates it
        // if missing.
        val NOTE_DIR_PATH = StorageUtil.getStoragePath() + "note/"
    }
    /**
     * Configures the COS client for HTTPS on the COS_GZ endpoint before any upload or delete can
     * use mCos.
     */
    init {
        val cosConfig = COSClientConfig().apply {
            endPoint = COSEndPoint.COS_GZ
            httpProtocol = "https://"
        }
        mCos = COSClient(getAppContext(), APP_ID, cosConfig, "k12_android_note")
    }

    /**
     * Builds a note from the current player state. The knowledge point and play position are read
     * when this runs, not when the screenshot was taken.
     */
    private suspend fun createNoteNode(imgPath: String, noteId: String): PbNoteStorage.NoteNode {
        val noteNode = PbNoteStorage.NoteNode()
        noteNode.note_file_url.set(imgPath)
        // A missing position is treated as 0. The value is in milliseconds, so 125430 ms becomes
        // relative_time 125 because integer division drops the fraction.
        val position = vm.playerStateVM.playPosLiveData.value ?: 0L
        noteNode.knowledge_name.set(vm.playerStateVM.knowledgePoint.get())
        //note的生成时间(由开始播放时开始计时，到保存为止的相对时间差,单位为秒)
        noteNode.relative_time.set(position / 1000)
        noteNode.note_id.set(noteId)
        // Throws if video info has not been loaded yet.
        noteNode.video_id.set(vm.videoInfoViewModel.videoInfo.value!!.videoId)
        return noteNode
    }
    /**
     * Removes the uploaded image from COS. It is called only after the server has confirmed the
     * note deletion, and the path /uin/fileName matches the path uploadNote used.
     */
    private fun deleteInternal(fileName: String) {
        vm.viewModelScope.launch(Dispatchers.IO) {
            val deleteObjectRequest = DeleteObjectRequest()
            deleteObjectRequest.setBucket(BUCKET)
            deleteObjectRequest.setCosPath("/${uin}/$fileName")
            // A signature request is made even when getSignature returns an empty string on
            // failure, in which case the delete goes out with that empty sign.
            val signature = getSignature()
            deleteObjectRequest.setSign(signature)
            deleteObjectRequest.setAppid(APP_ID)
            deleteObjectRequest.setListener(object :
                IUploadTaskListener<COSRequest?, COSResult?> {
                override fun onProgress(cosRequest: COSRequest?,  current: Long, total: Long) {

                }

                override fun onSuccess(
                    cosRequest: COSRequest,
                    cosResult: COSResult
                ) {
                    LogUtil.logI(TAG, "删除成功")
                }

                override fun onFailed(cosRequest: COSRequest,  cosResult: COSResult) {
                    LogUtil.logI(TAG, "删除出错")
                }

                override fun onCancel(cosRequest: COSRequest?, cosResult: COSResult?) {
                }
            })
            mCos.deleteObject(deleteObjectRequest)
        }
    }

    /**
     * Downloads a server note image into NOTE_DIR_PATH under the last path segment of the URL. For
     * example, ".../x/abc.jpg" is saved as NOTE_DIR_PATH + "abc.jpg". With no '/', lastIndexOf
     * gives -1, so the whole string is used. A null URL yields an empty path.
     */
    private fun downloadToLocal(urlPath: String?): String {
        if (urlPath == null) return ""
        val fileName = urlPath.substring(urlPath.lastIndexOf('/') + 1)
        StorageUtil.downLoadFileToLocal(urlPath, NOTE_DIR_PATH, fileName)
        return NOTE_DIR_PATH + fileName
    }

    /**
     * Falls back to "0" when there is no login state. getSignature later converts this string with
     * toLong.
     */
    private fun fetchUin(): String {
        return K12LoginState.currentLoginState?.uidUin ?: "0"
    }

    /**
     * Must run on the main thread, since it touches the adapter and shows a toast. After
     * persisting, it also starts uploads for every pending note in data, not just the new one,
     * which gives earlier failed notes another try.
     */
    private fun addNoteLocally(noteItemData: PbNoteStorage.NoteNode) {
        adapter.addNote(noteItemData)
        updateLocalDb()
        uploadPendingNotes()
        if (!hasShowNoteEntranceTip) {
            vm.videoGuideViewModel.addGuide(GuideItem.NoteEntranceTip)
        } else {
            ToastUtil.showCenterToast("笔记添加成功")
        }
    }

    /**
     * Second step of an upload: registers the note with the server using the COS URL. Only
     * errorCode 0 marks the note UPLOADED. Any other code sets it back to PENDING_UPLOAD and logs
     * the identifying fields, so a later uploadPendingNotes scan sends it again.
     */
    private fun notifyAddNoteSuccess(noteItemData: PbNoteStorage.NoteNode, cosPath: String) {
        vm.viewModelScope.launch(Dispatchers.IO) {
            val noteInfo = PbCourseNote.NoteInfo().apply {
                note_id.set(noteItemData.note_id.get())
                grade_id.set(noteItemData.grade_id.get())
                subject_id.set(noteItemData.subject_id.get())
                book_version_id.set(noteItemData.book_version_id.get())
                lesson_id.set(noteItemData.lesson_id.get())
                lesson_name.set(noteItemData.lesson_name.get())
                section_id.set(noteItemData.section_id.get())
                section_type.set(noteItemData.section_type.get())
                video_id.set(noteItemData.video_id.get())
                note_url.set(cosPath)
                knowledge_name.set(noteItemData.knowledge_name.get())
                relative_time.set(noteItemData.relative_time.get())
            }
            val req = PbCourseNote.AddNoteReq().apply {
                note.set(noteInfo)
            }
            val resp = K12Channel.sendPbRequest(
                "/fudao/study/collect/svr/AddNote",
                req,
                PbCourseNote.AddNoteRsp::class.java
            )
            if (resp.errorCode == 0) {
                LogUtil.logV(TAG, "上传服务器成功")
                noteItemData.is_need_upload.set(UPLOADED)
                updateLocalDb()
            } else {
                LogUtil.logV(TAG, "${resp.errorMsg}:${resp.errorCode}" +
                        "; videoId: ${noteItemData.video_id.get()}" +
                        "; noteUrl: $cosPath" +
                        "; relative_time: ${noteItemData.relative_time.get()}" +
                        "; lessonId: ${noteItemData.lesson_id.get()}"
                )
                noteItemData.is_need_upload.set(PENDING_UPLOAD)
                updateLocalDb()
            }
        }
    }

    // 挂起函数，等待权限获取结果
    private suspend fun requestStoragePermission(): Boolean = suspendCoroutine {
        if (K12Permission.hasPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        ) {
            it.resume(true)
            return@suspendCoroutine
        }
        // The elvis branch resumes with false and leaves the block, so the coroutine is resumed
        // exactly once on this path.
        val activity =
            K12AppRunTime.getRunTimeInstance().currentActivity ?: return@suspendCoroutine it.resume(false)
        vm.viewModelScope.launch(Dispatchers.Main) {
            val ret = K12Permission.requestPermission(
                activity,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
            //检查权限是否全部通过
            it.resume(ret.allGranted)
        }
    }
    /**
     * Copies the note image into the app's external DCIM folder under a millis-based name, then
     * registers it with MediaStore and the media scanner. Returns false when that folder is
     * unavailable or the note image is missing.
     */
    private fun saveImageToAlbum(appContext: Context, imgPath: String): Boolean {
        // The list panel is hidden before any check, so it closes even when the save then fails.
        vm.isNoteListPanelVisible.set(false)
        val picturesDirectory =
            appContext.getExternalFilesDir(Environment.DIRECTORY_DCIM) ?: return false
        if (!File(imgPath).exists()) return false
        // A millisecond timestamp name, for example 1234.jpg, keeps repeated saves of the same
        // note from clashing in DCIM. copyTo throws if a file with that name already exists.
        val imageName = "${System.currentTimeMillis()}.jpg"
        val imageFile = File(picturesDirectory, imageName).apply {
            File(imgPath).copyTo(this)
            // Registers the copy in the media store, and the broadcast that follows asks the
            // scanner to index the file path, so the copy appears in gallery apps.
            MediaStore.Images.Media.insertImage(
                appContext.contentResolver,
                this.absolutePath,
                imageName,
                "desc"
            )
            appContext.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(this.path)))
            )
        }
        return true
    }


    /**
     * Marks each pending note UPLOADING and persists that state before starting its upload, so a
     * scan that runs while the upload is in flight skips it. Notes already UPLOADING or UPLOADED
     * are left alone.
     */
    private fun uploadPendingNotes() {
        data.forEach { noteItem ->
            if (noteItem.is_need_upload.get() == PENDING_UPLOAD) {
                noteItem.is_need_upload.set(UPLOADING)
                updateLocalDb()
                uploadNote(noteItem)
            }
        }
    }

    /**
     * Puts the local note image to COS and chains the outcome. On success the note goes on to
     * notifyAddNoteSuccess, and on failure it goes back to PENDING_UPLOAD and the state is
     * persisted. Cancel and progress events change nothing, so a cancelled upload stays UPLOADING
     * in memory.
     */
    private fun putObjectToCos(
        noteItem: PbNoteStorage.NoteNode,
        cosPath: String,
        sign: String
    ) {
        val putObjectRequest = PutObjectRequest().apply {
            setBucket(BUCKET)
            setCosPath(cosPath)
            setSrcPath(noteItem.note_file_url.get())
            setSign(sign)
            // Sends "0" as the insert-only flag of the request.
            setInsertOnly("0")
            setListener(object :
                IUploadTaskListener<COSRequest?, COSResult?> {

                override fun onProgress(cosRequest: COSRequest?,  current: Long, total: Long) {

                }

                override fun onSuccess(
                    cosRequest: COSRequest,
                    cosResult: COSResult
                ) {
                    // Casts the result to PutObjectResult and passes its j value on as the note
                    // URL that the server stores.
                    val cosUrl = (cosResult as PutObjectResult).j
                    LogUtil.logI(TAG, "上传成功: $cosUrl")
                    notifyAddNoteSuccess(noteItem, cosUrl)
                }

                override fun onFailed(cosRequest: COSRequest,  cosResult: COSResult) {
                    noteItem.is_need_upload.set(PENDING_UPLOAD)
                    updateLocalDb()
                    LogUtil.logI(TAG, "上传出错")
                }

                override fun onCancel(cosRequest: COSRequest?, cosResult: COSResult?) {
                }
            })
        }

        mCos.putObject(putObjectRequest)
    }

    /**
     * Asks the backend, over an authenticated channel, for a COS signature for this user and
     * BUCKET. Returns an empty string on any failure or missing signature, and callers check for
     * that empty string instead of catching errors.
     */
    suspend fun getSignature(): String {
        val getSignatureReq = PbLogManager.GetSignatureV2Req().apply {
            uin.set(this@NoteViewModel.uin.toLong())
            bucket.set(BUCKET)
            buz_id.set("/")
        }
        val result = K12Channel.sendPbRequest(
            K12PbMsgType.WithAuth,
            "GetSignatureV2",
            getSignatureReq,
            PbLogManager.GetSignatureV2Rsp::class.java
        )
        // All three checks must pass, because a successful response can still carry no body or no
        // signature.
        return if (result.isSuccessful() && result.rspPb != null && result.rspPb.signature.get() != null) {
            result.rspPb.signature.get()
        } else {
            ""
        }
    }
    //添加笔记
    fun addNote() {
        // Counts the notes in data against MAX_NOTE_COUNT, so with 30 notes a 31st is refused
        // before any throttle check.
        if (data.size >= MAX_NOTE_COUNT) {
            ToastUtil.showCenterToast("笔记超出上限")
            return
        }
        val currentTime = System.currentTimeMillis()
        // Every tap updates lastAddTime, even a rejected one, so rapid tapping keeps the window
        // open. Taps at 0, 600 and 1500 ms: the second is refused, and the third is also refused
        // because 1500 - 600 = 900. This method only posts a Note play event and a click report;
        // it does not build or save a note itself.
        if (currentTime - lastAddTime > NOTE_ADD_INTERVAL_MS) {
            lastAddTime = currentTime
            vm.playerStateVM.postPlayOperation(PlayEvent.Note)
            vm.reportManager.reportSuccessRealTime(EventCode.Click, "video", "note")
        } else {
            lastAddTime = currentTime
            ToastUtil.showCenterToast("笔记添加间隔需大于1s")
        }
    }

    //删除笔记
    fun clickDeleteNote(noteItemData: PbNoteStorage.NoteNode) {
        // The dialog calls deleteNote with this note only when the user confirms.
        val deleteNotDialog =
            DeleteNoteDialog(K12AppRunTime.getRunTimeInstance().currentActivity)
        deleteNotDialog.setOnConfirm(::deleteNote, noteItemData)
        deleteNotDialog.show()
    }

    /**
     * Deletes the note record on the server first, and removes the image from COS only when that
     * succeeds. On failure nothing is retried, and the note has already been removed from the
     * local list and storage.
     */
    fun deleteNodeInServer(noteItemData: PbNoteStorage.NoteNode, fileName: String) {
        vm.viewModelScope.launch(Dispatchers.IO) {
            val req = PbCourseNote.DeleteNoteReq().apply {
                note_id.set(noteItemData.note_id.get())
                video_id.set(noteItemData.video_id.get())
            }
            //返回错误码，0即成功，否则失败
            val resp = K12Channel.sendPbRequest(
                "/fudao/study/collect/svr/DeleteNote",
                req,
                PbCourseNote.DeleteNoteRsp::class.java
            )
            if (resp.errorCode == 0) {
                LogUtil.logV(TAG, "删除笔记成功")
                deleteInternal(fileName)
            } else {
                LogUtil.logV(TAG, "删除笔记失败")
            }
        }
    }

    /**
     * Order matters here: the note leaves the adapter before updateLocalDb persists data, so the
     * stored list no longer contains it. The server and COS deletes then run in the background.
     */
    fun deleteNote(noteItemData: PbNoteStorage.NoteNode) {
        adapter.removeNote(noteItemData)
        val noteFile = File(noteItemData.note_file_url.get())
        val fileName = noteFile.name
        // The toast and panel close happen only when the local image existed, but the server
        // delete and report run in every case.
        if (noteFile.exists()) {
            noteFile.delete()
            ToastUtil.showCenterToast("笔记已删除")
            vm.isNoteListPanelVisible.set(false)
        }
        updateLocalDb()
        deleteNodeInServer(noteItemData, fileName)
        val otherProperties = HashMap<String, String>()
        otherProperties["operate_type"] = "delete"
        vm.reportManager.reportSuccessRealTime(
            EventCode.Operate,
            "video",
            "note",
            otherProperties
        )
    }
    // 保存图片并通知媒体扫描器
    fun downloadNote(imagePath: String) {
        // Starts on the main thread so the toast and report can run there after the suspended work
        // finishes.
        vm.viewModelScope.launch(Dispatchers.Main) {
            val successSave = withContext(vm.viewModelScope.coroutineContext) {
                // The && short-circuits, so the image is copied only after the permission check
                // returns true. A denied permission and a failed copy both lead to the same
                // failure toast.
                requestStoragePermission() && saveImageToAlbum(getAppContext(), imagePath)
            }
            // 在主线程更新 UI
            if (successSave) {
                ToastUtil.showCenterToast("截图已保存至相册")
                val otherProperties = HashMap<String, String>()
                otherProperties["operate_type"] = "save"
                vm.reportManager.reportSuccessRealTime(
                    EventCode.Operate,
                    "video",
                    "note",
                    otherProperties
                )
            } else {
                ToastUtil.showCenterToast("保存图片失败")
            }
        }
    }

    /**
     * Must be called before any note is added, deleted or loaded, because adapter is lateinit.
     */
    fun initAdapter(ctx: Context) {
        adapter = NoteListViewAdapter(ctx, vm)
    }

    /**
     * Converts a note's relative_time from seconds back to player milliseconds, for example 125 s
     * -> 125000. It sets that seek target, then posts SEEK, and also closes the note list and
     * ending panels and shows the player bars.
     */
    fun jumpToNoteFragment(relativeTime: Long) {
        vm.isNoteListPanelVisible.set(false)
        vm.isTopAndBottomBarVisible.set(true)
        vm.endingPanelViewModel.closeEndingPanel()
        vm.playerStateVM.seekToPos.set((relativeTime * 1000).toInt())
        vm.playerStateVM.postPlayOperation(PlayEvent.SEEK)
        vm.reportManager.reportSuccessRealTime(EventCode.Click, "video", "note_select")
    }

    /**
     * Reconciles the stored notes for this video with the server list. Server notes missing
     * locally are downloaded and added as UPLOADED. Local notes already on the server are kept.
     * Local notes the server lacks are dropped only if they were UPLOADED, because those were
     * deleted elsewhere, while pending notes stay so they can still be uploaded.
     */
    fun loadNoteList() {
        vm.viewModelScope.launch(Dispatchers.IO) {
            //本地拉取
            val note = PbNoteStorage.VideoNote().mergeFrom(
                UserKv.getByteArray(
                    uin + vm.videoInfoViewModel.videoInfo.value!!.fileId,
                    byteArrayOf()
                )
            )
            // The map holds every local note by id. Ids found in the server list are removed from
            // it, so what is left afterwards is the set of local notes the server does not have.
            val noteListInLocal = note.node_list.get()
            //转成hashmap，方便根据是否需要更新来删除
            val notesHashMap = HashMap<String, PbNoteStorage.NoteNode>().apply {
                noteListInLocal.forEach { noteNode ->
                    this[noteNode.note_id.get()] = noteNode
                }
            }
            //服务器拉取数据
            val req = PbCourseNote.GetNotesForVideoReq().apply {
                video_id.set(vm.videoInfoViewModel.videoInfo.value!!.videoId)
            }
            val resp = K12Channel.sendPbRequest(
                "/fudao/study/collect/svr/GetNotesForVideo",
                req,
                PbCourseNote.GetNotesForVideoRsp::class.java
            )
            //本地没有则下载查询url加到noteListInLocal
            val courseNoteHttpList = if (resp.isSuccessful() && resp.rspPb?.get() != null) {
                LogUtil.logV(TAG, "进房拉取笔记成功")
                resp.rspPb.note_list.get()
            } else {
                LogUtil.logV(TAG, "进房拉取笔记为空; ${resp.errorCode}; ${resp.errorMsg}")
                emptyList()
            }
            courseNoteHttpList.forEach {
                val noteId = it.note_id.get()
                if (notesHashMap[noteId] == null) {
                    //本地没有，下载到本地
                    val filePath = downloadToLocal(it.note_url.get())
                    //添加到noteListInLocal
                    val noteNode = PbNoteStorage.NoteNode().apply {
                        relative_time.set(it.relative_time.get())
                        note_file_url.set(filePath)
                        note_id.set(it.note_id.get())
                        grade_id.set(it.grade_id.get())
                        subject_id.set(it.subject_id.get())
                        book_version_id.set(it.book_version_id.get())
                        lesson_id.set(it.lesson_id.get())
                        lesson_name.set(it.lesson_name.get())
                        section_id.set(it.section_id.get())
                        section_type.set(it.section_type.get())
                        video_id.set(it.video_id.get())
                        knowledge_id.set(it.knowledge_id.get())
                        knowledge_name.set(it.knowledge_name.get())
                        is_need_upload.set(UPLOADED)
                    }
                    noteListInLocal.add(noteNode)
                } else {
                    notesHashMap.remove(noteId)
                }
            }
            //云端已不存在的已上传笔记，从本地删除
            notesHashMap.forEach { (k, _) ->
                noteListInLocal.find { node ->
                    node.note_id.get() == k
                }!!.let {
                    // Every key comes from noteListInLocal, so find always matches and the !!
                    // holds.
                    if (it.is_need_upload.get() == UPLOADED) {
                        noteListInLocal.removeAt(
                            noteListInLocal.indexOf(
                                it
                            )
                        )
                    }
                }
            }
            //ui显示
            vm.viewModelScope.launch(Dispatchers.Main) {
                // The merged list reaches data only by way of the adapter here. updateLocalDb then
                // persists data, which is why that write runs only after these adds.
                noteListInLocal.forEach { noteNode ->
                    adapter.addNote(noteNode)
                }
                vm.viewModelScope.launch(Dispatchers.IO) {
                    updateLocalDb()
                }
            }
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 90 to NOTE_DIR_PATH/<uin>_<videoId>_<millis>.jpg and
     * then recycles it, so the caller must not reuse it. Building and adding the note happen on
     * the main thread. A null bitmap is ignored, and an exception is only logged, so no note is
     * created.
     */
    fun saveAndUploadNote(bitmap: Bitmap?) {
        if (bitmap != null) {
            try {
                val dirPathFile = File(NOTE_DIR_PATH)
                if (!dirPathFile.exists()) {
                    dirPathFile.mkdirs()
                }
                val noteId = "${uin}_${vm.videoInfoViewModel.videoInfo.value!!.videoId}_${System.currentTimeMillis()}"
                val imgPath = NOTE_DIR_PATH + noteId + ".jpg"
                val file = File(imgPath)
                val fileOutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                bitmap.recycle()
                vm.viewModelScope.launch(Dispatchers.Main) {
                    val noteNode = createNoteNode(imgPath, noteId)
                    addNoteLocally(noteNode)
                }
            } catch (e: Exception) {
                LogUtil.logV("screenShot", "save img gets wrong: ${e.message}")
            }
        }
    }

    /**
     * Overwrites the stored note list for this user and video with the current contents of data.
     * The key is uin followed directly by the video fileId, the same key loadNoteList reads, so
     * both must agree.
     */
    fun updateLocalDb() {
        val videoNoteList = PbNoteStorage.VideoNote().apply {
            node_list.set(data)
        }
        UserKv.put(
            uin + vm.videoInfoViewModel.videoInfo.value!!.fileId,
            videoNoteList.toByteArray()
        )
    }

    /**
     * First step of an upload. Without a local image or a signature, the note returns to
     * PENDING_UPLOAD and the coroutine stops. Otherwise the image is put under /uin/fileName, the
     * same path deleteInternal later removes.
     */
    fun uploadNote(noteItemData: PbNoteStorage.NoteNode) {
        vm.viewModelScope.launch(Dispatchers.IO) {
            val localFile = File(noteItemData.note_file_url.get())
            // A missing local image ends this upload and returns the note to PENDING_UPLOAD.
            if (!localFile.exists()) {
                LogUtil.logI(TAG, "上传文件不存在")
                noteItemData.is_need_upload.set(PENDING_UPLOAD)
                updateLocalDb()
                cancel()
                return@launch
            }
            val signature = getSignature()
            // An empty signature is how getSignature reports failure.
            if (signature.isEmpty()) {
                noteItemData.is_need_upload.set(PENDING_UPLOAD)
                updateLocalDb()
                cancel()
                return@launch
            }
            val cosPath = "/$uin/${localFile.name}"
            putObjectToCos(noteItemData, cosPath, signature)
        }
    }


}
