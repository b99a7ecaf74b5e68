package com.sohu.auto.base.connection;

/**
 * Plain event payload with public, unchecked fields, so networkState may hold any int, not only
 * the codes above.
 */
public class NetConnectionChangeEvent {

	/** 未能识别的的网络， 可以认为是手机自带的特殊网络 */
	public static final int UNIDENTIFIED = 0x01;

	/** 2G 网络 */
	public static final int G2 = 0x02;

	/** 3G 网络 */
	public static final int G3 = 0x03;

	/** 4G 网络 */
	public static final int G4 = 0x04;

	/** WIFI 网络 */
	public static final int WIFI = 0x05;

	/** 未知 网络 */
	public static final int UNKNOWN = 0x06;

	/** 无网络 */
	public static final int DISABLED = 0x07;

	/** 无网络状态 */
	public static final int NET_UNKNOWN = 0x08;

	public boolean isAvailable;
	public int networkState;
}
