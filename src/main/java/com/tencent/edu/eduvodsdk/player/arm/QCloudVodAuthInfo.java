package com.tencent.edu.eduvodsdk.player.arm;

import android.net.Uri;

import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.eduvodsdk.player.AccountMgr;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;

/**
 * Authentication for QCloud VOD requests: the account cookie and token of a term, and the play
 * sign (psign) of a file, which the rec-video protocol hands out.
 */
public class QCloudVodAuthInfo {
    private static int qCloudAppId;

    public static void setQCloudAppId(int appId) {
        qCloudAppId = appId;
    }

    public static String getAuthHttpCookie(int termId) {
        return AccountMgr.getAuthCookie(termId);
    }

    /**
     * The account token of the term, URL-encoded so that it can travel in a query or header.
     */
    public static String getEncodeAuthTokenInfo(int termId) {
        return Uri.encode(AccountMgr.getAuthTokenInfo(termId));
    }

    /**
     * sign may be null (products that download unsigned).
     */
    public static ARMPlayerAuthBuilder getARMPlayerAuth(String fileId, QCloudSafeSign sign) {
        return new ARMPlayerAuthBuilder(qCloudAppId, fileId, sign == null ? null : sign.psign);
    }

    /**
     * Asks the rec-video protocol for the file's play sign; the callback runs on whatever thread the
     * protocol answers on.
     */
    public static void getQCloudSafeSign(int termId, String fileId, final IOnGetQCloudSafeSign callback) {
        RecVideoProtocol protocol = InternalApplication.get().getRecVideoProtocol();
        if (protocol == null) {
            callback.onGetFailure(-1, "rec video protocol not set");
            return;
        }
        protocol.getSingleRecVideo(fileId, new RecVideoProtocol.IGetSingleRecVideoCallback() {
            @Override
            public void onComplete(int errorCode, String errorMsg, RecVideoInfo videoInfo) {
                if (errorCode != 0 || videoInfo == null) {
                    callback.onGetFailure(errorCode, errorMsg);
                } else {
                    callback.onGetQCloudSafeUrl(new QCloudSafeSign(videoInfo.getPSign()));
                }
            }
        });
    }

    public static class QCloudSafeSign {
        public final String psign;

        public QCloudSafeSign(String psign) {
            this.psign = psign;
        }
    }

    public interface IOnGetQCloudSafeSign {
        void onGetFailure(int errCode, String errMsg);

        void onGetQCloudSafeUrl(QCloudSafeSign qCloudSafeSign);
    }
}
