/*
 * Builds a horizontal comment row for an indented list in its constructor: a 48dp avatar on the
 * left, then a vertical column with a header RelativeLayout (time, nickname, count text, icon and
 * an optional rating bar) above a footer holding the comment text. Each child gets a fixed public
 * id so it can be found by id and filled in later; the constructor sets no text or images. When
 * the SDK config enables scores, readPicture and decodePicture load asset icons to skin a
 * read-only RatingBar. onDraw adds a 1dp divider along the row's bottom edge.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.io.IOException;
import java.io.InputStream;

public class IndentListItem extends LinearLayout{

	/**
	 * These are fixed view ids with the same numbers as ListItem's, and the RelativeLayout rules
	 * below refer to the children by them.
	 */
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

	private Context context;
	/**
	 * This paint is reused on every onDraw, and its style, width and colour are reset before each
	 * line.
	 */
	Paint mPaint = new Paint();
	public IndentListItem(Context context) {
		super(context);
		this.context = context;
		// AbsListView params let the row sit directly in a list, at full width and as tall as its
		// content.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Setting a background also lets this LinearLayout run onDraw, which draws the bottom
		// divider.
		setBackgroundColor(Color.WHITE);
		this.setPadding(0, WidgetUtil.dip2px(context, 10), 0, 0);
		LinearLayout cmright = new LinearLayout(context);

		RelativeLayout cmtheader = new RelativeLayout(context);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// lineSide 1 matches neither case in BorderLineLinearLayout, so this footer draws no line;
		// the row's bottom line comes from this class's own onDraw.
		BorderLineLinearLayout cmfooter = new BorderLineLinearLayout(context,1);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 0, WidgetUtil.dip2px(context, 10), 0);

		cmfooter.setId(FOOT_LAYOUT);
		cmfooter.setOrientation(VERTICAL);

		cmright.addView(cmtheader,lp1);
		cmright.addView(cmfooter,lp2);
		cmright.setOrientation(VERTICAL);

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


		// The avatar is a 48dp square added straight to the horizontal row, left of the column,
		// 5dp from the top and 10dp before the column.
		LayoutParams lpi = new LayoutParams(WidgetUtil.dip2px(context, 48),WidgetUtil.dip2px(context, 48));
		lpi.setMargins(0, WidgetUtil.dip2px(context, 5), WidgetUtil.dip2px(context, 10), 0);
		addView(userIm,lpi);

		RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpt.addRule(RelativeLayout.RIGHT_OF, USER_ID);
		time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		time.setTextColor(Color.GRAY);
		cmtheader.addView(time,lpt);

		RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpn.setMargins(10, 0, 0, 0);
		lpn.addRule(RelativeLayout.RIGHT_OF, TIME);
		nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		nickname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nickname.getPaint().setFakeBoldText(true);
		cmtheader.addView(nickname,lpn);

		RelativeLayout.LayoutParams lpcnt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpcnt.setMargins(0, 5, 0, 0);
		// The count text sits left of the icon and shares its bottom edge, so it follows the icon
		// pinned to the top right.
		lpcnt.addRule(RelativeLayout.LEFT_OF,DING);
		lpcnt.addRule(RelativeLayout.ALIGN_BOTTOM,DING);
		counttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		counttext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		counttext.getPaint().setFakeBoldText(true);
		counttext.setTextColor(CyanSdk.config.ui.before_clk);
		cmtheader.addView(counttext,lpcnt);


		RelativeLayout.LayoutParams lpim = new RelativeLayout.LayoutParams(WidgetUtil.dip2px(context, 15),WidgetUtil.dip2px(context, 15));
		dingimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// These margins are raw pixels, not dp, unlike the dip2px values elsewhere.
		lpim.setMargins(0, 5, 20, 0);
		lpim.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpim.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cmtheader.addView(dingimg,lpim);

		// The rating bar is only built when the config asks for scores; otherwise the row has no
		// view with id SCORE.
		if (CyanSdk.config.comment.showScore) {
			RatingBar scoreIndicator = new RatingBar(context);
			scoreIndicator.setId(SCORE);
			Bitmap[] bitmaps = new Bitmap[3];
			// Layers 0 and 1 use the same icon and layer 2 uses another. A missing asset gives a
			// null bitmap, and the getWidth call below then throws.
			bitmaps[0] = decodePicture(context,"ico25.png");
			bitmaps[1] = decodePicture(context,"ico25.png");
			bitmaps[2] = decodePicture(context,"ico26.png");


			// The bar is sized to hold five icons side by side, e.g. a 16x16 px icon gives an
			// 80x16 px bar, and the shader below repeats the icon across that width.
			RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(bitmaps[0].getWidth() * 5,bitmaps[0].getHeight());
			lpr.setMargins(WidgetUtil.dip2px(context, 5), 0, 0, 0);
			lpr.addRule(RelativeLayout.RIGHT_OF, NICKNAME_ID);
			scoreIndicator.setLayoutParams(lpr);
			scoreIndicator.setIsIndicator(true);

			// These ids tell the RatingBar which layer is the background, the secondary progress
			// and the progress, matched to the drawables by index.
			int[] id = new int[3];
			id[0] = android.R.id.background;
			id[1] = android.R.id.secondaryProgress;
			id[2] = android.R.id.progress;

			float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
			Drawable[] drawables = new Drawable[3];
			// Each layer is a rounded rectangle painted with its icon, repeated horizontally and
			// edge-clamped vertically. Layers 1 and 2 are wrapped in left-anchored horizontal
			// ClipDrawables, so the bar's level shows only that share of the width; e.g. at half
			// progress on an 80px bar, 40px (two icons) of layer 2 show. Layer 0 stays unclipped
			// as the full background.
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
			for (int i = 0; i < 3; i++) {
				layerDrawable.setId(i, id[i]);
			}

			scoreIndicator.setProgressDrawable(layerDrawable);

			// It is added without params, so the LayoutParams set on the bar above apply.
			cmtheader.addView(scoreIndicator);
		}

		RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 20dp bottom padding leaves space under the comment text inside the footer.
		content.setPadding(0, 0, 0, WidgetUtil.dip2px(context, 20));
		content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		cmfooter.addView(content,lpc);

		LayoutParams lpcmr = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpcmr.setMargins(0, 0, 0, WidgetUtil.dip2px(context, 5));
		addView(cmright,lpcmr);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Opens an asset by file name. If opening fails, the stack trace is printed and null is
	 * returned, so callers get a null stream.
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
	 * Decodes an asset into a Bitmap through readPicture, then closes the stream; a null stream is
	 * not closed, and a close failure is only printed.
	 */
	private Bitmap decodePicture(Context context, String filename) {
		InputStream is = readPicture(context, filename);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke width is recomputed on each draw so it follows the display density.
		int borderWidth=WidgetUtil.dip2px(getContext(), 1);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(borderWidth);
		mPaint.setColor(Color.rgb(Integer.parseInt("ED", 16), Integer.parseInt("ED", 16), Integer.parseInt("ED", 16)));    
		super.onDraw(canvas);
		// The line runs along y = height from x 0 to width-1, drawn after super.onDraw so it lies
		// over the white background.
		canvas.drawLine(0, getHeight(), getWidth()-1, getHeight(), mPaint);   
	}

}
