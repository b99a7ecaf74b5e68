/*
 * A view, hidden at creation, that fills two small top-corner pieces in color c_292b2e. With p =
 * ToolUtil.dipToPx(mContext, 15), the path curves from (0,p) to (p,0) and runs along the top. It
 * then curves down to (width,p), climbs back to (width,0) and returns along the top to (0,0). The
 * segments along the top enclose no area, so only the regions between each curve and its corner
 * are painted.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.sohuauto.utils.ToolUtil;

public class BezierView extends View{

	private Paint paint;
	private int roundSize = 15; 
	private Path path;
	private Context mContext;

	public BezierView(Context context) {
		super(context);
		init(context);
	}

	public BezierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BezierView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
    
    private void init(Context context) {
		mContext = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// Starts GONE, so callers must make it visible before anything is drawn.
		setVisibility(View.GONE);
	}
 
	@Override
	protected void onDraw(Canvas canvas) {
		// A new Path and a fresh color lookup are made on every draw.
		path = new Path();
		paint.setColor(getResources().getColor(R.color.c_292b2e));
		
		int point = ToolUtil.dipToPx(mContext, roundSize);
		   
		path.moveTo(0, point); 
		path.cubicTo(0, point, 0, 0, point, 0); 
		path.lineTo(getWidth() - point, 0); 
		path.cubicTo(getWidth()- point, 0, getWidth(), 0, getWidth(), point); 
		path.lineTo(getWidth(), 0); 
		 
		path.lineTo(0, 0); 
		path.close();
		canvas.drawPath(path, paint);
	}

}
