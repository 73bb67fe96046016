/*
 * Assistor variant that leaves segment data untouched and hands out a play token instead.
 * getPlayToken packs the segment key and IV, Base64-encoded, together with the overlay key and IV
 * into JSON. It then encrypts that JSON with AES/CBC/PKCS5Padding under a key and IV fixed in the
 * code and returns the result in Base64.
 */
package app.player.assist;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成加密播放令牌的辅助类
 */
public class TokenPlayAssistor extends BaseAssistor {

    public TokenPlayAssistor(String fileId, String psign) {
        super(fileId, psign);
    }

    /**
     * Returns the input unchanged even when key and encryptionMethod are set.
     */
    @Override
    public byte[] decryptData(byte[] data, byte[] iv) {
        return data;
    }

    @Override
    public String getPlayToken() {

        // No token until the segment key and IV are both set and both overlay strings are
        // non-empty.
        if (key == null || iv == null || TextUtils.isEmpty(overlayKey) || TextUtils.isEmpty(overlayIv)) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("tsIv", Base64.encodeToString(iv, Base64.DEFAULT));
            object.put("tsKey", Base64.encodeToString(key, Base64.DEFAULT));
            object.put("overlayKey", overlayKey);
            object.put("overlayIv", overlayIv);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        byte[] src = object.toString().getBytes();
        byte[] dst = null;
        // These locals shadow the key and iv fields, whose values were already written into the
        // JSON above.
        byte[] key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER".getBytes();
        byte[] iv = "mnbvcxzlkjhgfdsa".getBytes();
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher ciper = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ciper.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            dst = ciper.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT inserts line breaks into long output, so the token can contain newlines.
        return Base64.encodeToString(dst, Base64.DEFAULT);
    }
}
