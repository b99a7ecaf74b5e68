/*
 * Splits a car list into CarBrand groups, one per run of equal capitalPy values, keeping input
 * order.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {

	/**
	 * 车型数据列表按品牌首字母聚合
	 * 
	 * @param listBean
	 */
	public static List<CarBrand> convertCarBean(List<CarBean> listBean) {

		List<CarBrand> mListBrand = new ArrayList<CarBrand>();
		CarBrand mCarBrand = new CarBrand();
		List<CarBean> mListCarBean = new ArrayList<CarBean>();

		// Only adjacent equal letters merge: A, A, B gives A with two cars and B with one, while
		// A, B, A gives three groups, so input should be sorted by capitalPy.
		for (CarBean car : listBean) {

			if (mCarBrand.cap == null) {

				mCarBrand.cap = car.capitalPy;
				mCarBrand.list = mListCarBean;

			} else if (!mCarBrand.cap.equals(car.capitalPy)) {

				mListBrand.add(mCarBrand);
				mCarBrand = new CarBrand();
				mCarBrand.cap = car.capitalPy;
				mListCarBean = new ArrayList<>();
				mCarBrand.list = mListCarBean;

			}

			mListCarBean.add(car);
		}

		// The open group is always added, so an empty input returns one CarBrand that was never
		// filled in.
		mListBrand.add(mCarBrand);

		return mListBrand;
	}

}
