package com.sohu.auto.sohuauto;

/**
 * 由承载侧滑抽屉的主界面实现: 各列表页通过它打开抽屉并回传抽屉里的选择.
 * drawerType 指定打开哪个抽屉 (论坛 1..5, 选车条件 6, 特价车 7).
 */
public interface MainDrawerListener {

    void onSAADrawerOpen(int drawerType, String id);

    void onSearchCarDrawerOpen(int drawerType, int conditionId, String conditionName, String value);

    void onSearchCarDrawerSelect(int conditionId, String value, String content);

    void onSpecialCarDrawerOpen(int drawerType, int sectionId, String sectionName, int selectedValue);

    void onSpecialCarDrawerSelect(int sectionId, String sectionName, String valueName, int value);
}
