package com.sohu.adsdk.tracking.model;

import com.sohu.adsdk.model.AppInfo;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;

/**
 * tracking element entity that contains upload data and upload status.
 *
 */
public class TrackingEntity {
	
    /**
     * This is the table's autoincrement key. It is only set on rows read back by loadPending, and
     * stays 0 on new entities.
     */
    private int id;
	private String url;
	private Plugin_ExposeAdBoby adBody;
	private Plugin_VastTag vastTag;
	private Plugin_ExposeAction exposeAction;
	/**
	 * 0 means pending and 1 means uploaded. The DAO selects and deletes rows by exactly these
	 * values.
	 */
	private int isUpload;
	/**
	 * The DAO never writes this field to the database, so rows loaded from storage have it null.
	 */
	private AppInfo session;
	/**
	 * This counts upload attempts, and each updateUrlAndIncrement call adds one in the table.
	 */
	private int uptimes;
	
	public TrackingEntity() {}

	/**
	 * The constructor leaves id and uptimes at 0, and insert stores that 0 as the starting count.
	 */
	public TrackingEntity(Plugin_ExposeAdBoby adBody, String url, Plugin_VastTag vastTag,
			Plugin_ExposeAction exposeAction,int isupload) {
		super();
		this.adBody = adBody;
		this.url = url;
		this.vastTag = vastTag;
		this.exposeAction = exposeAction;
		this.isUpload = isupload;
	}
	
	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSession(AppInfo session) {
		this.session = session;
	}
	
	public void setExposeAction(Plugin_ExposeAction exposeAction) {
        this.exposeAction = exposeAction;
    }

    public void setAdBody(Plugin_ExposeAdBoby adBody) {
        this.adBody = adBody;
    }

    public void setVastTag(Plugin_VastTag vastTag) {
        this.vastTag = vastTag;
    }
	
	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public String getUrl() {
		return url;
	}
	
	public void setUptimes(int uptimes) {
        this.uptimes = uptimes;
    }

    public Plugin_ExposeAdBoby getAdBody() {
		return adBody;
	}

	public Plugin_VastTag getVastTag() {
		return vastTag;
	}

	public Plugin_ExposeAction getExposeAction() {
		return exposeAction;
	}
	
	public AppInfo getSession() {
		return session;
	}

	public int getUptimes() {
        return uptimes;
    }

    @Override
	public String toString() {
		// The output leaves out uptimes and session.
		return "Plugin_TrackingEntity [id=" + id + ", isUpload=" + isUpload
				+ ", mUrl=" + url + ", mAdBody=" + adBody + ", mVastTag="
				+ vastTag + ", mExposeAction=" + exposeAction + "]";
	}
}
