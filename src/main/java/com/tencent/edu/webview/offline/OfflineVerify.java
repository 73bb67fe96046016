/*
 * Checks offline resources under a root directory against a signed list of file hashes.
 * verifySignature reads verify.json and verify.signature from the root and passes both, with the
 * embedded public key, to MiscUtil.verify. Only when that returns true does it parse the JSON into
 * hashes, which maps each root-relative path to its expected SHA1 text. verifyAllFiles and
 * verifyFile load hashes through verifySignature on first use, then compare files against their
 * entries; only verifyAllFiles caches its outcome.
 */
package com.tencent.edu.webview.offline;

import android.text.TextUtils;

import com.tencent.edu.webview.util.MiscUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVerify {
    // 公钥Base64编码
    private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrREOFRN9uYS869mOeLmZXFw3djnofd7wbf3ru6zmRB7P6gTpmnvJNnclCcEC7TOmDImvVl+gVPXQ0AmWAI4q042rALV5NPCJiOpIzSgJH2l0F/ZVbj69QztBiKmSHVHqQ8yemqtFljNEJbE9HL3RXE/uwGmHViFl4fGg9am5w7QIDAQAB";
    // 资源存放根目录
    private String rootPath = "";

    /**
     * Filled only after the signature check passes; while it is null, both verify methods call
     * verifySignature again.
     */
    private JSONObject hashes = null;
    // 验证过的状态
    private static final int STATE_FAILED = 1;
    private static final int STATE_PASSED = 2;
    /**
     * 0 means verifyAllFiles has not finished yet; once it is passed or failed it is never reset
     * here, so later calls reuse it even if the files change.
     */
    private int verifyState = 0;

    public OfflineVerify(String rootPath) {
        this.rootPath = rootPath;
    }

    public boolean verifyAllFiles() {
        // 验证过，状态未变，直接返回结果；
        if (verifyState != 0) {
            if (verifyState == STATE_FAILED) {
                return false;
            }
            if (verifyState == STATE_PASSED) {
                return true;
            }
        }
        if (hashes == null) {
            if (!verifySignature()) {
                verifyState = STATE_FAILED;
                return false;
            }
        }
        // verifySignature can return true yet leave hashes null when readFile yields null, so this
        // check is needed before iterating.
        if (hashes == null || TextUtils.isEmpty(rootPath)) {
            verifyState = STATE_FAILED;
            return false;
        }
        // Every listed file must match, so an empty JSON object passes; files on disk that are not
        // listed are never checked.
        Iterator it = hashes.keys();
        while (it.hasNext()) {
            String filename = it.next().toString();
            try {
                if (!hashes.getString(filename).equals(MiscUtil.getFileSHA1(rootPath + File.separator + filename))) {
                    verifyState = STATE_FAILED;
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                verifyState = STATE_FAILED;
                return false;
            }
        }
        verifyState = STATE_PASSED;
        return true;
    }

    public boolean verifyFile(String filePath) {
        if (hashes == null) {
            if (!verifySignature()) {
                return false;
            }
        }
        if (hashes != null && !TextUtils.isEmpty(rootPath)) {
            String fileHash = MiscUtil.getFileSHA1(filePath);
            // Drops the root and one separator to form the key: root "/data/off" and
            // "/data/off/js/a.js" give "js/a.js", so filePath must start with rootPath plus a
            // separator. An unlisted path makes getString throw, which is caught and yields false,
            // and verifyState is left untouched.
            String filename = filePath.substring(rootPath.length() + 1, filePath.length());
            try {
                if (hashes.getString(filename).equals(fileHash)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean verifySignature() {
        if (TextUtils.isEmpty(rootPath)) {
            return false;
        }
        try {

            File json = new File(rootPath + "/verify.json");
            if (!json.exists()) {
                return false;
            }
            InputStream is = new FileInputStream(json);
            InputStream sigIs = null;
            try {
                byte[] content = MiscUtil.inputStream2Byte(is);
                is.close();

                File sig = new File(rootPath + "/verify.signature");
                if (!sig.exists()) {
                    return false;
                }
                sigIs = new FileInputStream(sig);
                byte[] signature = MiscUtil.inputStream2Byte(sigIs);
                sigIs.close();
                // verify.json is read a second time only after its bytes verify; success returns
                // true even when hashContent was null and hashes stayed unset.
                if (MiscUtil.verify(publicKey, content, signature)) {
                    is = new FileInputStream(json);
                    String hashContent = MiscUtil.readFile(is);
                    if (hashContent != null) {
                        hashes = new JSONObject(hashContent);
                    }
                    is.close();
                } else {
                    return false;
                }
            } finally {
                is.close();
                if (sigIs != null) {
                    sigIs.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
