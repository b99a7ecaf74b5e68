package com.sohu.auto.searchcar.event;

import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

/**
 * 车款列表里点了"加入对比": trimItem 为空时只同步对比列表; refresh 为真时当前页要刷新选中状态
 */
public class CompareTrimEvent {
    public CarCompareTrimItem trimItem;
    public boolean refresh;

    public CompareTrimEvent(CarCompareTrimItem trimItem, boolean refresh) {
        this.trimItem = trimItem;
        this.refresh = refresh;
    }
}
