/*
 * Avatar crop screen built on the BaseActivity hooks. initViews decodes the picture downsampled,
 * shows it through mMatrix, and after layout scales it to cover the square frame. Drags move
 * mMatrix and are pushed back so the frame stays covered. On confirm, the frame is mapped through
 * the inverse matrix into bitmap pixels, and that square is cut out, scaled, compressed and set as
 * the result.
 */
package com.sohu.auto.account.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.sohu.auto.account.R;
import com.sohu.auto.base.ui.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * Avatar cropping: the picture lies under FrontImageView's frame and can be dragged; on confirm the part inside the frame is scaled to
 * an OUTPUT_SIZE square JPEG and returned as "bitmapByte". The input is "image_path".
 */
public class EditHeadImageActivity extends BaseActivity {

    private static final int OUTPUT_SIZE = 300;
    /**
     * Longest side allowed after decoding. Larger files are decoded at a power-of-two subsample,
     * which bounds memory use.
     */
    private static final int MAX_DECODE_SIZE = 1600;

    private ImageView mImageView;
    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    /**
     * Last touch position, so each move applies only the distance since the previous event.
     */
    private float mLastX, mLastY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_head_image;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.iv_edit_head_image);
        // A missing or undecodable path leaves mBitmap null, and the screen closes with a toast
        // before any listener is set.
        mBitmap = decode(getIntent().getStringExtra("image_path"));
        if (mBitmap == null) {
            Toast.makeText(this, R.string.edit_head_image_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mImageView.setImageBitmap(mBitmap);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Put the picture into the frame once the view has been measured
        mImageView.post(this::fitToFrame);
        mImageView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag is applied after the existing scale, in view pixels, so the picture
                    // follows the finger one to one.
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    // The correction runs before the matrix is shown, so the picture is never
                    // drawn leaving part of the frame empty.
                    keepFrameCovered();
                    mImageView.setImageMatrix(mMatrix);
                    break;
                default:
                    break;
            }
            // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
            return true;
        });
        findViewById(R.id.tv_edit_head_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_edit_head_confirm).setOnClickListener(v -> confirm());
    }

    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded. For an unreadable file they are -1, the loop never runs, and the second decode
        // returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit. For a 4000x3000 photo, 2000x1500 at 2 is still
        // too wide, while 1000x750 at 4 fits.
        while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The frame matches the one FrontImageView draws: side 4/5 of the width, centred */
    private RectF getFrame() {
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();
        // width * 4 / 5 and width / 10 are integer divisions done before conversion to float, e.g.
        // a 1081 px width gives a side of 864 and a left edge of 108.
        float side = width * 4 / 5;
        float top = (height - side) / 2;
        return new RectF(width / 10, top, width / 10 + side, top + side);
    }

    private void fitToFrame() {
        RectF frame = getFrame();
        // The larger ratio makes the picture cover the frame on both axes. For example, a 1000x750
        // bitmap in an 800 px frame scales by max(0.8, 1.067) = 1.067, to about 1067x800.
        float scale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Centres the scaled picture on the frame centre.
        mMatrix.postTranslate(frame.centerX() - mBitmap.getWidth() * scale / 2,
                frame.centerY() - mBitmap.getHeight() * scale / 2);
        mImageView.setImageMatrix(mMatrix);
    }

    /** While dragging, the picture always covers the frame */
    private void keepFrameCovered() {
        RectF frame = getFrame();
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0, dy = 0;
        // A gap on one side moves the picture back until its edge meets the frame's; e.g.
        // image.left 120 with frame.left 108 gives dx -12.
        if (image.left > frame.left) dx = frame.left - image.left;
        if (image.right < frame.right) dx = frame.right - image.right;
        if (image.top > frame.top) dy = frame.top - image.top;
        if (image.bottom < frame.bottom) dy = frame.bottom - image.bottom;
        mMatrix.postTranslate(dx, dy);
    }

    private void confirm() {
        RectF frame = getFrame();
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        // The inverse matrix turns the frame from view coordinates into bitmap pixels, e.g. at
        // scale 2 an 800 px frame covers 400 bitmap pixels.
        inverse.mapRect(frame);
        // Rounding and clamping keep the crop inside the bitmap. size takes the smallest of the
        // frame side and the room to the right and bottom edges, so createBitmap gets a square
        // that fits.
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int size = Math.min(Math.round(frame.width()),
                Math.min(mBitmap.getWidth() - left, mBitmap.getHeight() - top));
        // A non-positive size closes the screen without setting a result.
        if (size <= 0) {
            finish();
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, size, size);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, OUTPUT_SIZE, OUTPUT_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The picture is stored as JPEG at quality 90. The bytes travel in the result Intent, so
        // OUTPUT_SIZE bounds how large that extra gets.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Intent data = new Intent();
        data.putExtra("bitmapByte", out.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }
}
