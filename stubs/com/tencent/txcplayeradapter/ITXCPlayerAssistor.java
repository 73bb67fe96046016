// Stand-in for the cloud player adapter SDK's assistor interface: play info of one file.
package com.tencent.txcplayeradapter;

import com.tencent.txcplayeradapter.model.TXCImageSpriteInfo;
import com.tencent.txcplayeradapter.model.TXCKeyFrameDescInfo;
import com.tencent.txcplayeradapter.model.TXCStreamingInfo;
import com.tencent.txcplayeradapter.model.TXCVideoBasicInfo;

import java.util.List;

public interface ITXCPlayerAssistor {
    String getPlayToken();

    TXCImageSpriteInfo getImageSpriteInfo();

    List<TXCKeyFrameDescInfo> getKeyFrameDescInfo();

    TXCStreamingInfo getStreamingInfo();

    TXCVideoBasicInfo getVideoBasicInfo();

    void requestVideoInfo(ITXCRequestVideoInfoCallback callback);
}
