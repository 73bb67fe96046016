/*
 * Asks the user to confirm deleting a note. setOnConfirm must be called before the delete button
 * is tapped, because that click force-unwraps both the callback and the note. Either button then
 * cancels the dialog, and setCancelable(false) stops the back key from closing it.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import android.widget.TextView

import com.tencent.k12gy.R
import com.tencent.k12gy.common.view.dialog.BaseDialog
import com.tencent.pbnotestorage.PbNoteStorage

class DeleteNoteDialog(context: Context?) : BaseDialog(context) {
    private var confirmCallback : ((PbNoteStorage.NoteNode) -> Unit)? = null
    private var noteItem: PbNoteStorage.NoteNode? = null

    init {
        setContentView(R.layout.layout_delete_dialog)
        setCancelable(false)
        window.setBackgroundDrawableResource(R.color.transparent)
        findViewById<TextView>(R.id.btn_delete_note).setOnClickListener {
            confirmCallback!!.invoke(noteItem!!)
            cancel()
        }
        findViewById<TextView>(R.id.btn_delete_note_cancel).setOnClickListener {
            cancel()
        }
    }

    fun setOnConfirm(onConfirm: (PbNoteStorage.NoteNode) -> Unit, noteItemData: PbNoteStorage.NoteNode) {
        confirmCallback = onConfirm
        noteItem = noteItemData
    }

}
