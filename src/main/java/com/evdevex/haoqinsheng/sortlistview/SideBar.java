/*
 * Custom view that draws the letters in b as a vertical column, one equal slot each, and maps
 * touches to slots. dispatchTouchEvent turns the touch y into a slot index. When that index
 * changes and lies within b, it calls the listener, shows the letter in the TextView given by
 * setTextView, and redraws with that letter highlighted. Lifting the finger clears the highlight
 * and hides the TextView.
 */
package com.evdevex.haoqinsheng.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

/**
 * 
 * @ClassName: SideBar
 * @Description: 列表右侧的字母索引 A~Z 和 #, 按下或滑过某个字母时回调并在弹出的TextView里显示这个字母
 */
public class SideBar extends View {
	// 触摸字母改变的回调
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 26个字母, #在最后(与PinyinComparator的排序一致)
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	// 当前选中的字母
	private int choose = -1;
	/**
	 * One Paint is reused for every letter; onDraw resets its color and typeface for each letter
	 * so the highlight does not carry over.
	 */
	private Paint paint = new Paint();
	// 显示选中字母的弹出框
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 每个字母的高度
		int singleHeight = height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setAntiAlias(true);
			// 12sp converted to pixels for the device's scaled density.
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
					getResources().getDisplayMetrics()));
			if (i == choose) {
				paint.setColor(getResources().getColor(R.color.app_color_yellow));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(getResources().getColor(R.color.fontcolor));
				paint.setTypeface(Typeface.DEFAULT);
			}
			// x居中, y为每格的底部往上一点
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits at the slot's bottom edge, e.g. slot 2 with 20 px slots draws at y
			// 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// 按y坐标占总高度的比例算出点到的字母
		final int c = (int) (y / getHeight() * b.length);

		// Example: y 110 on a 540 px view gives c = (int)(110 / 540 * 27) = 5, the letter F; a y
		// above the top or past the bottom gives an index outside b and is ignored.
		if (action == MotionEvent.ACTION_UP) {
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (oldChoose != c && c >= 0 && c < b.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(b[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			// choose changes only here and on lift, so moves within one slot do not call the
			// listener again.
			choose = c;
			invalidate();
		}
		// Returning true consumes every event, so the view keeps getting the move and up events of
		// the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸字母改变的回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
