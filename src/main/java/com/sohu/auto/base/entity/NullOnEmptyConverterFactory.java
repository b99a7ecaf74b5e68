/*
 * A Retrofit converter factory that turns a response body with zero content length into null and
 * passes any other body to the next converter registered for the same type.
 */
package com.sohu.auto.base.entity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // OkHttp reports an unknown length as -1, so such bodies still go to the delegate;
                // only an exact 0 yields null.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };
    }
}
