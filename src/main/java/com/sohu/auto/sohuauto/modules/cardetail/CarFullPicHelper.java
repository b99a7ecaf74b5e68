package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;

import java.util.ArrayList;

/**
 * Grows baseList at either end with pages of pictures. The first merge on each side skips items up
 * to the one whose Index matches the current edge item.
 */
public class CarFullPicHelper {
    ArrayList<CarPic> mList;
    private Boolean leftBreak = true;
    private Boolean rightBreak = true;
    int leftShiftCounter = 0;
    ArrayList<CarPic> baseList;


    public CarFullPicHelper(ArrayList<CarPic> list) {
        baseList = list;
    }


    public ArrayList<CarPic> getLeftData(ArrayList<CarPic> list) {
        mList = list;
        leftShiftCounter = 0;
        int j = 0;
        if (leftBreak) {
            // baseList must not be empty here.
            Long midIndex = baseList.get(0).Index;
            Boolean flag = false;
            for (j = 0; j < mList.size(); j++) {
                if (mList.get(j).Index == midIndex.longValue()) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // Items before the match are inserted one by one at the front, walking backwards,
                // so their order is kept. leftShiftCounter counts them.
                for (int i = j - 1; i >= 0; i--) {
                    baseList.add(0, mList.get(i));
                    leftShiftCounter++;
                }
            } else {
                // With no matching Index, the whole page is prepended.
                baseList.addAll(0, mList);
                leftShiftCounter += mList.size();
            }


            leftBreak = false;
        } else {
            baseList.addAll(0, mList);
            leftShiftCounter = leftShiftCounter + mList.size();
        }
        return baseList;
    }

    public ArrayList<CarPic> getRightData(ArrayList<CarPic> list) {
        mList = list;
        if (rightBreak) {
            long midindex = baseList.get(baseList.size() - 1).Index;
            boolean flag = false;
            int j;
            for (j = 0; j < mList.size(); j++) {
                if (mList.get(j).Index == midindex) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // If the match is the page's last item, nothing follows it to append.
                if (!(midindex == mList.get(mList.size() - 1).Index)) {
                    for (int i = j + 1; i < mList.size(); i++) {
                        baseList.add(mList.get(i));
                    }
                }
            } else {
                // With no matching Index, the whole page is appended.
                baseList.addAll(mList);
            }
            rightBreak = false;
        } else {
            baseList.addAll(mList);
        }
        return baseList;
    }


}
