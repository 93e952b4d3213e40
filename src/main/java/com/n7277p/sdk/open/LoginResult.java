/*
 * A mutable bean filled through its setters; every string field starts null until it is set.
 */
package com.n7277p.sdk.open;

/**
 * The server's answer to a login check (RequestManager.loginVerify).
 */
public class LoginResult {
    private String token;
    private String game_uid;
    private String client_uid;
    private String extension;
    /**
     * Starts false, so a result whose setSuc was never called reads as unsuccessful.
     */
    private boolean suc;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public void setGame_uid(String game_uid) {
        this.game_uid = game_uid;
    }

    public String getClient_uid() {
        return client_uid;
    }

    public void setClient_uid(String client_uid) {
        this.client_uid = client_uid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    /**
     * Lists every field, token included, and is what the example game prints in its onAuthResult
     * line.
     */
    @Override
    public String toString() {
        return "LoginResult{game_uid='" + game_uid + "', client_uid='" + client_uid + "', token='" + token
                + "', extension='" + extension + "', suc=" + suc + '}';
    }
}
