/*
 * Wraps an already inflated layout that shows device search status with a text line, a loading
 * spinner, a refresh icon and a top divider. The constructor looks up these child views at once,
 * so the root must already contain them. showSearchingState and showEmptySearchedState each make
 * the root visible and swap which of the spinner and refresh icon is shown. Clicks on the refresh
 * icon go to the listener set through setRefreshListener, if there is one.
 */
package com.tencent.k12gy.module.video.widget.screen.screencast;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.k12gy.R;

public class SearchStateView {
    private ProgressBar loadingBar;
    private ImageView refreshIcon;
    private TextView statusText;
    private View divideTopView;
    private View rootView;

    // 刷新监听器
    private RefreshListener refreshListener;
    public interface RefreshListener{
        void onRefreshSearch();
    }

    public SearchStateView(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    private  void initViews(){
        statusText = (TextView) rootView.findViewById(R.id.tv_search_state);
        refreshIcon = (ImageView) rootView.findViewById(R.id.imv_search_refresh);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_search_loading);
        divideTopView = rootView.findViewById(R.id.view_divide_top);

        // The listener is read at click time, so it may be set after construction, and a click
        // does nothing while it is null.
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null){
                    refreshListener.onRefreshSearch();
                }
            }
        });
    }

    public void hide() {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility( View.GONE);
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE report false.
     */
    public boolean isShow(){
        if (rootView == null) {
            return false;
        }

        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Takes a View constant such as View.VISIBLE or View.GONE and changes only the divider, not
     * the root.
     */
    public void setTopDivideViewVisibility(int visibility){
        if (rootView == null) {
            return;
        }

        divideTopView.setVisibility( visibility);
    }

    public void show() {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility( View.VISIBLE);
    }

    public void showEmptySearchedState() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility( View.VISIBLE);
        statusText.setText("未搜索到其他设备");
        loadingBar.setVisibility( View.GONE);
        refreshIcon.setVisibility( View.VISIBLE);
    }

    public void showSearchingState() {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility( View.VISIBLE);
        statusText.setText("正在搜索设备...");
        loadingBar.setVisibility( View.VISIBLE);
        refreshIcon.setVisibility(View.GONE);
    }
}
