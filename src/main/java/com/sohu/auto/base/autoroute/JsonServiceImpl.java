/*
 * ARouter finds this SerializationService by its route path and uses it to turn objects to and
 * from json text. A single Gson instance does every conversion, and init is empty because Gson
 * needs no context.
 */
package com.sohu.auto.base.autoroute;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 路由的对象参数(@Autowired 的对象字段)用 Gson 与 json 文本互转
 */
@Route(path = "/base/json")
public class JsonServiceImpl implements SerializationService {
    private final Gson mGson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Taking a Type rather than a Class lets a generic target, such as a List of some entity,
        // keep its element type.
        return mGson.fromJson(input, clazz);
    }
}
