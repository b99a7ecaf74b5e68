package com.sohu.auto.searchcar.event;

import java.util.List;

/**
 * 选颜色/车款页关闭时发出的选择结果: colorId 与 styleId(选中车款) 为 0 表示全部,
 * trimId 为可看的车款 id 列表(空表示不过滤), displayName 为选中车款的名字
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
