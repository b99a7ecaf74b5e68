/*
 * Describes one selectable entry, identified by its text, code and group and child positions, with
 * a checked flag; it supports Java serialization.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.io.Serializable;

public class SelectRtaContent implements Serializable {
	
    public String string;
	public int groupPosition;
	public int childrenPosition;
	public String codeString;
	public boolean isChecked = false;

	/**
	 * Returns the text unchanged, so an entry with a null string yields null.
	 */
	public String toString() {
		return string;
	}

	@Override
	public boolean equals(Object o) {
    	// Entries are equal when text, code, group position and child position all match;
    	// isChecked is ignored, so toggling it leaves equality unchanged.
    	SelectRtaContent src = (SelectRtaContent)o;
    	if ((src.string == null ? string == null : src.string.equals(string)) &&
    			(src.codeString == null ? codeString == null : src.codeString.equals(codeString)) &&
    			src.groupPosition == groupPosition &&
    			src.childrenPosition == childrenPosition) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields equals compares and leaves out isChecked, so equal entries
		// hash alike; a null string counts as 0.
		int h = string == null ? 0 : string.hashCode();
		h = 31 * h + (codeString == null ? 0 : codeString.hashCode());
		h = 31 * h + groupPosition;
		return 31 * h + childrenPosition;
	}
}
