/*
 * Emoji picker panel for the comment editor: a six-column grid of emoji images read from assets.
 * The emoji list is the static FaceConversionUtil.emojis, loaded on the first construction that
 * finds it empty. Each cell decodes and scales its image whenever it is shown. A click either
 * appends the emoji's "[/name]" token as a span to the EditText with id
 * CyanPostCommentActivity.EDIT_VIEW or, at position 23, acts as a backspace. The context must be
 * the Activity that holds that EditText.
 */
package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.entity.ChatEmoji;
import com.sohu.cyan.android.sdk.util.CollectionUtil;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout {

    private Context context;
    private GridView faceView;
    private List<ChatEmoji> emojis;

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
        // Loads the shared list only when it is null or empty; later instances reuse it.
        if (CollectionUtil.isEmpty(FaceConversionUtil.emojis)) {
            FaceConversionUtil.getFileText(context);
        }
        // Keeps a reference to the shared static list, so a later reload of
        // FaceConversionUtil.emojis is visible here.
        emojis = FaceConversionUtil.emojis;
        initFaceView();
        // faceView is null until initFaceView runs, so the grid must be built before it is added.
        addView(faceView);
    }

    private void initFaceView() {
        faceView = new GridView(context);
        RelativeLayout.LayoutParams lpf = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        faceView.setLayoutParams(lpf);
        FaceAdapter adapter = new FaceAdapter(context, emojis);
        faceView.setAdapter(adapter);
        // With six columns, position 23 (the delete key) is the last cell of the fourth row: 23 /
        // 6 = 3 remainder 5.
        faceView.setNumColumns(6);
        faceView.setBackgroundColor(0);
        faceView.setHorizontalSpacing(1);
        faceView.setVerticalSpacing(WidgetUtil.dip2px(context, 11));
        faceView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        faceView.setCacheColorHint(0);
        faceView.setPadding(WidgetUtil.dip2px(context, 5), WidgetUtil.dip2px(context, 20), WidgetUtil.dip2px(context, 5), WidgetUtil.dip2px(context, 20));
        // A transparent selector, background and cache hint mean no highlight appears when a cell
        // is touched.
        faceView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        faceView.setGravity(Gravity.CENTER);
    }

    /**
     * Adapts the emoji list to the grid. getItem returns null, so callers must work from the
     * position instead.
     */
    public class FaceAdapter extends BaseAdapter {
        Context context;
        List<ChatEmoji> list;

        public FaceAdapter(Context context, List<ChatEmoji> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call builds a new cell and decodes its image
            // again.
            AssetManager am = context.getResources().getAssets();
            View view = new LinearLayout(context);
            ImageView imageView = new ImageView(context);
            InputStream in = null;
            try {
                in = am.open(list.get(position).getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Every emoji is scaled to a 40dp square whatever its source size.
                bitmap = Bitmap.createScaledBitmap(bitmap, WidgetUtil.dip2px(context, 40), WidgetUtil.dip2px(context, 40), true);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on both paths, and a failure to close is only printed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            ((ViewGroup) view).addView(imageView);
            ((LinearLayout) view).setGravity(Gravity.CENTER);
            // Each cell gets its own listener that remembers its position, since getItem gives no
            // data back.
            view.setOnClickListener(new MyGridImageClickListener(position));
            return view;
        }

        class MyGridImageClickListener implements OnClickListener {
            int position;

            public MyGridImageClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The cast fails unless the adapter's context is an Activity.
                Activity activity = (Activity) context;
                EditText editing = (EditText) activity.findViewById(CyanPostCommentActivity.EDIT_VIEW);
                // 第24格为删除键：光标前是表情则整段删除，否则删一个字符
                if (position == 23) {
                    int selectionStart = editing.getSelectionStart();
                    String body = editing.getText().toString();
                    // With the cursor at the start there is nothing to delete, so the click does
                    // nothing.
                    if (selectionStart > 0) {
                        String tempstr = body.substring(selectionStart - 1, selectionStart);
                        if ("]".equals(tempstr)) {
                            int ed=selectionStart;
                            // Example: text "ab[/smile]" with the cursor at 10 has "]" at index 9,
                            // lastIndexOf("[", 9) is 2, and characters 2 to 10 are deleted,
                            // leaving "ab". With no "[" before the cursor, st is -1 and only the
                            // "]" is removed.
                            int st = body.lastIndexOf("[", selectionStart - 1);
                            editing.getText().delete(st < 0 ? selectionStart - 1 : st, ed);
                        } else {
                            editing.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                } else {
                    // For the name "smile" this builds "[/smile]", the bracketed form that the
                    // delete key looks for.
                    String filename = "[";
                    filename += "/" + list.get(position).getName() + "]";
                    try {
                        SpannableString spannableString = FaceConversionUtil.addFace(
                                getContext(),
                                list.get(position).getPath(),
                                filename
                        );
                        // The span is appended at the end of the text, not at the cursor.
                        editing.append(spannableString);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



}
