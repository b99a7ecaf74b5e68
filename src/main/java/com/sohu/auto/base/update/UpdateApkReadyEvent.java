package com.sohu.auto.base.update;

/**
 * 新版本安装包下载完成: BaseActivity 收到后弹出安装对话框.
 * updateType 1 为强制更新 (ApkUpdateDialog), 其余为普通更新 (UpdateDialogHelper).
 */
public class UpdateApkReadyEvent {

    public Long downloadId;

    public Integer updateType;

    public UpdateApkReadyEvent(Long downloadId, Integer updateType) {
        this.downloadId = downloadId;
        this.updateType = updateType;
    }
}
