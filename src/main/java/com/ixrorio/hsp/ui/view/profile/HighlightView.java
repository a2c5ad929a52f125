/*
 * Keeps one crop rectangle in image coordinates and gets its on-screen rectangle by mapping it
 * through a copy of the image matrix, rounded to whole pixels. getHit classifies a screen touch as
 * edges, move or nothing. handleMotion turns a screen drag into image units and passes it to
 * moveBy or growBy. Both keep the rectangle inside the image bounds, recompute mDrawRect and ask
 * the host view to redraw. setup must run before any other method, since every path reads the
 * matrix and rectangles it sets.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 사진 위에 자를 영역을 표시하고, 끌어서 옮기거나 가장자리를 끌어 크기를 바꾼다.<br>
 * 영역(mCropRect)은 이미지 좌표로 두고, 화면 좌표(mDrawRect)는 이미지 matrix 로 계산한다.
 */
class HighlightView {

	/**
	 * GROW_NONE is bit 0, and getHit ORs edge bits onto it, so a left-edge hit returns 3, not 2.
	 * Edges are therefore tested with masks, and only GROW_NONE and MOVE are compared for
	 * equality.
	 */
	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = (1 << 1);
	static final int GROW_RIGHT_EDGE = (1 << 2);
	static final int GROW_TOP_EDGE = (1 << 3);
	static final int GROW_BOTTOM_EDGE = (1 << 4);
	static final int MOVE = (1 << 5);

	/** 가장자리로 보는 거리 (화면 픽셀) */
	private static final float HYSTERESIS = 20F;

	/** 자를 영역의 최소 길이 (화면 픽셀) */
	private static final float MIN_SIZE = 25F;

	/**
	 * The host view: its drawing rect is shaded around a focused rectangle, and it is invalidated
	 * after each change.
	 */
	private final View mContext;

	private final Paint mFocusPaint = new Paint();
	private final Paint mOutlinePaint = new Paint();

	private boolean mIsFocused;
	private boolean mMaintainAspectRatio;
	private float mInitialAspectRatio;

	/**
	 * A copy of the view's image matrix. CropImageView.onLayout overwrites it and then calls
	 * invalidate so that mDrawRect follows.
	 */
	Matrix mMatrix;
	Rect mDrawRect;
	private RectF mCropRect;
	private RectF mImageRect;

	HighlightView(final View context) {
		mContext = context;
	}

	void setup(final Matrix m, final Rect imageRect, final RectF cropRect, final boolean maintainAspectRatio) {
		mMatrix = new Matrix(m);
		// Kept by reference, not copied, so moves and resizes change the caller's RectF. The image
		// bounds below are copied.
		mCropRect = cropRect;
		mImageRect = new RectF(imageRect);
		mMaintainAspectRatio = maintainAspectRatio;
		// The ratio is fixed at setup. Later resizes with the ratio flag keep width/height at this
		// value, e.g. 400x200 stays 2:1.
		mInitialAspectRatio = mCropRect.width() / mCropRect.height();
		mDrawRect = computeLayout();

		mFocusPaint.setARGB(125, 50, 50, 50);
		mOutlinePaint.setStrokeWidth(3F);
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setAntiAlias(true);
	}

	boolean hasFocus() {
		return mIsFocused;
	}

	void setFocus(final boolean f) {
		mIsFocused = f;
	}

	/**
	 * 자를 영역 (이미지 좌표).
	 */
	Rect getCropRect() {
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
	}

	/**
	 * matrix 가 바뀐 뒤 화면 좌표를 다시 계산한다.
	 */
	void invalidate() {
		mDrawRect = computeLayout();
	}

