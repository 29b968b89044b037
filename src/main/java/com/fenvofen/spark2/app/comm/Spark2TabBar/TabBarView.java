/*
 * A horizontal tab strip. Each tab added by addItem is a fixed-width TextView placed in
 * textContainer, which sits inside textContainerTop above a gray baseline and an indicator view
 * (redLine) held in lineContainer. setSelectedItem moves the indicator, slides the whole text row
 * left when the target tab would fall past the view's width, and shrinks and dims the old tab
 * while enlarging the new one, all in one AnimatorSet. Two edge views on the left and right are
 * shown or hidden depending on where the row is scrolled. selectedIndex and count are shared by
 * the touch handler, the previous/next helpers and the getters, and item width and text size must
 * be set before addItem because each tab reads them when it is created.
 */
package com.fenvofen.spark2.app.comm.Spark2TabBar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.R;

public class TabBarView extends RelativeLayout {

	private Context mContext;
	/**
	 * Starts in dp and is converted to pixels once in init; with density 2.0 it becomes 210 px.
	 */
	private int mItemWidth = 105;
	private LinearLayout textContainer;
	private RelativeLayout lineContainer;
	private LinearLayout textContainerTop;
	private LinearLayout line;
	private View redLine;
	private int count = 0;
	private int selectedIndex;
	private static final float bigSize = 1.0f;
	/**
	 * Static, so setScaleSmallSize changes it for every TabBarView; smallAlpha below is built once
	 * from the starting 0.6, so the alpha target stays 0.6 while the scale targets follow the
	 * current value.
	 */
	private static float smallSize = 0.6f;
	private static PropertyValuesHolder smallAlpha = PropertyValuesHolder.ofFloat("alpha", smallSize);
	private static PropertyValuesHolder bigAlpha = PropertyValuesHolder.ofFloat("alpha", bigSize);
	private static PropertyValuesHolder bigPvhY = PropertyValuesHolder.ofFloat("scaleY", bigSize);
	private static PropertyValuesHolder bigPvhX = PropertyValuesHolder.ofFloat("textScaleX", bigSize);
	private static final int ANIMATE_DURATION = 150;
	private ValueAnimator zoomSmallVpa;
	private ValueAnimator zoomBigVpa;
	private ValueAnimator translationValueAnimator;
	private ValueAnimator textContainTranslationValueAnimator;
	private DisplayMetrics dMetrics;
	private int textSize = 21;
	private int customWidth = 0;
	private boolean isBottom = false;
	private OnTouchSelectedListener mOnTouchSelectedListener = null;
	/**
	 * Attached to each indicator animator that setSelectedItem creates after the listener is set.
	 */
	Animator.AnimatorListener transListener = null;
	private View imageLeft;
	private View imageRight;

	/**
	 * Called with the touched tab's index, only when that index differs from the current
	 * selection.
	 */
	public static interface OnTouchSelectedListener {
		void OnTouchSelected(int position);
	}

	public void setOnTouchSelectedListener(OnTouchSelectedListener onTouchSelectedListener) {
		this.mOnTouchSelectedListener = onTouchSelectedListener;
	}

