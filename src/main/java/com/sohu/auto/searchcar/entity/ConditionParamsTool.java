/*
 * Turns car-search filter choices into one query object. parseParams groups one category's items
 * into an inner map keyed by item name and stores it under that category in a caller-owned outer
 * map. map2Params walks that outer map and passes each item to orgParamByItem, which copies item
 * values into a SearchCarConditionParams and joins repeated categories with commas. deepClone
 * copies an object graph by writing it to an in-memory Java serialization stream and reading it
 * back.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车用条件参数保存类
 */
public class ConditionParamsTool {

	/**
	 * 车辆参数key值
	 *
	 */
	public interface ParamsName {
		String bodyType = "bodyType";// 车身参数
		String carSize = "carSize";// 车辆尺寸
		String configurationType = "configurationType";// 配置
		String driveType = "driveType";// 驱动
		String energyType = "energyType";// 能源
		String engineSize = "engineSize"; // 排量
		String engineType = "engineType"; // 发动机
		String guidePrice = "guidePrice"; // 价格
		String nationType = "nationType"; // 生产商
		String rootBrandId = "rootBrandId";// 品牌
		String transmissionType = "transmissionType"; // 变速箱
		String producingAreaType = "producingAreaType"; // 产地
		String sorted = "sorted"; // 排序
		String isDiy = "isDiy"; // 自定义
	}

	/**
	 * 按条件类别把条目列表放入 Map，价格类别只保留一条
	 */
	public static void parseParams(TreeMap<String, TreeMap<String, CarConditionItem>> mMap, CarConditionItemList itemlist) {
		// With no items the method returns before building anything, so any map already stored
		// under this category stays as it was.
		if (itemlist == null || itemlist.itemList == null || itemlist.itemList.size() == 0) {
			return;
		}

		// A new inner map is built on each call, so the put below replaces an earlier map for the
		// same category rather than merging with it.
		TreeMap<String, CarConditionItem> tempTree = new TreeMap<String, CarConditionItem>();
		for (CarConditionItem item : itemlist.itemList) {
			// Price items all share one key, so only the last one survives: three price items
			// leave just the third.
			if (ParamsName.guidePrice.equals(itemlist.categoryType)) {
				tempTree.put(ParamsName.guidePrice, item);
			} else {
				// Other items are keyed by name, so two items with the same name collapse to the
				// later one, and the TreeMap keeps them sorted by name.
				tempTree.put(item.name, item);
			}
		}
		mMap.put(itemlist.categoryType, tempTree);
	}

	/**
	 * 把Map 条件转换为封装类
	 */
	public static SearchCarConditionParams map2Params(TreeMap<String, TreeMap<String, CarConditionItem>> mMap) {
		// Both map levels are TreeMaps, so items reach orgParamByItem in category-key order and
		// then name order, and that order fixes the order of comma-joined values.
		SearchCarConditionParams params = new SearchCarConditionParams();

		Iterator<Map.Entry<String, TreeMap<String, CarConditionItem>>> iter = mMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, TreeMap<String, CarConditionItem>> entry = iter.next();
			TreeMap<String, CarConditionItem> tMap = entry.getValue();
			for (Map.Entry<String, CarConditionItem> item : tMap.entrySet()) {
				CarConditionItem citem = item.getValue();
				orgParamByItem(params, citem);
			}
		}
		return params;
	}

	/**
	 * Dispatches on the item's own categoryType, not on the outer map key, and returns the same
	 * params object it was given. A category matching none of the ParamsName keys is skipped.
	 */
	public static SearchCarConditionParams orgParamByItem(SearchCarConditionParams params, CarConditionItem citem) {
		if (ParamsName.guidePrice.equals(citem.categoryType)) {
			params.guidePrice = citem.value;
		} else if (ParamsName.bodyType.equals(citem.categoryType)) {
			// The first value for a category is stored as is and later ones are appended after a
			// comma, e.g. values 1 then 3 give "1,3".
			if (StringUtils.isEmpty(params.bodyType)) {
				params.bodyType = citem.value;
			} else
				params.bodyType = params.bodyType + "," + citem.value;
		} else if (ParamsName.energyType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.energyType)) {
				params.energyType = citem.value;
			} else {
				params.energyType = params.energyType + "," + citem.value;
			}
		} else if (ParamsName.configurationType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.configurationType)) {
				params.configurationType = citem.value;
			} else
				params.configurationType = params.configurationType + "," + citem.value;
		} else if (ParamsName.driveType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.driveType)) {
				params.driveType = citem.value;
			} else
				params.driveType = params.driveType + "," + citem.value;
		} else if (ParamsName.engineSize.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.engineSize)) {
				params.engineSize = citem.value;
			} else
				params.engineSize = params.engineSize + "," + citem.value;
		} else if (ParamsName.transmissionType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.transmissionType)) {
				params.transmissionType = citem.value;
			} else
				params.transmissionType = params.transmissionType + "," + citem.value;
		} else if (ParamsName.carSize.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.carSize)) {
				params.carSize = citem.value;
			} else
				params.carSize = params.carSize + "," + citem.value;
		} else if (ParamsName.nationType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.nationType)) {
				params.nationType = citem.value;
			} else
				params.nationType = params.nationType + "," + citem.value;
		} else if (ParamsName.engineType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.engineType)) {
				params.engineType = citem.value;
			} else
				params.engineType = params.engineType + "," + citem.value;
		} else if (ParamsName.producingAreaType.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.producingAreaType)) {
				params.producingAreaType = citem.value;
			} else
				params.producingAreaType = params.producingAreaType + "," + citem.value;
		} else if (ParamsName.rootBrandId.equals(citem.categoryType)) {
			if (StringUtils.isEmpty(params.rootBrandId)) {
				params.rootBrandId = citem.value;
			} else
				params.rootBrandId = params.rootBrandId + "," + citem.value;
		} else if (ParamsName.sorted.equals(citem.categoryType)) {
			// Integer.parseInt throws NumberFormatException for a null or non-numeric value, and
			// that exception propagates out of map2Params.
			params.sorted = Integer.parseInt(citem.value);
		} else if (ParamsName.isDiy.equals(citem.categoryType)) {
			// Boolean.parseBoolean yields true only for "true" in any letter case, and anything
			// else, null included, gives false.
			params.isDiy = Boolean.parseBoolean(citem.value);
		}
		return params;
	}

	/**
	 * The object and everything it references must be Serializable, or writeObject throws; the
	 * catch below swallows any exception and the method then returns null.
	 */
	public static Object deepClone(Object obj) {

		Object o = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(obj);

			// 从流里读出来
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);
			o = oi.readObject();

		} catch (Exception e) {
		}

		return o;

	}

}
