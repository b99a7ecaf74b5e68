/*
 * Builds a vertical comment row for a list in its constructor: a header RelativeLayout (30dp
 * avatar, nickname, time beneath it, count text beside a top-right icon, optional read-only
 * RatingBar) above a BorderLineLinearLayout footer that holds the comment text and draws a bottom
 * divider. Children carry fixed public ids so they can be looked up and filled after construction.
 * Each construction also decodes three asset icons into the static fields ico20, ico21 and ico22,
 * so every new row overwrites images shared by all rows. Asset access goes through readPicture,
 * with decodePicture and closeQuietly closing the streams.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.ImageUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.io.IOException;
import java.io.InputStream;

public class ListItem extends LinearLayout{

	public static int FOOT_LAYOUT = 9010;
	public static int USER_ID = 9002;
	public static int CONTENT_ID = 9003;
	public static int NICKNAME_ID = 9004;
	public static int TIME = 9005;
	public static int TITLE_ID = 9006;
	public static int COUNT = 9007;
	public static int DING = 9008;
	public static int REPLY_ID = 9009;
	public static int SCORE = 9017;

	/**
	 * These are static and reassigned by every constructor call, so all ListItems share whichever
	 * images the latest construction loaded.
	 */
	public static Bitmap ico20;
	public static Bitmap ico21;
	public static Drawable ico22;
	public ListItem(Context context) {
		super(context);
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout cmtheader = new RelativeLayout(context);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The header gets a 15dp top margin and a 10dp right margin inside the vertical row.
		lp1.setMargins(0, WidgetUtil.dip2px(context, 15), WidgetUtil.dip2px(context, 10), 0);
		// lineSide 3 draws the divider along the footer's bottom edge.
		BorderLineLinearLayout cmfooter = new BorderLineLinearLayout(context,3);

		// The footer is full width, with 15dp above it, 10dp to its right and 10dp below it.
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp2.setMargins(0, WidgetUtil.dip2px(context, 15), WidgetUtil.dip2px(context, 10), WidgetUtil.dip2px(context, 10));

		cmfooter.setId(FOOT_LAYOUT);
		cmfooter.setOrientation(VERTICAL);

		ImageView userIm = new ImageView(context);
		userIm.setId(USER_ID);
		TextView content = new TextView(context);
		content.setId(CONTENT_ID);
		TextView nickname = new TextView(context);
		nickname.setId(NICKNAME_ID);
		TextView time = new TextView(context);
		time.setId(TIME);
		TextView counttext = new TextView(context);
		counttext.setId(COUNT);
		ImageView dingimg = new ImageView(context);
		dingimg.setId(DING);

		RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(WidgetUtil.dip2px(context, 30),WidgetUtil.dip2px(context, 30));
		lpi.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The stream is opened before createFromStream and closed right after, whatever that call
		// returns; closeQuietly skips a null stream.
		InputStream ico22Stream = readPicture(context,"ico22.png");
		ico22 = PictureDrawable.createFromStream(ico22Stream, "ico22");
		closeQuietly(ico22Stream);
		cmtheader.addView(userIm,lpi);

		RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpn.setMargins(10, 0, 0, 0);
		lpn.addRule(RelativeLayout.RIGHT_OF, USER_ID);
		nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		nickname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nickname.getPaint().setFakeBoldText(true);
		cmtheader.addView(nickname,lpn);

		RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The time goes under the nickname and shares its left edge, so both sit right of the
		// avatar.
		lpt.addRule(RelativeLayout.BELOW, NICKNAME_ID);
		lpt.addRule(RelativeLayout.ALIGN_LEFT, NICKNAME_ID);
		time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		time.setTextColor(Color.GRAY);
		cmtheader.addView(time,lpt);

		RelativeLayout.LayoutParams lpcnt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpcnt.setMargins(0, 5, 10, 0);
		// The count text sits left of the icon and shares its bottom edge.
		lpcnt.addRule(RelativeLayout.LEFT_OF,DING);
		lpcnt.addRule(RelativeLayout.ALIGN_BOTTOM,DING);
		counttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		counttext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		counttext.getPaint().setFakeBoldText(true);
		counttext.setTextColor(CyanSdk.config.ui.before_clk);
		cmtheader.addView(counttext,lpcnt);

		// Each icon is decoded from assets and then replaced by ImageUtil.setBitmapColor's result
		// with a config colour: ico20 with before_clk, which the count text also uses, and ico21
		// with after_clk.
		ico20 = decodePicture(context,"ico20.png");
		ico20 = ImageUtil.setBitmapColor(ico20,CyanSdk.config.ui.before_clk);

		ico21 = decodePicture(context,"ico21.png");
		ico21 = ImageUtil.setBitmapColor(ico21,CyanSdk.config.ui.after_clk);

		// The icon is a 20dp square pinned to the header's top right; its 5 and 20 margins are raw
		// pixels, not dp.
		RelativeLayout.LayoutParams lpim = new RelativeLayout.LayoutParams(WidgetUtil.dip2px(context, 20),WidgetUtil.dip2px(context, 20));
		dingimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		lpim.setMargins(0, 5, 20, 0);
		lpim.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpim.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cmtheader.addView(dingimg,lpim);

		// This is the same rating bar as in IndentListItem, built only when the config enables
		// scores; otherwise the row has no SCORE view.
		if (CyanSdk.config.comment.showScore) {
			RatingBar scoreIndicator = new RatingBar(context);
			scoreIndicator.setId(SCORE);
			Bitmap[] bitmaps = new Bitmap[3];
			// Layers 0 and 1 share one icon and layer 2 uses another; a missing asset gives null,
			// and the getWidth call below then throws.
			bitmaps[0] = decodePicture(context,"ico25.png");
			bitmaps[1] = decodePicture(context,"ico25.png");
			bitmaps[2] = decodePicture(context,"ico26.png");


			// The width holds five icons in a row, e.g. a 16x16 px icon gives an 80x16 px bar.
			RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(bitmaps[0].getWidth() * 5,bitmaps[0].getHeight());
			lpr.setMargins(WidgetUtil.dip2px(context, 5), 0, 0, 0);
			lpr.addRule(RelativeLayout.RIGHT_OF, NICKNAME_ID);
			scoreIndicator.setLayoutParams(lpr);
			scoreIndicator.setIsIndicator(true);

			int[] id = new int[3];
			id[0] = android.R.id.background;
			id[1] = android.R.id.secondaryProgress;
			id[2] = android.R.id.progress;

			float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
			Drawable[] drawables = new Drawable[3];
			// Layer 0 is a full rounded rectangle tiled with its icon. Layers 1 and 2 are wrapped
			// in left-anchored horizontal ClipDrawables, so progress reveals that share of the
			// width; e.g. 3 of 5 shows 48px of an 80px bar.
			for (int i = 0; i < 3; i++) {
				ShapeDrawable shapedrawable = new ShapeDrawable(
						new RoundRectShape(roundedCorners, null, null));
				BitmapShader bitmapShader = new BitmapShader(bitmaps[i],
						Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
				shapedrawable.getPaint().setShader(bitmapShader);
				ClipDrawable clipDrawable = new ClipDrawable(shapedrawable,Gravity.LEFT,ClipDrawable.HORIZONTAL);
				if (i == 0)
					drawables[i] = shapedrawable;
				else
					drawables[i] = clipDrawable;
			}
			LayerDrawable layerDrawable = new LayerDrawable(drawables);
			// Ids map the layers by index to background, secondary progress and progress, which
			// the RatingBar uses to find the layers it clips.
			for (int i = 0; i < 3; i++) {
				layerDrawable.setId(i, id[i]);
			}

			scoreIndicator.setProgressDrawable(layerDrawable);

			// It is added without params, so the ones set on the bar above apply.
			cmtheader.addView(scoreIndicator);
		}


		RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The content gets 10dp above and 20dp below the comment text inside the footer.
		content.setPadding(0, WidgetUtil.dip2px(context, 10), 0, WidgetUtil.dip2px(context, 20));
		content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		cmfooter.addView(content,lpc);
		// Children stack in the order they are added, so the header sits above the footer;
		// orientation only takes effect at layout, so setting it afterwards still works.
		addView(cmtheader,lp1);
		addView(cmfooter,lp2);
		setOrientation(VERTICAL);
	}

	/**
	 * Opens an asset by name; if that fails, it prints the stack trace and returns null.
	 */
	private InputStream readPicture(Context context, String filename) {
		AssetManager am = context.getResources().getAssets();
		InputStream is = null;
		try {
			is = am.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * Decodes an asset into a Bitmap; the finally block closes the stream even if decoding throws,
	 * and closeQuietly skips a null stream.
	 */
	private Bitmap decodePicture(Context context, String filename) {
		InputStream is = readPicture(context, filename);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Closes a stream, ignoring null and only printing an IOException thrown by close.
	 */
	private void closeQuietly(InputStream is) {
		if (is == null) return;
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
