/*
 * Shows the view model's note list in a ListView, with a title row at position 0 and one row per
 * note after it, so a note sits at list index position-1. The adapter keeps no copy: every read
 * goes straight to vm.noteViewModel.data. addNote inserts, re-sorts by relative_time and refreshes
 * on the main thread, while removeNote removes at once and then queues the refresh. Rows are
 * inflated through data binding and reused by view type.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.BR
import com.tencent.k12gy.R
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.pbnotestorage.PbNoteStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteListViewAdapter(ctx: Context, vm: VideoViewModel) : BaseAdapter() {

    private val context : Context = ctx;
    public val ctx : Context
        get() = context;
    val vm : VideoViewModel = vm;

    /**
     * A live view of the view model's list, not a snapshot, so edits made through it change what
     * the adapter shows.
     */
    val noteList : MutableList<PbNoteStorage.NoteNode>
        get() = vm.noteViewModel.data;

    /**
     * 添加笔记，按 relative_time 排序后在主线程刷新列表
     */
    fun addNote(noteItemData: PbNoteStorage.NoteNode) {
        // The list change and notifyDataSetChanged must run on the main thread. Launching on
        // Main.immediate lets callers add from any thread; off the main thread the add happens later.
        vm.viewModelScope.launch(Dispatchers.Main.immediate) {
            vm.noteViewModel.data.add(noteItemData);
            val list : MutableList<PbNoteStorage.NoteNode> = vm.noteViewModel.data;
            // Sorting is skipped for zero or one entries. sortBy is stable, so a new note with the
            // same relative_time as an existing one ends up after it.
            if (list.size > 1) {
                list.sortBy { note -> note.relative_time.get(); };
            }
            notifyDataSetChanged();
        };
    }

    override fun getCount(): Int {
        // The extra row is the title: 3 notes give a count of 4, and an empty list still shows the
        // title.
        return vm.noteViewModel.data.size + 1;
    }

    override fun getItem(position: Int): PbNoteStorage.NoteNode {
        if (position > 0) {
            // 这里减1是由于第0项是标题
            return vm.noteViewModel.data.get(position-1);
        }
        // Position 0, the title, gets a fresh empty NoteNode rather than null.
        return PbNoteStorage.NoteNode();
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getViewTypeCount(): Int {
        return 2;
    }

    /**
     * Type 0 is the title and type 1 is a note. Both must stay below the 2 from getViewTypeCount
     * for ListView recycling to work.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0;
        return 1;
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var binding: ViewDataBinding? = null;
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.layout_note_item,
                    parent,
                    false
                );
            } else {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.layout_note_list_title,
                    parent,
                    false
                );
            }
        } else {
            // A recycled view comes from the same view type, so its binding matches the layout.
            binding = DataBindingUtil.getBinding(convertView);
        }
        // 如果是item的布局文件，第0项是标题，于是position-1才是note的下标
        val itemView =
            if (getItemViewType(position) == 1) { // item layout
                if (binding != null) {
                    // For example, position 3 reads note index 2.
                    val data = vm.noteViewModel.data.get(position-1);
                    binding.setVariable(BR.noteInfo, data);
                    binding.setVariable(BR.vm, vm);
                    binding.root;
                } else {// 默认是TextView
                    val view = TextView(context);
                    view.setTextColor(Color.WHITE);
                    view.setText("加载失败");
                    view;
                }
            } else {// title layout
                // The title layout binds only vm.
                binding!!.setVariable(BR.vm, vm)
                binding.root;
            };
        return itemView;
    }

    fun removeNote(noteItemData: PbNoteStorage.NoteNode) {
        // The list changes on the caller's thread immediately. The refresh is queued on Main
        // rather than Main.immediate, so it runs on a later main-thread pass.
        vm.noteViewModel.data.remove(noteItemData);
        vm.viewModelScope.launch(Dispatchers.Main) {
            notifyDataSetChanged();
        }
    }
}
