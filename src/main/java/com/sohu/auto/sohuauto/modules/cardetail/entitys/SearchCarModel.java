package com.sohu.auto.sohuauto.modules.cardetail.entitys;

public class SearchCarModel
{
    public String modelName;
    /**
     * modelId is text, not a number, as the sample below shows.
     */
    public String modelId;
    public String rootBrandName;
}

//"modelName": "哈弗M5",
//        "rootBrandName": "哈弗",
//        "modelId": "741"
