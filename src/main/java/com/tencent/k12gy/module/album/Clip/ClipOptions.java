/*
 * Gathers the settings for a clip screen in a fluent builder and sends them as Intent extras to
 * ClipImageActivity. createFromBundle rebuilds them on the receiving side. The key strings in
 * startForResult and createFromBundle must match.
 */
package com.tencent.k12gy.module.album.Clip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.module.album.ClipImageActivity;

public class ClipOptions {
    private static final String logTag = "ClipOptons";

    /**
     * A directly built instance keeps aspects of 0 until they are set; only createFromBundle
     * defaults them to 1.
     */
    private int aspectX;
    private int aspectY;
    private String inputPath;
    private int maxWidth;
    private String tip;

    private boolean isInputPathValid() {
        // A null or empty path fails the check.
        if (TextUtils.isEmpty(inputPath)) {
            LogUtil.logI(logTag, "The input path is empty");
            return false;
        }
        return true;
    }

    /**
     * Reads from an Intent, not a Bundle. Missing keys give aspect 1:1, max width 0, and whatever
     * the helper returns for absent strings.
     */
    public static ClipOptions createFromBundle(Intent intent) {
        return new ClipOptions()
                .aspectX(IntentUtils.safeGetIntFromIntent("aspectX", 1, intent))
                .aspectY(IntentUtils.safeGetIntFromIntent("aspectY", 1, intent))
                .maxWidth(IntentUtils.safeGetIntFromIntent("maxWidth", 0, intent))
                .tip(IntentUtils.safeGetStringFromIntent("tip", intent))
                .inputPath(IntentUtils.safeGetStringFromIntent("inputPath", intent));
    }

    public ClipOptions aspectX(int v) {
        aspectX = v;
        return this;
    }

    public ClipOptions aspectY(int v) {
        aspectY = v;
        return this;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public String getInputPath() {
        return inputPath;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getTip() {
        return tip;
    }

    public ClipOptions inputPath(String v) {
        inputPath = v;
        return this;
    }

    public ClipOptions maxWidth(int v) {
        maxWidth = v;
        return this;
    }

    public void startForResult(Activity activity, int requestCode) {
        // An invalid path only logs, so no activity starts and the caller gets no result.
        if (!isInputPathValid()) {
            return;
        }

        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("maxWidth", maxWidth);
        intent.putExtra("tip", tip);
        intent.putExtra("inputPath", inputPath);

        activity.startActivityForResult(intent, requestCode);
    }

    public ClipOptions tip(String tip) {
        this.tip = tip;
        return this;
    }
}
