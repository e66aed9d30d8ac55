/*
 * Read-only login reply holding an app version string and the account; with no setters, only
 * reflective parsing fills it.
 */
package com.bellevo.cola.entity;

public class LoginBackEntity {
    private String app_version;
    private UserInfoBean user_info;

    public String getApp_version() {
        return app_version;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }
}
