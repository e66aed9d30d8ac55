/*
 * Adds only a read-only app_version to UserInfoBean; the account fields come through inheritance.
 */
package com.bellevo.cola.entity;

/**
 * The register reply: the new account's UserInfoBean fields (without photos) plus app_version.
 */
public class RegisterEntity extends UserInfoBean {
    private String app_version;

    public String getApp_version() {
        return app_version;
    }
}
