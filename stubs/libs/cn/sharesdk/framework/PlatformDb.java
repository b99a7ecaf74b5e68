// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb, which is not served here.
package cn.sharesdk.framework;

/** What a platform keeps of its authorization; nothing, as no authorization can complete here. */
public class PlatformDb {
    private String token;
    private String userId;

    PlatformDb() {
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    void clear() {
        token = null;
        userId = null;
    }
}
