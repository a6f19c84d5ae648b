/*
 * Holds the login reply as a code, a message and a nested data object with four token and id
 * strings. Only getters exist, so nothing shown here changes a value once it is set.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of login/login.
 */
public class LoginPhoneBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getData returns whatever was assigned, and null until then, so callers check it before
     * reading the tokens.
     */
    public static class DataBean {
        private String token;
        private String accessToken;
        private String refreshToken;
        /** Stored as "uid" and read back with a (String) cast. */
        private String uid;

        public String getToken() {
            return token;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }
    }
}
