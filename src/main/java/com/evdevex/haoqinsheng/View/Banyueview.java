/*
 * Draws the black outline of a wedge: an arc starting at 150° and sweeping 140° inside an oval
 * that fills the view, with both ends joined to the centre because useCenter is true.
 */
package com.evdevex.haoqinsheng.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Banyueview extends View{
	public Banyueview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint=new Paint();
		RectF oval3 = new RectF();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE); 
		RectF rectF=new RectF();
		rectF.set(0,0,getWidth(),getHeight());
		canvas.drawArc(rectF, 150, 140, true, paint);
		
	}
}
