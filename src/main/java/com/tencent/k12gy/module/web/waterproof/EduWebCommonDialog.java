/*
 * Shows a web page in a full-screen, bottom-aligned Dialog whose content is a FrameLayout holding
 * a K12WebView. The constructor builds the view model, container and bridge, binds the bridge to
 * the web view and subscribes to the ev_close_web_dialog event, which calls the IListener and then
 * close. show loads the URL before checking for a usable activity, so a page can load while the
 * dialog never appears. Closing a showing dialog through close also removes the event
 * subscription. Native views can be layered over the page through addViewToContent.
 */
package com.tencent.k12gy.module.web.waterproof;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.DeviceInfo;
import com.tencent.k12gy.common.utils.PixelUtilKt;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.kernel.webview.K12WebView;
import com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter;

public class EduWebCommonDialog implements EduDialogAddView {

    private static final String TAG = "EduWebCommonDialog";

    private Context context;
    private Dialog dialog;
    private String url;
    private WebContainer webContainer;
    private WaterProofViewModel viewModel;
    private WaterProofWebBridge webBridge;

    private IListener listener;

    /**
     * Registered in init; the listener runs before close, so the dialog is still showing when
     * onClose is called.
     */
    private EventObserver eventObserver = new EventObserver(null) {
        @Override
        public void onEvent(String key, Object o) {
            if ("ev_close_web_dialog".equals(key)){

                if (listener != null) {
                    listener.onClose();
                }

                close();
            }
        }
    };

    public interface IListener {
        void onClose();
    }

    public EduWebCommonDialog(Context context) {
        init(context);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only unsubscribes, leaving the dialog and web view as they are; nothing registers the
     * observer again, so afterwards the event no longer closes this dialog even if it is shown
     * again.
     */
    public void unInit() {
        EventMgr.getInstance().delEventObserver("ev_close_web_dialog", eventObserver);
    }

    // 弹窗显示时重新加载当前链接
    public void refresh() {
        // Reloads the last URL given to show, with any http: prefix added there, and does nothing
        // while the dialog is hidden.
        if (dialog.isShowing() && webContainer != null && !TextUtils.isEmpty(url)) {
            webContainer.loadData(url);
        }
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        if(dialog != null){
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Replaces the full-screen size and bottom gravity set in init with a centred window one dp
     * square, converted to pixels by dp2px.
     */
    public void setDialogWindowAttr() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = PixelUtilKt.dp2px(1);
        lp.height = PixelUtilKt.dp2px(1);
        dialog.getWindow().setAttributes(lp);
    }

    // 横竖屏切换
    public void switchOrientation(boolean isPortrait) {
        // The resize happens only while showing; a switch made while hidden is not applied later.
        if (dialog.isShowing() && webContainer != null) {
            webContainer.switchOrientation(isPortrait);
        }
    }

    public void setWebViewVisibility(int visibility) {
        webContainer.setVisibility(visibility);
    }

    private void init(Context context) {

        this.context = context;

        viewModel = new WaterProofViewModel();
        webContainer = new WebContainer(context);
        webBridge = new WaterProofWebBridge(viewModel);
        // The bridge is bound before any URL is loaded into the web view.
        K12WebViewBindingAdapter.setWebBridge(webContainer.webView, webBridge);
        EventMgr.getInstance().addEventObserver("ev_close_web_dialog", eventObserver);

        dialog = new Dialog(this.context, R.style.FullDialog);
        dialog.setContentView(webContainer);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Back press and taps outside dismiss the dialog without going through close, so IListener
        // is not called and the event observer stays registered.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void addViewToContent(View view, ViewGroup.LayoutParams layoutParams) {
        webContainer.addView(view, layoutParams);
    }

    public void show(String url) {
        this.url = url;

        // url is stored even when already showing, so a later refresh loads that value without the
        // http: prefix step below.
        if (isShowing()) {
            LogUtil.logI(TAG, "dialog is showing");
            return;
        }

        if (TextUtils.isEmpty(this.url)) {
            ToastUtil.showCenterToast("请重试");
            return;
        }

        if (!this.url.startsWith("http")) {
            this.url = "http:" + this.url;
        }

        // Loading starts before the activity check, so the page can load even when the dialog is
        // never shown.
        webContainer.loadData(this.url);

        // 当前Activity不可用时不显示弹窗
        Activity activity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        if(activity == null || activity.isFinishing()){
            LogUtil.logI(TAG, "show : current activity is null or finish");
            return;
        }
        // Tests the parameter rather than this.url; for this page the URL is loaded but the dialog
        // stays hidden.
        if(!url.contains("teachers_qualification.html")){
            dialog.show();
        }
    }

    public void close() {
        // Only a showing dialog is closed; when hidden, the observer stays registered.
        if (isShowing()) {
            LogUtil.logI(TAG, "dialog is closing");
            unInit();
            dialog.dismiss();
        }
    }

    /**
     * Holds the web view plus any views added through addViewToContent, which FrameLayout draws
     * above the web view because later children are stacked on top.
     */
    private class WebContainer extends FrameLayout {

        private Context context;
        private K12WebView webView;

        public WebContainer(@NonNull Context context) {
            super(context);
            init(context);
        }

        public WebContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            this.context = context;

            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
            webView = rootView.findViewById(R.id.dialog_webview);
            webView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            addView(webView);

            // 高度设置为屏幕高度
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // The height is fixed to the screen height in pixels, while the width keeps what the
            // layout gave it.
            linearParams.height = DeviceInfo.getScreenHeight(this.context);
            webView.setLayoutParams(linearParams);
        }

        public void loadData(String url) {
            webView.loadUrl(url);
        }

        public void switchOrientation(boolean isPortrait) {
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // Portrait gives full width and screen-height height; landscape gives screen-width
            // width and full height.
            if (isPortrait) {
                linearParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                linearParams.height = DeviceInfo.getScreenHeight(this.context);
            } else {
                linearParams.width = DeviceInfo.getScreenWidth(this.context);
                linearParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            webView.setLayoutParams(linearParams);
        }

    }
}
