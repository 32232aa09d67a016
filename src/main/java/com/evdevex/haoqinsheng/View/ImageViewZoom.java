/*
 * An image view that first fits its picture whole and centered as zoom 1. The user can then pinch
 * between minZoom and maxZoom, double-tap between 1x and 2x, and drag while zoomed in. All changes
 * go into one Matrix: fitImage rebuilds it when the picture or view size changes, and zoomTo
 * scales it around a focus point. applyMatrix then shifts the matrix so the picture is centered on
 * any axis where it is smaller than the view and leaves no gap on any axis where it is larger.
 * zoom tracks the scale relative to the fitted size and decides whether dragging is allowed.
 */
package com.evdevex.haoqinsheng.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的ImageView（图片预览）：图片先居中完整显示（倍数1），
 * 双指缩放在 [minZoom, maxZoom] 之间，双击在1倍和2倍之间切换，放大后可拖动查看。
 */
public class ImageViewZoom extends ImageView {
	private float minZoom = 1f;
	/**
	 * Without setter calls, zoom is limited to the range 1x to 3x.
	 */
	private float maxZoom = 3f;
	/** 当前倍数，相对于居中完整显示时的大小 */
	private float zoom = 1f;
	private Matrix matrix;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ImageViewZoom(Context context) {
		this(context, null);
	}

	public ImageViewZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// getScaleFactor is the change since the last event, so it is multiplied into
				// zoom: at 1.5, a factor of 1.2 asks for 1.8.
				zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Above 1x a double tap goes back to 1x; otherwise it goes to 2x, capped at
				// maxZoom.
				zoomTo(zoom > 1f ? 1f : Math.min(2f, maxZoom), e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (zoom > 1f) {
					// Scroll distances are the old position minus the new one, so they are negated
					// to move the picture with the finger.
					getZoomMatrix().postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every new picture resets to the fitted view at zoom 1.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width and height are 0 before layout, so the fit is redone once the real size is known.
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event; the gesture detector is skipped during a pinch so a
		// double tap or drag cannot fire mid-pinch.
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// 放大时自己处理拖动，不让外层ViewPager翻页
		getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}

	/** 父类构造时就会调用setImageDrawable，那时字段还没初始化 */
	private Matrix getZoomMatrix() {
		if (matrix == null) {
			matrix = new Matrix();
		}
		return matrix;
	}

	/**
	 * 倍数1：等比缩放到完整显示并居中
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// For a 1000x500 picture in a 500x500 view, scale is min(0.5, 1.0) = 0.5, giving 500x250
		// shifted down by 125.
		float scale = Math.min(getWidth() * 1f / d.getIntrinsicWidth(), getHeight() * 1f / d.getIntrinsicHeight());
		Matrix m = getZoomMatrix();
		m.setScale(scale, scale);
		m.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
				(getHeight() - d.getIntrinsicHeight() * scale) / 2f);
		// zoom goes back to 1 because the matrix was just rebuilt from scratch.
		zoom = 1f;
		setImageMatrix(m);
	}

	private void zoomTo(float target, float px, float py) {
		if (getDrawable() == null) {
			return;
		}
		// Clamp first, then scale by the ratio: at zoom 2 a target of 5 with maxZoom 3 becomes 3,
		// so the factor is 1.5.
		target = Math.max(minZoom, Math.min(maxZoom, target));
		float factor = target / zoom;
		zoom = target;
		// Scaling around the focus point keeps the spot under the fingers in place before
		// applyMatrix corrects the edges.
		getZoomMatrix().postScale(factor, factor, px, py);
		applyMatrix();
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空白，然后生效
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		Matrix m = getZoomMatrix();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(rect);
		float dx = 0, dy = 0;
		// With a view 500 wide and a 400-wide picture whose left edge is at 30, dx = 50 - 30 = 20,
		// which centers it. A wider picture whose left edge is at 10 gets dx = -10, closing the
		// gap.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		m.postTranslate(dx, dy);
		setImageMatrix(m);
	}
}
