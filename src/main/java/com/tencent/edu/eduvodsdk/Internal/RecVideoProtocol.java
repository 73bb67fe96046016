/*
 * Contract for fetching video descriptions, either for one file id or for a list of ids, answered
 * asynchronously through a callback. RecVideoRequest treats code 0 with non-null info as success.
 */
package com.tencent.edu.eduvodsdk.Internal;

import java.util.List;

public interface RecVideoProtocol {
    interface IGetSingleRecVideoCallback {
        void onComplete(int errorCode, String errorMsg, RecVideoInfo videoInfo);
    }

    interface IGetPatchRecVideoCallback {
        void onComplete(int errorCode, String errorMsg, PatchRecVideoInfo videoInfo);
    }

    void getSingleRecVideo(String fileId, IGetSingleRecVideoCallback iCallback);

    void getPatchRecVideo(List<Long> fileIds, IGetPatchRecVideoCallback iCallback);
}
