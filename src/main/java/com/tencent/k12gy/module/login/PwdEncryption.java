/*
 * Derives a password hash from the password, uid type and uid using two rounds of SHA-256. Each
 * round is rendered as lowercase hex by byte2Hex. The first round's hex is joined with the uid's
 * last six characters before the second round.
 */
package com.tencent.k12gy.module.login;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PwdEncryption {

    private static final String SALT = "gy.tutor.example";

    /**
     * encrypt pwd
     * sha256(sha256('gy.tutor.example:' + pwd + ':' + uidType + ':' + uid[:6]) + ':' + uid[-6:])
     * @return
     */
    public static String encrypt(int uidType ,String uid ,String pwd) {

        // An empty uid or password yields an empty string instead of a hash.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pwd)) {
            return "";
        }

        // The uid must have at least six characters, or substring throws. For uid "1234567890",
        // the head is "123456" and the tail "567890"; for uids shorter than twelve characters the
        // two overlap.
        String encodeHead = uid.substring(0, 6);
        String encodeTail = uid.substring(uid.length() - 6, uid.length());

        String temp01 = SALT + ":" + pwd + ":" + uidType + ":" + encodeHead;
        String s1 = sha256Hex(temp01);
        s1 = s1 + ":" + encodeTail;
        String fin = sha256Hex(s1);
        return fin;
    }

    private static String sha256Hex(String strText) {

        if (TextUtils.isEmpty(strText)) {
            return "";
        }

        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            // The string is converted to bytes with the platform default charset.
            messageDigest.update(strText.getBytes());
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }
    /**
     * 将byte转为16进制
     * @param bytes
     * @return
     */
    private static String byte2Hex(byte[] bytes){
        StringBuilder stringBuilder = new StringBuilder();
        String temp = null;
        for (int i=0;i<bytes.length;i++){
            // Masking with 0xFF maps negative bytes to 0–255. For example, byte -1 gives "ff" and
            // byte 10 gives "a", which is padded to "0a", so each byte adds exactly two
            // characters.
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length()==1){
                // 一位的进行补0操作
                stringBuilder.append("0");
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }


}
