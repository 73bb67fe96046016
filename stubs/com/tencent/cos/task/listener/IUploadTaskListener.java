// Stand-in for the COS v4 storage SDK: progress and outcome of one request.
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener<Req extends COSRequest, Res extends COSResult> {
    void onProgress(Req request, long current, long total);

    void onSuccess(COSRequest request, COSResult result);

    void onFailed(COSRequest request, COSResult result);

    void onCancel(Req request, Res result);
}
