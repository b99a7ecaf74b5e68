/*
 * Decodes an image file in the background, scales it to the screen width while keeping its aspect
 * ratio, re-encodes it as JPEG and returns the bytes as Base64 text. On the UI thread that text is
 * put in a JSON object under "image_str" and passed as a string to the optional listener. The
 * activity given to the constructor supplies the display size.
 */
package com.sohu.auto.sohuauto.modules.forum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Display;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * @Description: 图像编码任务
 */
public class ImageDecodeTask extends AsyncTask<String, Void, String> {

    BaseActivity mContext;
    DecodeResultListener mListener;

    public ImageDecodeTask(BaseActivity context){
        this.mContext = context;
    }


    public ImageDecodeTask setDecodeResultListener(DecodeResultListener listener){
        this.mListener = listener;
        return this;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is used, as a file path.
        String bitmapPath = params[0];
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        if (bitmap == null){
            // A missing or undecodable file yields null, and onPostExecute still passes it on
            // inside the JSON.
            return null;
        }
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int compressW = point.x;
        // Height follows the width ratio: a 2000x1500 image on a 1080-wide screen gives
        // 1500*1080/2000 = 810; multiplying first avoids losing precision to integer division.
        int compressH = bitmap.getHeight() * compressW / bitmap.getWidth();
        Bitmap bitmapCompressed = ThumbnailUtils.extractThumbnail(bitmap, compressW, compressH);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapCompressed.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Both bitmaps are recycled once their bytes are copied out, freeing pixel memory before
        // the task returns.
        bitmap.recycle();
        bitmapCompressed.recycle();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject jo = new JSONObject();
        jo.put("image_str", result);
        if (mListener != null){
            mListener.result(jo.toJSONString());
        }
    }

    public interface DecodeResultListener {
        void result(String resultStr);
    }
}
