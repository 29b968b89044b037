/*
 * Animates a single highlight view between focus targets during key navigation, through one shared
 * instance from getHelper. Every method turns a target's screen position into the highlight's own
 * x/y by adding the on-screen difference to its current x/y, so the two views may sit in different
 * parents. moveFocus slides and setFocus jumps. requestFocus slides in from the side opposite the
 * key while fading in, and clearFocus slides a view out toward the key while fading it out. The
 * three animators are kept between calls so each call can end a running one before starting its
 * own.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class SparkFocusAnimHelper {

	/**
	 * Single shared instance, so the animator fields below are shared by every caller.
	 */
	private final static SparkFocusAnimHelper mHelper = new SparkFocusAnimHelper();
	private ObjectAnimator mMoveAnim;
	private ObjectAnimator mRequestAnim;
	private ObjectAnimator mClearAnim;
	/**
	 * Durations in milliseconds; the start delay applies only to requestFocus.
	 */
	private static int ANIMATOR_TIME_FOUCS_MOVE = 100;

	private static int ANIMATOR_TIME_FOCUS_GET = 480;
	private static int ANIMATOR_TIME_FOCUS_CLEAR = 200;
	private static int ANIMATOR_TIME_FOCUS_GET_DELAY = 200;

	public static SparkFocusAnimHelper getHelper() {
		return mHelper;
	}

	public void moveFocus(View aimatedView, View toView,
			Animator.AnimatorListener animatorListener) {

		if (toView == null) {
			return;
		}
		// end() jumps the running animation to its final values and runs its listeners' end
		// callbacks, so it stops writing x/y under the new move.
		if (mMoveAnim != null && mMoveAnim.isStarted()) {
			Log.i("anim", "stop anim--------");
			mMoveAnim.end();
			mMoveAnim = null;
		}
		if (mRequestAnim != null && mRequestAnim.isStarted()) {
			mRequestAnim.end();
		}
		int[] oldLoc = new int[2];
		aimatedView.getLocationOnScreen(oldLoc);
		int[] newLoc = new int[2];
		toView.getLocationOnScreen(newLoc);

		// Example: the highlight has x=50 and sits at screen x 150, and the target is at screen x
		// 400, so toX = 50 + 400 − 150 = 300.
		float toX = aimatedView.getX() + newLoc[0] - oldLoc[0];
		float toY = aimatedView.getY() + newLoc[1] - oldLoc[1];

		PropertyValuesHolder pvhX = PropertyValuesHolder
				.ofFloat("x", toX);
		PropertyValuesHolder pvhY = PropertyValuesHolder
				.ofFloat("y", toY);

		mMoveAnim = ObjectAnimator.ofPropertyValuesHolder(aimatedView, pvhX,
				pvhY);
		mMoveAnim.setDuration(ANIMATOR_TIME_FOUCS_MOVE).setInterpolator(new SparkInterpolator());
		if (animatorListener != null) {
			mMoveAnim.addListener(animatorListener);
		}
		mMoveAnim.start();
	}

	public void setFocus(View aimatedView, View toView) {
		if (aimatedView == null || toView == null) {
			return;
		}
		if (mMoveAnim != null && mMoveAnim.isStarted()) {
			mMoveAnim.end();
			mMoveAnim = null;
		}
		if (mRequestAnim != null && mRequestAnim.isStarted()) {
			mRequestAnim.end();
		}
		int[] oldLoc = new int[2];
		int[] newLoc = new int[2];

		aimatedView.getLocationOnScreen(oldLoc);
		toView.getLocationOnScreen(newLoc);

		float toX = newLoc[0] - oldLoc[0] + aimatedView.getX();
		float toY = newLoc[1] - oldLoc[1] + aimatedView.getY();
		float aniWidth = aimatedView.getWidth();
		float aniHeight = aimatedView.getHeight();

		// Placed at once with no animation and made fully opaque, which also brings back a
		// highlight that clearFocus faded to alpha 0.
		aimatedView.setX(toX);
		aimatedView.setY(toY);
		aimatedView.setAlpha(1f);

	}

	/**
	 * Both views must be non-null; ends a running request animation first, but not a running move.
	 */
	public void requestFocus(View aimatedView, View toView, int direction,
			Animator.AnimatorListener animatorListener) {

		int[] oldLoc = new int[2];
		int[] newLoc = new int[2];

		if (mRequestAnim != null && mRequestAnim.isStarted()) {
			mRequestAnim.end();
		}

		aimatedView.getLocationOnScreen(oldLoc);
		toView.getLocationOnScreen(newLoc);

		float toX = newLoc[0] - oldLoc[0] + aimatedView.getX();
		float toY = newLoc[1] - oldLoc[1] + aimatedView.getY();
		float aniWidth = aimatedView.getWidth();
		float aniHeight = aimatedView.getHeight();

		// Start the highlight one view-size away, opposite to the key direction
		switch (direction) {
			case KeyEvent.KEYCODE_DPAD_UP:
				aimatedView.setX(toX);
				aimatedView.setY(toY + aniHeight);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				aimatedView.setX(toX);
				aimatedView.setY(toY - aniHeight);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				aimatedView.setX(toX + aniWidth);
				aimatedView.setY(toY);
				break;
			// Example: DPAD_RIGHT with width 120 and toX 300 puts the highlight at x 180, then it
			// slides right to 300.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				aimatedView.setX(toX - aniWidth);
				aimatedView.setY(toY);
				break;
			// Any other key code leaves the highlight on the target, so only alpha animates.
			default:
				break;
		}

		PropertyValuesHolder pvhX = PropertyValuesHolder
				.ofFloat("x", toX);
		PropertyValuesHolder pvhY = PropertyValuesHolder
				.ofFloat("y", toY);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder
				.ofFloat("alpha", 1);

		mRequestAnim = ObjectAnimator.ofPropertyValuesHolder(aimatedView, pvhX,
				pvhY, pvhAlpha);
		mRequestAnim.setDuration(ANIMATOR_TIME_FOCUS_GET).setInterpolator(new SparkInterpolator());
		if (animatorListener != null) {
			mRequestAnim.addListener(animatorListener);
		}
		mRequestAnim.setStartDelay(ANIMATOR_TIME_FOCUS_GET_DELAY);
		mRequestAnim.start();
	}

	/**
	 * orginView must be non-null; ends the running request and clear animations so they stop
	 * writing x, y and alpha.
	 */
	public void clearFocus(View orginView, int direction,
			Animator.AnimatorListener animatorListener) {

		if (mRequestAnim != null && mRequestAnim.isStarted()) {
			mRequestAnim.end();
		}

		if (mClearAnim != null && mClearAnim.isStarted()) {
			mClearAnim.end();
		}

		float toX = 0;
		float toY = 0;

		float orginW = orginView.getWidth();
		float orginH = orginView.getHeight();
		float orginX = orginView.getX();
		float orginY = orginView.getY();

		switch (direction) {
			case KeyEvent.KEYCODE_DPAD_UP:
				toX = orginX;
				toY = orginY - orginH;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				toX = orginX;
				toY = orginY + orginH;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				toX = orginX - orginW;
				toY = orginY;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				toX = orginX + orginW;
				toY = orginY;
				break;
			// Any other key code keeps toX and toY at 0, so the view slides to (0,0) of its parent
			// while fading.
			default:
				break;
		}

		PropertyValuesHolder pvhX = PropertyValuesHolder
				.ofFloat("x", toX);
		PropertyValuesHolder pvhY = PropertyValuesHolder
				.ofFloat("y", toY);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder
				.ofFloat("alpha", 0);
		mClearAnim = ObjectAnimator.ofPropertyValuesHolder(orginView, pvhX, pvhY, pvhAlpha);

		mClearAnim.setDuration(ANIMATOR_TIME_FOCUS_CLEAR).setInterpolator(new SparkInterpolator());
		if (animatorListener != null) {
			mClearAnim.addListener(animatorListener);
		}
		mClearAnim.start();
	}

}
