/*
 * Builds device header strings once, at construction: model and manufacturer as
 * "m=<model>&f=<manufacturer>", the OS as "os=and/<sdk level>", and an identifier as
 * "imei=<value>". The identifier comes from the "imei" key of the caller's JSON custom info. If
 * that JSON cannot be parsed or has no such key, it is read through the telephony service instead.
 * The getters return these precomputed strings unchanged.
 */
package com.tencent.tiny.header;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyDeviceInfos {

    private static final String NOT_AVAILABLE = "N/A";

    private String customInfo; // user custom info

    private String phoneModel;

    private String os;

    /**
     * Despite its name, this holds the "imei=" string, and getImsi returns it.
     */
    private String imsi;

    public TinyDeviceInfos(Context context, String customInfo) {
        phoneModel = "m=" + Build.MODEL + "&f=" + Build.MANUFACTURER;
        os = "os=" + "and/" + Build.VERSION.SDK_INT;
        this.customInfo = customInfo;
        try {
            // Text that is not JSON and JSON without an "imei" key both throw JSONException.
            // Either case takes the telephony fallback in the catch block.
            JSONObject jsonObject = new JSONObject(customInfo);
            String imei = jsonObject.getString("imei");
            imsi = "imei=" + imei;
        } catch (JSONException e) {
            imsi = "imei=" + getImei(context);
        }
    }

    private String getImei(Context context) {

        // Stays empty when READ_PHONE_STATE is not granted, so the header then reads just "imei=".
        String  result = "";

        if (context == null) {
            return NOT_AVAILABLE;
        }

        // A failure from the service lookup or from getDeviceId yields "N/A" instead of
        // propagating to the constructor.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);

            if (hasPermission) {
                String deviceId = telephonyManager.getDeviceId();
                result = deviceId != null ? deviceId : NOT_AVAILABLE;
            }
        } catch (Exception e) {
            return NOT_AVAILABLE;
        }

        return result;

    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getImsi() {
        return imsi;
    }

    public String getOs() {
        return os;
    }

    public String getPhoneModel() {
        return phoneModel;
    }
}
