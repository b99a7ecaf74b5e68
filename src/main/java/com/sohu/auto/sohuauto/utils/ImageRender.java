/*
 * Blurs bitmaps with the RenderScript support library's blur intrinsic. The constructor creates
 * the RenderScript context and a blur script for four-byte-per-pixel elements once, and each blur
 * call reuses them for every pass.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * 图片渲染
 */
public class ImageRender {

    protected RenderScript mRS; // 图片渲染基类
    private ScriptIntrinsicBlur mBlur; // 模糊效果的脚本
    private Bitmap mBitmap;
    private static final float RADIUS = 25; // 渲染半径

    private Allocation mInAllocation;
    private Allocation mOutAllocation;

    public ImageRender(Context context) {
        // 创建RenderScript
        mRS = RenderScript.create(context);
        // 使用它创建ScriptIntrinsicBlur,适用于U8_4
        mBlur = ScriptIntrinsicBlur.create(mRS, Element.U8_4(mRS));
    }

    public Bitmap blur(Bitmap bitmap, int blurCount) {

        // Works on a mutable copy, so the caller's bitmap is left unchanged; with blurCount zero
        // or less the copy is returned unblurred.
        mBitmap = bitmap.copy(bitmap.getConfig(), true);

        // Each pass blurs the previous pass's output written back into mBitmap, so three passes
        // blur three times over.
        for (int i = 0; i < blurCount; i++) {
            mInAllocation = null;
            mOutAllocation = null;

            // 通过bitmap创建一个Allocation
            mInAllocation = Allocation.createFromBitmap(mRS, mBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

            // 创建与输入类型相同的输出Allocation
            mOutAllocation = Allocation.createTyped(mRS, mInAllocation.getType());
            mBlur.setRadius(RADIUS);
            // 设置输入
            mBlur.setInput(mInAllocation);
            // 对bitmap进行渲染
            mBlur.forEach(mOutAllocation);
            // 将结果复制回bitmap
            mOutAllocation.copyTo(mBitmap);
            // Allocations are created anew each pass and released here.
            mInAllocation.destroy();
            mOutAllocation.destroy();
        }

        return mBitmap;
    }
}
