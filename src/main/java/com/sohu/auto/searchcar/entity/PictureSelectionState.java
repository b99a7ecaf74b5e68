package com.sohu.auto.searchcar.entity;

/**
 * Color id currently selected on the model picture page (0 means all colors), shared by the picture category pages
 */
public class PictureSelectionState {
    public static int selectedColor = 0;
}
