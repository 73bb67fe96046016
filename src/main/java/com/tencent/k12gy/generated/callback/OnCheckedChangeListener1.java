/*
 * Same forwarding adapter as OnCheckedChangeListener but for the platform RadioGroup. The speed
 * binding creates it with source id 1 and receives the group and checked id unchanged.
 */
package com.tencent.k12gy.generated.callback;

public final class OnCheckedChangeListener1 implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener1(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged1(mSourceId  , callbackArg_0, callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1);
    }
}
