// Stand-in for the TinyLogin sign-in SDK: each sign-in is sent over the tiny channel as a "tinylogin.*" command with a
// JSON body, answered by the backend replacement (com.tencent.tiny.server), and its reply handed to the callback.
package com.tencent.tinylogin;

import com.google.protobuf.ByteString;
import com.tencent.tiny.TinyChannel;
import com.tencent.tiny.TinyReqListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class TinyLogin {
    private TinyChannel tinyChannel;

    public TinyChannel getTinyChannel() {
        return tinyChannel;
    }

    public void setTinyChannel(TinyChannel tinyChannel) {
        this.tinyChannel = tinyChannel;
    }

    public void phoneLogin(String nationCode, String phone, String codeType, String code, String scene, ITinyLoginCallback callback) {
        send("tinylogin.PhoneLogin", callback, "nation", nationCode, "phone", phone, "codeType", codeType, "code", code, "scene", scene);
    }

    public void fastLogin(String uin, int uidType, int originUidType, String appId, String a2, int flag, ITinyLoginCallback callback) {
        send("tinylogin.FastLogin", callback, "uin", uin, "uidType", uidType, "originUidType", originUidType, "appId", appId, "a2", a2);
    }

    public void androidVisitorLogin(ITinyLoginCallback callback) {
        send("tinylogin.VisitorLogin", callback);
    }

    private void send(String cmd, ITinyLoginCallback callback, Object... keyValues) {
        JSONObject req = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) req.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        tinyChannel.sendMsg(cmd, "", req.toString().getBytes(StandardCharsets.UTF_8), new TinyReqListener() {
            @Override
            public void onError(long seq, String c, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData) {
                callback.onError(seq, channelCode, errorCode, errorMsg);
            }

            @Override
            public void onMessage(long seq, String c, byte[] reqData, byte[] rspData) {
                try {
                    JSONObject o = new JSONObject(new String(rspData, StandardCharsets.UTF_8));
                    PbTinyLogin.Token token = new PbTinyLogin.Token(PbTinyLogin.TokenType.A2, 0,
                            ByteString.copyFromUtf8(o.getString("token")));
                    callback.onSuccess(new PbTinyLogin.LoginResp(o.getString("uin"), o.getString("appId"),
                            o.getInt("originUidType"), o.getInt("uidType"), o.getString("a2"), o.getInt("isNewUser"), token));
                } catch (JSONException e) {
                    callback.onError(seq, 0, -1, "bad login reply");
                }
            }
        });
    }
}
