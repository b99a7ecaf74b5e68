package com.sohu.auto.searchcar.event;

import java.util.List;

/**
 * Choice posted when the color/trim picker closes: colorId and styleId (the selected trim) 0 mean all,
 * trimId is the list of viewable trim ids (empty for no filter), displayName the selected trim's name
 */
public class ColorTrimEvent {
    public Integer colorId;
    public Integer styleId;
    public List<Integer> trimId;
    public String displayName;

    public ColorTrimEvent(Integer colorId, Integer styleId, List<Integer> trimId, String displayName) {
        this.colorId = colorId;
        this.styleId = styleId;
        this.trimId = trimId;
        this.displayName = displayName;
    }
}
