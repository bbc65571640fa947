/*
 * Plain data holder with public fields for a version string, an update download location, a file
 * id, and two update flags.
 */
package com.velrono.football.qrscan.ui.Settings.base;

public class Version {
    /**
     * 当前版本号
     */
    public String version;

    /**
     * 更新下载地址
     */
    public String update_url;

    /**
     * 是否为强制更新
     */
    public boolean is_force_update;

    /**
     * 是否为最新版本
     */
    public boolean is_latest_version;

    /**
     * 文件id
     */
    public String file_id;
}
