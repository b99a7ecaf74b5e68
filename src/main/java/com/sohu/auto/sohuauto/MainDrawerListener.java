package com.sohu.auto.sohuauto;

/**
 * Implemented by the main screen hosting the side drawers: list pages open a drawer through it and get back the drawer's choice.
 * drawerType says which drawer opens (forum 1..5, car conditions 6, special-price cars 7).
 */
public interface MainDrawerListener {

    void onSAADrawerOpen(int drawerType, String id);

    void onSearchCarDrawerOpen(int drawerType, int conditionId, String conditionName, String value);

    void onSearchCarDrawerSelect(int conditionId, String value, String content);

    void onSpecialCarDrawerOpen(int drawerType, int sectionId, String sectionName, int selectedValue);

    void onSpecialCarDrawerSelect(int sectionId, String sectionName, String valueName, int value);
}
