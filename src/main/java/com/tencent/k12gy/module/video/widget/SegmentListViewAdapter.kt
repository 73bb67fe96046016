/*
 * Shows the view model's knowledge segment list (annexViewModel.mKnowledgeList) in a ListView,
 * with a title row at position 0 and each segment at index position-1 after it. The adapter holds
 * no data of its own. Callers change the list elsewhere and then call updateData, which posts a
 * refresh on the main thread. Rows are inflated with data binding per view type and rebound
 * whenever they are recycled.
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
import com.tencent.k12gy.module.video.repository.VideoSegmentInfo
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SegmentListViewAdapter :
    BaseAdapter {

    private val context: Context
    public val ctx : Context
        get() = context
    val viewModel: VideoViewModel

    override fun getCount(): Int {
        // Adds one for the title row, so an empty list still yields 1.
        return viewModel.annexViewModel.mKnowledgeList.size + 1
    }

    override fun getItem(position: Int): VideoSegmentInfo {
        return if (position > 0) {
            // Position 0, the title, falls through to an empty VideoSegmentInfo.
            viewModel.annexViewModel.mKnowledgeList.get(position - 1)
        } else VideoSegmentInfo()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int { // view type count
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0;
        } else 1
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var binding: ViewDataBinding? = null;
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.layout_segment_item, viewGroup, false
                )
            } else {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.layout_segment_title, viewGroup, false
                );
            }
        } else {
            // A recycled view belongs to the same view type, so its binding fits the layout for
            // this position.
            binding = DataBindingUtil.getBinding(convertView);
        }
        val itemView: View =
            if (getItemViewType(position) == 1) { // item layout
                // 如果是item的布局文件，第0项是标题，于是position-1才是segment的下标
                if (binding != null) {
                    // For example, position 1 maps to segment 0.
                    val data = viewModel.annexViewModel.mKnowledgeList.get(position - 1);
                    binding.setVariable(BR.segmentInfo, data);
                    binding.setVariable(BR.vm, viewModel);
                    binding.root;
                } else { // 默认是TextView
                    val view = TextView(context)
                    view.setTextColor(Color.WHITE)
                    view.setText("加载失败")
                    view;
                }
            } else { // title layout
                // The segment title binds no variables, and the !! assumes its binding exists.
                binding!!.root
            }
        return itemView
    }

    fun updateData() {
        // Dispatchers.Main queues the refresh even when the caller is already on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            notifyDataSetChanged();
        }
    }

    /**
     * This is the only constructor, and it fills the two vals that are declared without
     * initialisers.
     */
    constructor(ctx: Context, viewModel: VideoViewModel) : super() {
        this.context = ctx
        this.viewModel = viewModel
    }
}
