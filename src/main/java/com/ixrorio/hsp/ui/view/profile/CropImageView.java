/*
 * Shows a bitmap scaled to fit and centred in the view, and lets the user drag the crop rectangles
 * drawn over it. Callers add HighlightView objects whose setup has already run, then set the
 * bitmap. Each layout pass rebuilds the fit matrix and copies it into every highlight, so their
 * screen rectangles follow the image. onDraw paints the image and then each highlight in list
 * order. onTouchEvent picks one highlight on touch-down and feeds it drag deltas until the finger
 * lifts.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 사진을 화면에 맞추어 보여주고 그 위에 {@link HighlightView}(자를 영역)를 그리며,
 * 터치로 영역을 옮기거나 크기를 바꾼다. 레이아웃 XML 에서 만들어진다.
 */
public class CropImageView extends ImageView {

	/**
	 * Drawn and hit-tested in insertion order, so where rectangles overlap, the first one added
	 * gets the touch.
	 */
	final ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();

	private HighlightView mMotionHighlightView;
	/**
	 * Edge flags from HighlightView.getHit for the current gesture. mLastX and mLastY hold the
	 * previous touch point, so each move passes only the step since the last event.
	 */
	private int mMotionEdge;
	private float mLastX;
	private float mLastY;

	private Bitmap mBitmap;

	public CropImageView(final Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public CropImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	void add(final HighlightView hv) {
		mHighlightViews.add(hv);
		invalidate();
	}

	/**
	 * 사진을 바꾸고 화면에 맞춘 matrix 로 되돌린다.
	 */
	void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
		mBitmap = bitmap;
		setImageBitmap(bitmap);
		setImageMatrix(computeBaseMatrix());
	}

	/**
	 * 사진 전체가 view 안에 들어오도록 가운데 맞춘 matrix. 아직 크기가 없으면 단위 matrix.
	 */
	private Matrix computeBaseMatrix() {
		Matrix matrix = new Matrix();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		if (mBitmap != null && viewWidth > 0 && viewHeight > 0) {
			// CENTER keeps the aspect ratio: a 2000x1000 bitmap in a 1000x1000 view is scaled by
			// 0.5 to 1000x500 and moved 250 down.
			matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		return matrix;
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mBitmap != null) {
			setImageMatrix(computeBaseMatrix());
			for (HighlightView hv : mHighlightViews) {
				// Each highlight needs a non-null mMatrix here, so its setup must have run before
				// layout.
				hv.mMatrix.set(getImageMatrix());
				hv.invalidate();
			}
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : mHighlightViews) {
				int edge = hv.getHit(event.getX(), event.getY());
				if (edge != HighlightView.GROW_NONE) {
					mMotionEdge = edge;
					mMotionHighlightView = hv;
					mLastX = event.getX();
					mLastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlightView != null) {
				mMotionHighlightView.handleMotion(mMotionEdge, event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlightView = null;
			break;
		}
		// Always true, so the view keeps receiving the move and up events of a gesture even when
		// no rectangle was hit.
		return true;
	}
}
