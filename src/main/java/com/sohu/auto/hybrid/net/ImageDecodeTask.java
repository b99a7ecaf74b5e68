/*
 * Decodes an image file off the UI thread and scales it to the screen width, keeping its aspect
 * ratio. It then encodes the result as JPEG at quality 100 and returns it as Base64. On the UI
 * thread the string is wrapped as {"image_str": ...} and passed to the listener, if one is set.
 */
package com.sohu.auto.hybrid.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Display;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.ui.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * @describe 图片异步编码任务
 */

public class ImageDecodeTask extends AsyncTask<String, Void, String> {
    BaseActivity mContext;
    DecodeResultListener mListener;

    public ImageDecodeTask(BaseActivity context) {
        mContext = context;
    }

    public ImageDecodeTask setDecodeResultListener(DecodeResultListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected String doInBackground(String... params) {
        String path = params[0];
        // decodeFile returns null for a missing or unreadable file. The task then yields null, and
        // onPostExecute still runs.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int w = point.x;
        // The height keeps the source aspect ratio, and the multiplication happens before the
        // integer division. For example, a 4000×3000 image on a 1080-wide screen gives h =
        // 3000*1080/4000 = 810.
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        // extractThumbnail center-crops to exactly w×h. The ratio matches the source, so this is
        // effectively a scale.
        Bitmap bitmapCompressed = ThumbnailUtils.extractThumbnail(bitmap, w, h);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapCompressed.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data_byte = baos.toByteArray();
        //进行base64编码

        bitmap.recycle();
        // Both bitmaps are recycled only after their bytes have been copied into data_byte.
        bitmapCompressed.recycle();
        // Base64.DEFAULT inserts line breaks into the output string.
        return Base64.encodeToString(data_byte, Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        /**
         * android回nicejs的内容要封装为{key1:"{\"name\":\"zzz\",\"age\":30}",key2:"{\"name\":\"kk\",\"age\":10}"}格式，key为nicejs那边的field名称，value为json格式的String
         */
        JSONObject j = new JSONObject();
        // If s is null, fastjson drops the key and the listener receives {}.
        j.put("image_str", s);
        if(null!=mListener){
            mListener.result(j.toJSONString());
        }
    }


    public interface DecodeResultListener {
        void result(String s);
    }
}
