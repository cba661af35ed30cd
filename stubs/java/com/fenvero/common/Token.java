// Stand-in for the app maker's common SDK token store: keeps the token the app hands it.
package com.fenvero.common;

public class Token {
    private static final Token aiCreateNum = new Token();
    private final TokenHolder tokenHolder = new TokenHolder();

    public static Token getAiCreateNum() {
        return aiCreateNum;
    }

    public TokenHolder getTokenHolder() {
        return tokenHolder;
    }

    public static class TokenHolder {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}