	/**
	 * The edge view is sized half an item wide and full height from the current mItemWidth, so
	 * call this after setItemWidth for the sizes to match.
	 */
	public void setLeftFadeBackgroundResource(int resid) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mItemWidth / 2, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		imageLeft.setBackgroundResource(resid);
		param.alignWithParent = true;
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageLeft.setLayoutParams(param);
	}

	public void setRightFadeBackgroundResource(int resid) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mItemWidth / 2, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		imageRight.setBackgroundResource(resid);
		param.alignWithParent = true;
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageRight.setLayoutParams(param);
	}

	public void setCustomWidth(int width) {
		this.customWidth = width;
	}

	public void setLayoutBottom() {
		this.isBottom = true;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_BOTTOM);
		param.alignWithParent = true;
		this.lineContainer.setLayoutParams(param);
	}

	/**
	 * Replaces the row's layout params with new ones that keep the 2000 dp width and add a top
	 * margin converted from dp to pixels.
	 */
	public void setTextMarginTop(int top) {
		RelativeLayout.LayoutParams textcontainerTopParam = new RelativeLayout.LayoutParams((int) (2000 * dMetrics.density), RelativeLayout.LayoutParams.WRAP_CONTENT);
		textcontainerTopParam.topMargin = (int) (top * dMetrics.density);
		this.textContainerTop.setLayoutParams(textcontainerTopParam);
	}

	public void setbgLineVisibility(int visibility) {
		this.line.setVisibility(visibility);
	}

	public void setScaleSmallSize(float size) {
		smallSize = size;
	}

	public TabBarView(Context context) {
		super(context);
		init(context);
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		dMetrics = mContext.getResources().getDisplayMetrics();
		// The compound assignment truncates the float product back to an int, for example 105 *
		// 2.75 = 288.75 becomes 288.
		mItemWidth *= dMetrics.density;
		line = new LinearLayout(context);
		// The baseline starts four items wide and 1 dp tall, rounded; addItem later resizes it to
		// count * mItemWidth.
		line.setLayoutParams(new RelativeLayout.LayoutParams(mItemWidth * 4, (int) (1 * dMetrics.density + 0.5)));
		line.setBackgroundColor(mContext.getResources().getColor(R.color.tabview_gray));

		redLine = new View(context);
		redLine.setLayoutParams(new RelativeLayout.LayoutParams(mItemWidth, (int) (3 * dMetrics.density)));
		redLine.setBackgroundResource(R.color.blue_hl);
		redLine.setVisibility(View.VISIBLE);

		lineContainer = new RelativeLayout(context);
		lineContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		lineContainer.addView(line);
		lineContainer.addView(redLine);

		textContainer = new LinearLayout(context);
		// A fixed 2000 dp width gives the row room to lay out many fixed-width tabs past the
		// visible edge, and setSelectedItem shifts it by animating its x.
		RelativeLayout.LayoutParams textcontainerParam = new RelativeLayout.LayoutParams((int) (2000 * dMetrics.density), RelativeLayout.LayoutParams.WRAP_CONTENT);
		textcontainerParam.setMargins(0, (int) (3 * dMetrics.density), 0, 0);
		textContainer.setLayoutParams(textcontainerParam);
		textContainer.setOrientation(LinearLayout.HORIZONTAL);

		textContainerTop = new LinearLayout(context);
		RelativeLayout.LayoutParams textcontainerTopParam = new RelativeLayout.LayoutParams((int) (2000 * dMetrics.density), RelativeLayout.LayoutParams.WRAP_CONTENT);
		textContainerTop.setLayoutParams(textcontainerTopParam);
		textContainerTop.setOrientation(LinearLayout.HORIZONTAL);
		textContainerTop.addView(textContainer);

		imageRight = new View(context);
		RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(mItemWidth / 2, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		rightParam.alignWithParent = true;
		rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageRight.setLayoutParams(rightParam);

		imageLeft = new View(context);
		RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(mItemWidth / 2, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		leftParam.alignWithParent = true;
		leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageLeft.setLayoutParams(leftParam);
		
		// Both edge views start hidden, and setSelectedItem reveals them as the row scrolls.
		imageLeft.setVisibility(View.INVISIBLE);
		imageRight.setVisibility(View.INVISIBLE);

		// Children added later are drawn on top, so the edge views overlay the text row and the
		// lines.
		addView(lineContainer);
		addView(textContainerTop);
		addView(imageRight);
		addView(imageLeft);

		selectedIndex = 0;
	}

	/**
	 * Only the indicator is resized here; tabs already added and the baseline keep the old width,
	 * so call this before addItem.
	 */
	public void setItemWidth(int width) {
		mItemWidth = (int) (width * dMetrics.density);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redLine.getLayoutParams();
		params.width = mItemWidth;
		redLine.setLayoutParams(params);
	}

	public void setTextSize(int size) {
		this.textSize = size;
	}

	/**
	 * Wraps each label in its own container mItemWidth wide; setSelectedItem relies on each
	 * container's first child being the TextView.
	 */
	public void addItem(String tabName) {
		LinearLayout container = new LinearLayout(mContext);
		container.setLayoutParams(new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		TextView text = new TextView(mContext);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		text.setAlpha(smallSize);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setText(tabName);
		text.setSingleLine();
		text.setTextColor(mContext.getResources().getColor(R.color.tabviewtext_highlight));
		text.setTextSize(textSize);
		container.addView(text);
		textContainer.addView(container);
		// The first tab starts opaque and at full size as the selection, and later tabs start
		// dimmed and shrunk to smallSize.
		if (count != 0) {
			text.setTextScaleX(smallSize);
			text.setScaleY(smallSize);
		} else {
			text.setAlpha(1);
			selectedIndex = 0;
		}
		// The tab's index is stored as its tag and read back in the touch handler.
		text.setTag(count);
		text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Without a listener the touch is not consumed and the selection does not change.
				if (mOnTouchSelectedListener == null) {
					return false;
				}
				int number = (Integer) v.getTag();
				if (selectedIndex != number && mOnTouchSelectedListener != null) {
					mOnTouchSelectedListener.OnTouchSelected(number);
				}
				// Runs for every MotionEvent delivered (down, move, up), and also when the touched
				// tab is already selected, restarting the animations each time.
				setSelectedItem(number);
				return true;
			}
		});
		count++;
		// The baseline grows to span all tabs; three tabs at 210 px make it 630 px wide.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
		params.width = count * mItemWidth;
		line.setLayoutParams(params);
	}

	/**
	 * position must be an index from 0 to count - 1, because it is used to fetch the tab to
	 * enlarge.
	 */
	public void setSelectedItem(int position) {
		// Ending the running animators jumps them to their final values, so the new animations
		// start from a settled state.
		if (translationValueAnimator != null)
			translationValueAnimator.end();
		if (textContainTranslationValueAnimator != null)
			textContainTranslationValueAnimator.end();
		if (zoomSmallVpa != null)
			zoomSmallVpa.end();
		if (zoomBigVpa != null)
			zoomBigVpa.end();
		// Uses the measured width, falling back to customWidth before layout; if both are 0, the
		// scroll branch is skipped.
		int width = customWidth;
		if (getWidth() > 0) {
			width = getWidth();
		}
		// Scrolls when the target tab's right edge passes the width: with width 720, item 210 and
		// position 3, 840 > 720 triggers it.
		if (width > 0 && (mItemWidth * (position + 1) > width)) {
			Log.i("info", "count =" + count);
			Log.i("info", "position =" + position);
			// For the last tab both are right-aligned: the indicator goes to 720 - 210 = 510 and
			// the row to 720 - 840 = -120, so tab 3 sits at -120 + 630 = 510.
			if (position == count - 1) {
				translationValueAnimator = ObjectAnimator.ofFloat(redLine, "x", width - mItemWidth);
				translationValueAnimator.setDuration(ANIMATE_DURATION);
				textContainTranslationValueAnimator = ObjectAnimator.ofFloat(textContainer, "x", width - mItemWidth * (position + 1));
				textContainTranslationValueAnimator.setDuration(ANIMATE_DURATION);
				// The left edge view replaces the right one only if the right one was showing.
				if(imageRight.getVisibility() == View.VISIBLE){
					imageLeft.setVisibility(View.VISIBLE);
					imageRight.setVisibility(View.INVISIBLE);
				}
			} else {
				// Integer division keeps whole slots: with count 6 the indicator goes to (720/210
				// - 1) * 210 = 420 and the row to (3 - 1 - 3) * 210 = -210, placing tab 3 at 420
				// under the indicator.
				translationValueAnimator = ObjectAnimator.ofFloat(redLine, "x", (width / mItemWidth - 1) * mItemWidth);
				translationValueAnimator.setDuration(ANIMATE_DURATION);
				textContainTranslationValueAnimator = ObjectAnimator.ofFloat(textContainer, "x", (width / mItemWidth - 1 - position) * mItemWidth);
				textContainTranslationValueAnimator.setDuration(ANIMATE_DURATION);
				if(imageLeft.getVisibility() != View.VISIBLE){
					imageLeft.setVisibility(View.VISIBLE);
				}
				if(imageRight.getVisibility() != View.VISIBLE){
					imageRight.setVisibility(View.VISIBLE);
				}
			}

		} else {
			// No scrolling is needed, so the indicator goes to position * mItemWidth (position 2
			// gives 420) and the row returns to x 0.
			translationValueAnimator = ObjectAnimator.ofFloat(redLine, "x", position * mItemWidth);
			translationValueAnimator.setDuration(ANIMATE_DURATION);
			textContainTranslationValueAnimator = ObjectAnimator.ofFloat(textContainer, "x", new float[] { 0 });
			textContainTranslationValueAnimator.setDuration(ANIMATE_DURATION);
			// Leaving a scrolled state swaps the edge views back; otherwise, with more than four
			// tabs, the right one is shown.
			if(imageLeft.getVisibility() == View.VISIBLE){
				imageLeft.setVisibility(View.INVISIBLE);
				imageRight.setVisibility(View.VISIBLE);
			}else if(count > 4 && imageRight.getVisibility() != View.VISIBLE){
				imageRight.setVisibility(View.VISIBLE);
			}
		}
		if (transListener != null) {
			translationValueAnimator.addListener(transListener);
		}
		// Built on each call so the scale targets use the current smallSize.
		PropertyValuesHolder smallPvhY = PropertyValuesHolder.ofFloat("scaleY", smallSize);
		PropertyValuesHolder smallPvhX = PropertyValuesHolder.ofFloat("textScaleX", smallSize);
		// Animates the previously selected tab down, which is why selectedIndex is updated only at
		// the end.
		zoomSmallVpa = ObjectAnimator.ofPropertyValuesHolder(((LinearLayout) textContainer.getChildAt(selectedIndex)).getChildAt(0), smallAlpha, smallPvhY, smallPvhX);
		zoomSmallVpa.setDuration(ANIMATE_DURATION);
		zoomBigVpa = ObjectAnimator.ofPropertyValuesHolder(((LinearLayout) textContainer.getChildAt(position)).getChildAt(0), bigAlpha, bigPvhY, bigPvhX);
		zoomBigVpa.setDuration(ANIMATE_DURATION);
		AnimatorSet animatorSet = new AnimatorSet();
		// All four animators run together for ANIMATE_DURATION, 150 ms.
		animatorSet.playTogether(zoomSmallVpa, translationValueAnimator, textContainTranslationValueAnimator, zoomBigVpa);
		animatorSet.start();

		selectedIndex = position;
	}

	/**
	 * Wraps from the first tab to the last; with no tabs nothing happens.
	 */
	public void setPreItem() {
		if (selectedIndex > 0) {
			setSelectedItem(selectedIndex - 1);
		} else if (count > 0) {
			setSelectedItem(count - 1);
		}
	}

	/**
	 * Wraps from the last tab to the first; with no tabs nothing happens.
	 */
	public void setNextItem() {
		if (selectedIndex < (count - 1)) {
			setSelectedItem(selectedIndex + 1);
		} else if (count > 0) {
			setSelectedItem(0);
		}
	}

	public int getSelectedItemPosition() {
		return this.selectedIndex;
	}

	public int getItemCount() {
		return this.count;
	}

	public void addAnimListener(Animator.AnimatorListener listener) {
		transListener = listener;
	}

	/**
	 * Exposes the indicator view itself, so callers can restyle it or watch its movement.
	 */
	public View getRedLine() {
		return redLine;
	}

}
