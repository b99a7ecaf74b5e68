/*
 * Merges newly loaded pages of CarPic into one shared list for left and right swipes. The first
 * merge on each side searches the new page for baseList's current edge item by Index and adds only
 * the items beyond it, or the whole page when there is no match. Every later merge on that side
 * adds the whole page. The constructor's list is changed in place and returned, and
 * leftShiftCounter holds how many items the last left merge put in front.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;

import java.util.ArrayList;

/**
 * 左滑或右滑动载入数据助手类
 */
public class CarFullPicHelper {
    /**
     * Each flag stays true until the first merge on its side.
     */
    private Boolean leftBreak = true;
    private Boolean rightBreak = true;
    public int leftShiftCounter = 0;   //左移位数 ---用于向左滑动加载的item数目补偿后的定位

    ArrayList<CarPic> mList;//新增加的中间变量
    ArrayList<CarPic> baseList;  //基本数据，最终要显示的数据
    public CarFullPicHelper(ArrayList<CarPic>  picList){
        baseList=picList;
    }


    /**
     * 在对应的地方添加数据（向左滑动）
     * @param mList 新集合
     */
    public ArrayList<CarPic> getLeftData(ArrayList<CarPic> mList) {
        this.mList=mList;
        leftShiftCounter = 0;
        if(leftBreak) {  //baseList集合尚未发生过向左滑动操作
            // baseList must be non-empty here. Example: baseList [5,6] and mList [3,4,5] give
            // position 2; items 4 then 3 are inserted at the front, yielding [3,4,5,6] with
            // leftShiftCounter 2.
            Long lastIndex=baseList.get(0).Index;   //找到原始集合baseList的头，用于在局部集合中定位
            Boolean findInList=false;
            int position=0;
            for (position = 0; position <mList.size(); position++) {
                if(mList.get(position).Index==lastIndex.longValue()){
                    findInList=true;
                    break;
                }
            }
            if(findInList) {  //判断是否已和mList集合流接上
                for (int i = position - 1; i >= 0; i--) {  //如果流接上，就追加到baselist列表中
                    baseList.add(0, mList.get(i));
                    leftShiftCounter++;
                }
            }else{      //没有流接上
                baseList.addAll(0, mList);
                leftShiftCounter += mList.size();
            }
            leftBreak=false;
        }else{
            baseList.addAll(0, mList);
            // Later calls prepend all of mList and count mList's size.
            leftShiftCounter+=mList.size();  //这样刚刚追加进的数据无法显示在界面中
        }

        return baseList;
    }

    /**
     * 在对应的地方添加数据（向右滑动）
     * @param mList 新集合
     */
    public ArrayList<CarPic> getRightData(ArrayList<CarPic> mList) {
        this.mList=mList;
        if(rightBreak) {
            long lastIndex = baseList.get(baseList.size() - 1).Index;   //找到原始集合baseList的尾，用于在局部集合中定位
            boolean findInlist = false;
            int position = 0;
            for (position = 0; position < mList.size(); position++) {
                if (mList.get(position).Index == lastIndex) {
                    findInlist = true;
                    break;
                }
            }
            if (findInlist) {
                // When the match is mList's last item, nothing is appended.
                if (lastIndex != mList.get(mList.size() - 1).Index) {
                    for (int i = position + 1; i < mList.size(); i++) {  //如果流接上，就追加到baselist列表中
                        baseList.add(mList.get(i));
                    }
                }
            } else {      //没有流接上
                baseList.addAll(mList);
            }
        rightBreak=false;
        }else{
            baseList.addAll(mList);
        }
        return  baseList;
    }


}
