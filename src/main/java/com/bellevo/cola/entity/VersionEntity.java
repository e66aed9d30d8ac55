/*
 * Carries the app_version, apk_url and version_info strings and an int forced_update, each read
 * and written through getters and setters with no parsing or checks.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable{

    private String app_version;
    private String apk_url;
    /**
     * forced_update is an int, not a boolean, so callers compare it to a number; it is 0 until
     * set.
     */
    private int forced_update;
    private String version_info;

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getForced_update() {
        return forced_update;
    }

    public void setForced_update(int forced_update) {
        this.forced_update = forced_update;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getVersion_info() {
        return version_info;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
