/*
 * Read-only holder for login data, set once by the constructor with no setters.
 */
package com.pingan.paimkit.module.login.bean;

/**
 * 登录成功后的用户数据：用户名、令牌、登录 session、加密 key，以及是否需要拉取离线消息
 */
public class LoginInfoBean {

    private String username;
    private String accesstoken;
    private String jsession;
    private String encryptkey;
    private Boolean pull;

    /**
     * Parameters map in order to username, access token, session, encrypt key and pull.
     */
    public LoginInfoBean(String un, String at, String jsession, String et, Boolean pull) {
        this.username = un;
        this.accesstoken = at;
        this.jsession = jsession;
        this.encryptkey = et;
        this.pull = pull;
    }

    public String getUsername() {
        return username;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getJsession() {
        return jsession;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public boolean isPull() {
        // A null pull counts as false, so isPull never throws on unboxing.
        return pull != null && pull;
    }

    @Override
    public String toString() {
        // Prints only username and pull; token, session and key are left out.
        return "LoginInfoBean[username=" + username + ", pull=" + pull + "]";
    }
}
