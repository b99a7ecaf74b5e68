package com.sohu.auto.sohuauto.modules.cardetail.entitys;

/**
 * One picture category; see the PicType note for when to query again.
 */
public class CarPicType
{
    //参数参考 S外观 I 内饰 O其他 U视频 X底盘
    public String PicType; // 图片二级分类 若非空表示是二级分类节点 需要用此参数再往后台筛选一次数据
    public String PicName; // 图片分类名称
}
