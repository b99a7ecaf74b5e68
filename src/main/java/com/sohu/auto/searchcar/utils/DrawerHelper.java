/*
 * Wraps a single string list or a single int into a one-entry LinkedHashMap under the key
 * "emptyheader", the shape of a header-to-children map that has no real header.
 */
package com.sohu.auto.searchcar.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DrawerHelper {
	/**
	 * 把一个List<String> 放置在一个特定headerKey下的LinkedHashMap中
	 * 
	 * @param strings
	 */
	public static LinkedHashMap<String, List<String>> stringListToLinkedHashMap(List<String> strings) {
		// The map holds the given list itself, so later changes to that list show through the map.
		return new LinkedHashMap<String, List<String>>() {
			{
				put("emptyheader", strings);
			}
		};
	}

	/**
	 * 把一个int 放置在一个特定headerKey下的LinkedHashMap中
	 * 
	 * @param child
	 */
	public static LinkedHashMap<String, List<Integer>> intToLinkedHashMap(final int child) {
		return new LinkedHashMap<String, List<Integer>>() {
			{
				put("emptyheader", new ArrayList<Integer>() {
					{
						add(child);
					}
				});
			}
		};
	}
}