	void draw(final Canvas canvas) {
		canvas.save();
		Path path = new Path();
		// Unfocused: only a black outline. Focused: the area outside the rectangle is shaded by
		// clipping the rectangle out, then the clip is restored so the orange outline is drawn
		// without a clip.
		if (!hasFocus()) {
			mOutlinePaint.setColor(Color.BLACK);
			canvas.drawRect(mDrawRect, mOutlinePaint);
		} else {
			Rect viewDrawingRect = new Rect();
			mContext.getDrawingRect(viewDrawingRect);
			path.addRect(new RectF(mDrawRect), Path.Direction.CW);
			mOutlinePaint.setColor(0xFFFF8A00);
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewDrawingRect, mFocusPaint);
			canvas.restore();
			canvas.save();
			canvas.drawPath(path, mOutlinePaint);
		}
		canvas.restore();
	}

	/**
	 * (x, y) 화면 좌표가 영역의 어디에 닿았는지: GROW_* 의 조합, MOVE 또는 GROW_NONE.
	 */
	int getHit(final float x, final float y) {
		Rect r = computeLayout();
		int retval = GROW_NONE;

		// Touches up to 20 pixels outside the rectangle still count. With left at 100, any x
		// strictly between 80 and 120 inside the vertical band hits the left edge, and a corner
		// sets two flags.
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);

		if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
			retval |= GROW_LEFT_EDGE;
		}
		if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
			retval |= GROW_RIGHT_EDGE;
		}
		if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
			retval |= GROW_TOP_EDGE;
		}
		if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
			retval |= GROW_BOTTOM_EDGE;
		}

		// MOVE is chosen only when no edge is near, so a touch inside a small rectangle but close
		// to an edge resizes instead of moving.
		if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
			retval = MOVE;
		}
		return retval;
	}

	/**
	 * 화면 좌표로 (dx, dy) 만큼 움직였을 때 edge 에 따라 옮기거나 크기를 바꾼다.
	 */
	void handleMotion(final int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		} else if (edge == MOVE) {
			// Screen deltas are scaled to image units by the crop-to-screen size ratio. A crop 400
			// units wide drawn 200 pixels wide turns a 10-pixel drag into 20 units.
			moveBy(dx * (mCropRect.width() / r.width()), dy * (mCropRect.height() / r.height()));
		} else {
			// Axes without a grabbed edge are set to zero, so dragging only the right edge never
			// changes the height.
			if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
				dx = 0;
			}
			if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
				dy = 0;
			}
			float xDelta = dx * (mCropRect.width() / r.width());
			float yDelta = dy * (mCropRect.height() / r.height());
			// Left and top edges flip the sign, so dragging the left edge leftward (negative dx)
			// enlarges the rectangle. growBy then widens both sides by that amount.
			growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta,
					(((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
		}
	}

	void moveBy(final float dx, final float dy) {
		// The old screen rectangle is kept so the redraw area covers both the old and the new
		// position.
		Rect invalRect = new Rect(mDrawRect);

		mCropRect.offset(dx, dy);
		// 이미지 밖으로 나가지 않게 한다
		mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left), Math.max(0, mImageRect.top - mCropRect.top));
		// Left and top are corrected first, then right and bottom. If the crop were wider than the
		// image, this second step wins and the right edges line up.
		mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right), Math.min(0, mImageRect.bottom - mCropRect.bottom));

		mDrawRect = computeLayout();
		invalRect.union(mDrawRect);
		// The 10-pixel margin covers the 3-pixel outline stroke drawn on the rectangle's border.
		invalRect.inset(-10, -10);
		mContext.invalidate(invalRect);
	}

	void growBy(float dx, float dy) {
		// With the ratio kept, whichever delta is non-zero drives the other: dx 20 at ratio 2
		// gives dy 10.
		if (mMaintainAspectRatio) {
			if (dx != 0) {
				dy = dx / mInitialAspectRatio;
			} else if (dy != 0) {
				dx = dy * mInitialAspectRatio;
			}
		}

		// 양쪽으로 늘어나되 이미지보다 커지지 않게 한다
		RectF r = new RectF(mCropRect);
		// Each side grows by dx, so the width grows by 2*dx. For example, with image width 1000,
		// crop width 900 and dx 80 the width would reach 1060, so dx is cut to 50.
		if (dx > 0F && r.width() + 2 * dx > mImageRect.width()) {
			dx = (mImageRect.width() - r.width()) / 2F;
			if (mMaintainAspectRatio) {
				dy = dx / mInitialAspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > mImageRect.height()) {
			dy = (mImageRect.height() - r.height()) / 2F;
			if (mMaintainAspectRatio) {
				dx = dy * mInitialAspectRatio;
			}
		}

		// A negative inset enlarges: left and right move out by dx, top and bottom by dy. Negative
		// deltas shrink the rectangle.
		r.inset(-dx, -dy);

		// 너무 작아지지 않게 한다
		float widthCap = MIN_SIZE;
		// Widths under 25 are widened evenly to 25 in mCropRect's units, which are image
		// coordinates.
		if (r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2F, 0F);
		}
		// With the ratio kept, the minimum height follows it, e.g. 12.5 at ratio 2.
		float heightCap = mMaintainAspectRatio ? (widthCap / mInitialAspectRatio) : widthCap;
		if (r.height() < heightCap) {
			r.inset(0F, -(heightCap - r.height()) / 2F);
		}

		// 이미지 안으로 되돌린다
		if (r.left < mImageRect.left) {
			r.offset(mImageRect.left - r.left, 0F);
		} else if (r.right > mImageRect.right) {
			r.offset(-(r.right - mImageRect.right), 0);
		}
		if (r.top < mImageRect.top) {
			r.offset(0F, mImageRect.top - r.top);
		} else if (r.bottom > mImageRect.bottom) {
			r.offset(0F, -(r.bottom - mImageRect.bottom));
		}

		// The result is committed in one step. Unlike moveBy's partial redraw, the whole host view
		// is invalidated.
		mCropRect.set(r);
		mDrawRect = computeLayout();
		mContext.invalidate();
	}

	private Rect computeLayout() {
		RectF r = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
		mMatrix.mapRect(r);
		// Each mapped edge is rounded to the nearest pixel, e.g. 10.6 becomes 11.
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}
}
