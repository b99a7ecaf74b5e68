/*
 * Wraps one shared CachePref with typed getter and setter pairs, one pair per string key declared
 * below, so callers read and write settings without handling key names. Callers get the object
 * through getInstance, which builds it from the first Context passed and reuses it afterwards.
 * Each setter stores a value under its key. Each getter reads it back with a fixed default when
 * nothing is stored, and the defaults differ by key: -1, 0, an empty string or 2.
 */
package com.valsaro.player.config;

import android.content.Context;

import com.valsaro.player.util.CachePref;

public class PreferencesUtil {

    /**
     * Created lazily in getInstance and never replaced, so the Context given on later calls is
     * ignored.
     */
    private static PreferencesUtil mInstance;
    /**
     * Backing store for every accessor; all keys share it, so the key strings must stay distinct
     * or one setting overwrites another.
     */
    private CachePref mCachePref;

    private PreferencesUtil(Context context) {
        this.mCachePref = CachePref.getInstance(context);
    }

    /**
     * Synchronized on the class so two threads making the first call at once cannot each create an
     * instance.
     */
    public synchronized static PreferencesUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferencesUtil(context);
        }
        return mInstance;
    }

    /**
     * These strings are the names values are stored under; renaming one leaves earlier values
     * under the old name, and the getter then returns its default.
     */
    private static final String SDK_PATH = "sdk_path";
    private static final String PLAY_SERVEROAD_COUNT_ONEDAY = "play_serverOAD_count_oneday";

    private static final String USERLIMIT_LASTACCESS_TIME = "userlimit_lastaccess_time";

    private static final String CHECKAPP_LASTACCESS_TIME = "checkapp_lastaccess_time";

    private static final String SC_LASTACCESS_TIME = "sc_lastaccess_time";

    private static final String QIANFAN_SWITCH_LASTACCESS_TIME = "qianfan_switch_lastaccess_time";
    
    private static final String PREFERENCES_KEY_UID = "uid";
    private static final String LAST_CHECK_TIMESTAMP_INSTALL_APK="LAST_CHECK_TIMESTAMP_INSTALL_APK";

    private static final String LAST_PLAY_SERVEROAD_TIME = "last_play_serverOAD_time_long";

    private static final String DOWNLOAD_POOL_SIZE = "DOWNLOAD_POOL_SIZE";

    private static final String SDK_VERSION = "sdk_version";
    private static final String SO_VERSION = "so_version";

    private static final String LAST_SEND_APPENDUSERS = "last_send_appenduser_time";
    
    private static final String DOWNLOAD_SOHU_RANDOM_NUMBER = "DOWNLOAD_SOHU_RANDOM_NUMBER";
    
    private static final String DOWNLOAD_SOHU_TOTAL_VV = "DOWNLOAD_SOHU_TOTAL_VV";
    
    private static final String NOTIFICATION_LAST_CHECK="NOTIFICATION_LAST_CHECK";
    /**
     * installDialog出现的次数
     */
    private static final String INSTALL_DIALOG_COUNT = "INSTALL_DIALOG_COUNT";
    /**
     * installDialog上次出现的时间
     */
    private static final String INSTALL_DIALOG_LASTACCESS = "INSTALL_DIALOG_TIMESTAMP";


    public void setSdkPath(String sdkPath) {
        mCachePref.putString(SDK_PATH, sdkPath);
    }

    public String getSdkPath() {
        return mCachePref.getString(SDK_PATH, "");
    }

    public void setLastPlayServeroadTime(long time) {
        mCachePref.putLong(LAST_PLAY_SERVEROAD_TIME, time);
    }

    /**
     * Returns -1 when nothing is stored, which differs from a stored 0.
     */
    public long getLastPlayServeroadTime() {
        return mCachePref.getLong(LAST_PLAY_SERVEROAD_TIME, -1);
    }

    public void setPlayServeroadCountOneday(int playServeroadCountOneday) {
        mCachePref.putInt(PLAY_SERVEROAD_COUNT_ONEDAY, playServeroadCountOneday);
    }

    public int getPlayServeroadCountOneday() {
        // Reads 0 when unset; no code here resets it, so any daily reset must be done by the
        // caller through the setter.
        return mCachePref.getInt(PLAY_SERVEROAD_COUNT_ONEDAY, 0);
    }

    public void setUserlimitLastaccessTime(long userlimitLastaccessTime) {
        mCachePref.putLong(USERLIMIT_LASTACCESS_TIME, userlimitLastaccessTime);
    }

    public long getUserlimitLastaccessTime() {
        return mCachePref.getLong(USERLIMIT_LASTACCESS_TIME, -1);
    }

    public void setCheckappLastaccessTime(long checkappLastaccessTime) {
        mCachePref.putLong(CHECKAPP_LASTACCESS_TIME, checkappLastaccessTime);
    }

    public long getCheckappLastaccessTime() {
        return mCachePref.getLong(CHECKAPP_LASTACCESS_TIME, -1);
    }

    public void setUid(String uid) {
        mCachePref.putString(PREFERENCES_KEY_UID, uid);
    }

    public String getUid() {
        // Asks for an empty-string default, so an unset uid comes back as "" instead of null when
        // the store honours that default.
        return mCachePref.getString(PREFERENCES_KEY_UID,"");
    }

    public void setLastCheckTimestampInstallApk(long mLastCheckTimestamp){
        mCachePref.putLong(LAST_CHECK_TIMESTAMP_INSTALL_APK, mLastCheckTimestamp);
    }
    
    public long getLastCheckTimestampInstallApk(){
        // Unlike the -1 timestamp getters, this one defaults to 0, so an unset value and a stored
        // 0 cannot be told apart.
        return mCachePref.getLong(LAST_CHECK_TIMESTAMP_INSTALL_APK,0);
    }

    public void setDownloadSohuRandomNumber(int downloadSohuRandomNumber) {
        mCachePref.putInt(DOWNLOAD_SOHU_RANDOM_NUMBER, downloadSohuRandomNumber);
    }

    public int getDownloadSohuRandomNumber() {
        return mCachePref.getInt(DOWNLOAD_SOHU_RANDOM_NUMBER, 0);
    }

    public void setDownloadSohuTotalVv(int downloadSohuTotalVv) {
        mCachePref.putInt(DOWNLOAD_SOHU_TOTAL_VV, downloadSohuTotalVv);
    }

    public int getDownloadSohuTotalVv() {
        return mCachePref.getInt(DOWNLOAD_SOHU_TOTAL_VV, 0);
    }

    public void setSdkVersion(int sdkVersion) {
        mCachePref.putInt(SDK_VERSION, sdkVersion);
    }

    public int getSdkVersion() {
        return mCachePref.getInt(SDK_VERSION, 0);
    }

    public void setSoVersion(int soVersion) {
        mCachePref.putInt(SO_VERSION, soVersion);
    }

    public int getSoVersion() {
        return mCachePref.getInt(SO_VERSION, 0);
    }

    public void setLastSendAppendusers(long lastSendAppenduser) {
        mCachePref.putLong(LAST_SEND_APPENDUSERS, lastSendAppenduser);
    }

    public long getLastSendAppendusers() {
        // Also defaults to 0, so a caller comparing the current time against it sees a very large
        // gap on first use.
        return mCachePref.getLong(LAST_SEND_APPENDUSERS, 0);
    }

    public void setScLastaccessTime(long scLastaccessTime) {
        mCachePref.putLong(SC_LASTACCESS_TIME, scLastaccessTime);
    }

    public long getScLastaccessTime() {
        return mCachePref.getLong(SC_LASTACCESS_TIME, -1);
    }
    
    public void setDownloadPoolSize(int i){
        mCachePref.putInt(DOWNLOAD_POOL_SIZE, i);
    }
    
    public int getDownloadPoolSize(){
        // Returns 2 when unset, the only positive default here; a fresh install reads 2 until
        // setDownloadPoolSize stores another number.
        return mCachePref.getInt(DOWNLOAD_POOL_SIZE, 2);
    }
    
    public void setNotificationLastCheck(long i){
        mCachePref.putLong(NOTIFICATION_LAST_CHECK, i);
    }
    public long getNotificationLastCheck(){
        // An unset value reads 0, the same as the install-dialog getters below.
        return mCachePref.getLong(NOTIFICATION_LAST_CHECK, 0);
    }
    
    public void setInstallDialogCount(int count){
        mCachePref.putInt(INSTALL_DIALOG_COUNT, count);
    }
    public int getInstallDialogCount(){
        return mCachePref.getInt(INSTALL_DIALOG_COUNT, 0);
    }
    
    public void setInstallDialogLastaccess(long lastaccess){
        // Stored under the key string "INSTALL_DIALOG_TIMESTAMP", which does not match the
        // constant's name; code reading the store directly must use that string.
        mCachePref.putLong(INSTALL_DIALOG_LASTACCESS,lastaccess);
    }
    public long getInstallDialogLastaccess(){
        return mCachePref.getLong(INSTALL_DIALOG_LASTACCESS, 0);
    }

    public void setQianfanSwitchLastaccessTime(long qianfanSwitchLastaccessTime) {
        mCachePref.putLong(QIANFAN_SWITCH_LASTACCESS_TIME, qianfanSwitchLastaccessTime);
    }

    public long getQianfanSwitchLastaccessTime() {
        // Defaults to -1, like the other last-access getters.
        return mCachePref.getLong(QIANFAN_SWITCH_LASTACCESS_TIME, -1);
    }

    /**
     * Declared apart from the other keys but kept in the same store; they are separate from the
     * SDK_VERSION and SO_VERSION keys, so each pair of versions is stored and read independently.
     */
    private static final String SERVICE_DOWNLOAD_JAR_VERSION = "service_download_jar_version";
    private static final String SERVICE_DOWNLOAD_SO_VERSION = "service_download_so_version";

    public void setServiceJarVersion(int serviceJarVersion) {
        mCachePref.putInt(SERVICE_DOWNLOAD_JAR_VERSION, serviceJarVersion);
    }

    public int getServiceJarVersion() {
        return mCachePref.getInt(SERVICE_DOWNLOAD_JAR_VERSION, 0);
    }

    public void setServiceSoVersion(int serviceSoVersion) {
        mCachePref.putInt(SERVICE_DOWNLOAD_SO_VERSION, serviceSoVersion);
    }

    public int getServiceSoVersion() {
        // Like the other version getters, returns 0 when unset, so a stored version of 0 looks the
        // same as none.
        return mCachePref.getInt(SERVICE_DOWNLOAD_SO_VERSION, 0);
    }

}
