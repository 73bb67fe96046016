/*
 * Adapts MultiLineRadioGroup's check-change callback to a Listener interface, prepending the
 * source id given at construction so that one Listener implementation can serve several widgets
 * and tell them apart.
 */
package com.tencent.k12gy.generated.callback;

public final class OnCheckedChangeListener implements com.tencent.k12gy.module.video.widget.MultiLineRadioGroup.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(com.tencent.k12gy.module.video.widget.MultiLineRadioGroup callbackArg_0, int callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId  , callbackArg_0, callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , com.tencent.k12gy.module.video.widget.MultiLineRadioGroup callbackArg_0, int callbackArg_1);
    }
}
