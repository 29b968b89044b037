/*
 * Checks the tab bar's selection, highlight and navigation. A helper builds an attached bar with
 * numbered tabs. After each step the main looper is run, so that layout and posted work finish
 * before positions, alpha or listener calls are read. Tabs are found by their integer position
 * tags.
 */
package com.fenvofen.spark2.app.comm.Spark2TabBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabBarViewTest {
	/**
	 * Advances the paused main looper by one second, running layout passes and any posted or
	 * delayed work due in that time.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static TabBarView bar(int tabs) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TabBarView t = new TabBarView(a);
		for (int i = 0; i < tabs; i++)
			t.addItem("Tab" + i);
		// The bar must be attached and laid out; otherwise tab widths and the red line's layout
		// width are not yet set.
		a.setContentView(t);
		idle();
		return t;
	}

	@Test
	public void selectsHighlightsAndReportsTouches() {
		TabBarView t = bar(3);
		final List<Integer> touched = new ArrayList<Integer>();
		t.setOnTouchSelectedListener(position -> touched.add(position));
		t.setSelectedItem(1);
		idle();
		assertEquals(1, t.getSelectedItemPosition());
		int width = t.getRedLine().getLayoutParams().width;
		// The red line is one tab wide and sits at position × width, so selecting tab 1 puts it at
		// x = width.
		assertEquals(width, t.getRedLine().getX(), 0.5f);
		assertEquals(1f, t.findViewWithTag(1).getAlpha(), 0.01f);
		assertTrue(t.findViewWithTag(0).getAlpha() < 1f);
		View tab2 = t.findViewWithTag(2);
		// A bare ACTION_DOWN at (1,1) is enough to select the tab and report it; no ACTION_UP is
		// sent.
		tab2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		assertEquals(List.of(2), touched);
		assertEquals(2, t.getSelectedItemPosition());
		assertEquals(2 * width, t.getRedLine().getX(), 0.5f);
	}

	@Test
	public void previousAndNextWrapAround() {
		TabBarView t = bar(3);
		// From tab 0, the previous item wraps to the last tab, 2, and next from 2 wraps back to 0.
		t.setPreItem();
		assertEquals(2, t.getSelectedItemPosition());
		t.setNextItem();
		assertEquals(0, t.getSelectedItemPosition());
		t.setNextItem();
		assertEquals(1, t.getSelectedItemPosition());
		TabBarView empty = bar(0);
		// With no tabs, stepping back must not fail, and the position stays at 0.
		empty.setPreItem();
		assertEquals(0, empty.getSelectedItemPosition());
	}
}
