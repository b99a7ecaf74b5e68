package com.sohu.auto.base.update;

/**
 * The new version's package has been downloaded: BaseActivity shows the install dialog on receiving it.
 * updateType 1 is a forced update (ApkUpdateDialog), anything else a normal update (UpdateDialogHelper).
 */
public class UpdateApkReadyEvent {

    public Long downloadId;

    public Integer updateType;

    public UpdateApkReadyEvent(Long downloadId, Integer updateType) {
        this.downloadId = downloadId;
        this.updateType = updateType;
    }
}
