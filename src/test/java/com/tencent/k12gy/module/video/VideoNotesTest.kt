/*
 * Checks notes on a lesson video: adding one stores a .jpg under the app's files folder and a note
 * record on the in-process server. The notes are then listed, used to seek, deleted, limited in
 * number and spacing, and saved to the album only with storage permission. Every test signs in the
 * same phone number and keeps its uin for the two lookups: notesOnServer for the server's notes of
 * a video, and stored for a note file's local path. noteRows opens the note list and returns its
 * note rows, so each call reopens the list.
 */
package com.tencent.k12gy.module.video

import android.Manifest
import android.os.Environment
import android.view.View
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Pages
import com.tencent.pbcoursenote.PbCourseNote
import com.tencent.tiny.server.TinyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J30: notes on a lesson video, kept on the device, in the COS replacement and by the backend replacement. */
class VideoNotesTest : LessonPageTests() {
    /**
     * Set on sign-in before each test; the helpers read it, and lateinit makes any earlier read
     * throw.
     */
    private lateinit var uin: String

    @Before
    fun signInByPhone() {
        AppUser.phoneLogin("13900001030")
        uin = K12LoginState.getUin()
    }

    /**
     * An empty list when the pupil has no notes for the video; otherwise the notes in the map's
     * iteration order.
     */
    private fun notesOnServer(videoId: Long) = TinyServer.get().learning.pupil(uin).notes[videoId]?.values?.toList() ?: emptyList()

    /**
     * Where the page keeps a note's picture, under a folder named by the user's uin; the file name
     * is the note id plus ".jpg".
     */
    private fun stored(noteFile: String) = File(RuntimeEnvironment.getApplication().filesDir, "cos/YOUR_COS_APP_ID/notes-gy/$uin/$noteFile")

    /** The user opens the note list: its note rows (below the title row). */
    private fun noteRows(page: VideoPage): List<View> {
        page.view(R.string.video_note).performClick()
        page.play(0)
        assertTrue(page.vm.isNoteListPanelVisible.get())
        // The first row is the list's title, so it is dropped.
        return page.rows(R.id.view_note).drop(1)
    }

    /**
     * Finds the labelled button inside a note row and fails with a NullPointerException when it is
     * missing.
     */
    private fun View.button(text: Int) = VideoPage.find(this, context.getString(text))!!

    @Test
    fun addedNotesAreListedSoughtAndDeleted() {
        val page = VideoPage.playing(vod, 9101, 911, 300)
        // The first note is taken at 20 s of the video.
        page.play(20_000)
        page.view(R.string.video_add_note).performClick()
        AppUser.waitFor { notesOnServer(911).size == 1 }
        // A real 1.1 s passes first, past the one-second spacing between notes; the second note
        // then comes at 20 + 30 = 50 s.
        VideoPage.idleReal(1_100)
        page.play(30_000)
        page.view(R.string.video_add_note).performClick()
        AppUser.waitFor { notesOnServer(911).size == 2 }
        assertEquals("笔记添加成功", AppUser.lastToast())

        val (first, second) = notesOnServer(911)
        assertEquals(listOf(20L, 50L), listOf(first.relative_time.get(), second.relative_time.get()))
        val secondFile = "${second.note_id.get()}.jpg"
        // The second note's picture is kept locally, and its URL ends with the same uin and file
        // name.
        assertTrue(stored(secondFile).isFile)
        assertTrue(second.note_url.get().endsWith("/$uin/$secondFile"))

        // a tap on the first note's picture goes back to where it was taken
        val shown = noteRows(page)
        assertEquals(2, shown.size)
        shown[0].button(R.string.video_note).performClick()
        page.play(0)
        assertFalse(page.vm.isNoteListPanelVisible.get())
        // The seek goes to the note's 20 s mark; up to 21 s allows for playing on while waiting.
        AppUser.waitFor { page.player().currentPosition in 20_000..21_000 }

        noteRows(page)[1].button(R.string.video_note_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete_note).performClick()
        // Deleting waits for both the server record and the local picture to be gone.
        AppUser.waitFor { notesOnServer(911).size == 1 && !stored(secondFile).exists() }
        assertEquals("笔记已删除", AppUser.lastToast())
        assertEquals(first.note_id.get(), notesOnServer(911).single().note_id.get())
        // The remaining note is the first, and the page's list holds just that one.
        assertEquals(1, page.vm.noteViewModel.data.size)
    }

    @Test
    fun notesAreAtMostThirtyAndAtLeastASecondApart() {
        // 30 notes taken on another device: the page loads them on entry, with their pictures
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "note.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val notes = TinyServer.get().learning.pupil(uin).notes.getOrPut(912) { LinkedHashMap() }
        // Thirty notes at 5, 10, and so on up to 150 s.
        for (i in 1..30) notes["other_$i"] = PbCourseNote.NoteInfo().apply {
            note_id.set("other_$i"); video_id.set(912); relative_time.set(i * 5L); note_url.set(picture.toURI().toString())
        }
        val full = VideoPage.playing(vod, 9102, 912, 300)
        AppUser.waitFor { full.vm.noteViewModel.data.size == 30 }
        // A loaded note's note_file_url names an existing local file.
        assertTrue(File(full.vm.noteViewModel.data[0].note_file_url.get()).isFile)
        full.view(R.string.video_add_note).performClick()
        full.play(0)
        // A thirty-first note is refused with this toast.
        assertEquals("笔记超出上限", AppUser.lastToast())
        // Closes the full page before opening another.
        VideoPage.closeAll()

        // a second tap within a second is refused, and it starts the second again
        val page = VideoPage.playing(vod, 9103, 913, 300)
        page.play(1_000)
        val add = page.view(R.string.video_add_note)
        // The first tap adds a note; the next, 0.6 s later, is refused.
        add.performClick()
        VideoPage.idleReal(600)
        add.performClick()
        assertEquals("笔记添加间隔需大于1s", AppUser.lastToast())
        VideoPage.idleReal(600)
        // This tap is 1.2 s after the first note but only 0.6 s after the refused tap, and it is
        // refused too, since a refused tap restarts the second.
        add.performClick()
        assertEquals("笔记添加间隔需大于1s", AppUser.lastToast())
        VideoPage.idleReal(1_100)
        // 1.1 s after the last refused tap, the note is added, giving two in all.
        add.performClick()
        AppUser.waitFor { notesOnServer(913).size == 2 }
    }

    @Test
    fun noteIsSavedToTheAlbumOnlyWithStorageAllowed() {
        // Both storage permissions start denied, so saving must ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = VideoPage.playing(vod, 9104, 914, 300)
        page.play(1_000)
        page.view(R.string.video_add_note).performClick()
        AppUser.waitFor { page.vm.noteViewModel.data.size == 1 }
        noteRows(page)[0].button(R.string.video_note_save).performClick()
        page.play(0)
        // Refusing the request gives the failure toast and leaves the album folder empty.
        Pages.answerPermissions(page.activity, false)
        page.play(0)
        assertEquals("保存图片失败", AppUser.lastToast())
        // The album is the app's own external DCIM folder.
        val album = page.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
        assertTrue(album.listFiles().isNullOrEmpty())

        // allowed: the picture is copied into the pictures folder (its media store row needs ImageDecoder, which
        // Robolectric's legacy graphics do not run for files on SDK 35)
        noteRows(page)[0].button(R.string.video_note_save).performClick()
        page.play(0)
        // Granting the permission copies one picture into the album.
        Pages.answerPermissions(page.activity, true)
        AppUser.waitFor { album.listFiles()!!.size == 1 }
    }
}
