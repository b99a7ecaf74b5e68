package com.sohu.auto.searchcar.entity;

/**
 * 车型图片页当前选中的颜色 id (0 表示全部颜色), 各图片分类页共用
 */
public class PictureSelectionState {
    public static int selectedColor = 0;
}
