// Stand-in for the TinyLogin sign-in SDK: the sign-in reply (account, key a2 for later fast sign-ins, and the token
// that signs the channel in).
package com.tencent.tinylogin;

import com.google.protobuf.ByteString;

public final class PbTinyLogin {
    private PbTinyLogin() {
    }

    public enum TokenType {
        A2(1);

        private final int number;

        TokenType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public static final class Token {
        private final TokenType tokenType;
        private final int qqTokenType;
        private final ByteString token;

        Token(TokenType tokenType, int qqTokenType, ByteString token) {
            this.tokenType = tokenType;
            this.qqTokenType = qqTokenType;
            this.token = token;
        }

        public TokenType getTokenType() {
            return tokenType;
        }

        public int getQqTokenTypeValue() {
            return qqTokenType;
        }

        public ByteString getToken() {
            return token;
        }
    }

    public static final class LoginResp {
        private final String uidUin;
        private final String uidAppid;
        private final int uidOriginUidType;
        private final int uidType;
        private final String uidA2;
        private final int isNewUser;
        private final Token token;

        LoginResp(String uidUin, String uidAppid, int uidOriginUidType, int uidType, String uidA2, int isNewUser, Token token) {
            this.uidUin = uidUin;
            this.uidAppid = uidAppid;
            this.uidOriginUidType = uidOriginUidType;
            this.uidType = uidType;
            this.uidA2 = uidA2;
            this.isNewUser = isNewUser;
            this.token = token;
        }

        public String getUidUin() {
            return uidUin;
        }

        public String getUidAppid() {
            return uidAppid;
        }

        public int getUidOriginUidType() {
            return uidOriginUidType;
        }

        public int getUidType() {
            return uidType;
        }

        public String getUidA2() {
            return uidA2;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public Token getToken() {
            return token;
        }
    }
}
