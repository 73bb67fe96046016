/*
 * Shows whether the CPU supports each ABI width and, for each expected native library name,
 * whether that library is currently loaded. onCreateView fills in the static parts at once and
 * hands the library lookup to a background thread through ThreadMgr. The result is posted back to
 * the UI thread, and rows are added only if the fragment is still attached.
 */
package com.tencent.k12gy.module.dev

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.k12gy.R
import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.k12gy.common.log.LogUtil

class SoCheckFragment : Fragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_so_check, container, false)
        // Back finishes the whole host activity, not just this fragment.
        view.findViewById<ImageView>(R.id.imv_back).setOnClickListener {
            activity?.finish()
        }
        val cpuTxt = view.findViewById<TextView>(R.id.tv_cpu)
        // True means the device lists at least one ABI of that width; the package line is fixed
        // text.
        cpuTxt.text = "是否支持 32位: " + (Build.SUPPORTED_32_BIT_ABIS.isNotEmpty()) + " \n" +
                "是否支持 64 位: " + (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) + " \n" +
                "当前包: " + "32 位"

        val layout = view.findViewById<LinearLayout>(R.id.so_list)
        ThreadMgr.postToSubThread() {
            loadSoList(layout)
        }
        return view
    }

    private fun loadSoList(layout: LinearLayout) {
        val list = SoManager.getCurrSOLoaded()
        ThreadMgr.postToUIThread() {
            // Guards against the fragment having been detached during loading, which would leave
            // context null for the row views.
            if (isAdded && context != null) {
                addSoItems(list, layout)
            }
        }
    }

    private fun addSoItems(list: ArrayList<String>, layout: LinearLayout) {
        LogUtil.logI("SOLoadManager ", soLibNames.toString())
        // Rows follow soLibNames, not the loaded list, so a loaded library missing from soLibNames
        // gets no row.
        for (soName in soLibNames) {
            val soLoadView = SoLoadView(context)
            soLoadView.setInfo(soName, list.contains(soName))
            layout.addView(soLoadView)
        }
    }
}
