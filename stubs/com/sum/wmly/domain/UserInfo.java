/*
 * Stand-in for the channel SDK's signed-in user, written for this project: the four values the
 * client reads.
 */
package com.sum.wmly.domain;

public class UserInfo {

    private final String username;
    private final String loginTime;
    private final String token;
    private final String age;

    public UserInfo(String username, String loginTime, String token, String age) {
        this.username = username;
        this.loginTime = loginTime;
        this.token = token;
        this.age = age;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin_time() {
        return loginTime;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return age;
    }
}
