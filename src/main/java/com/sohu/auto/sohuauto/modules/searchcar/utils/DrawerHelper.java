/*
 * Wraps a string list or a single position as a one-entry LinkedHashMap under the key
 * "emptyheader", and unwraps such maps back.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DrawerHelper {

	public static LinkedHashMap<String, List<String>> stringListToLinkedHashMap(List<String> list) {
		return new LinkedHashMap<String, List<String>>() {
			{
				// Stores the caller's list itself, so later changes to it show through the map.
				put("emptyheader", list);
			}
		};
	}

	public static LinkedHashMap<String, List<Integer>> intToLinkedHashMap(final int position) {
		return new LinkedHashMap<String, List<Integer>>() {
			{

				put("emptyheader", new ArrayList<Integer>() {
					{
						add(position);
					}
				});
			}
		};
	}

	public static int linkedHashMapToInt(LinkedHashMap<String, List<Integer>> resultMap) {
		// Stays -1 when the map is null, lacks the key, or holds an empty list or a null first
		// element.
		int result = -1;
		if (resultMap != null) {
			List<Integer> list = resultMap.get("emptyheader");
			if (list != null && list.size() > 0 && list.get(0) != null) {
				result = list.get(0);
			}
		}
		return result;
	}

	public static List<String> linkedHashMapToStringList(LinkedHashMap<String, List<String>> resultMap) {
		return resultMap == null ? null : resultMap.get("emptyheader");
	}
}
