/*
 * Steps each scale animator by 0.25 from a start of 1 and checks every returned value: cycling
 * animators wrap back to the start after reaching 0.25, non-cycling ones stay at the start, and
 * setValue changes where the next step begins.
 */
package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertEquals;

import com.jalmevan.ram.vanvaaslwp.utils.ScaleAnimator;
import com.jalmevan.ram.vanvaaslwp.utils.ScaleAnimator2;
import com.jalmevan.ram.vanvaaslwp.utils.birdScaleAnimator;

import org.junit.Test;

/** Each animator from 1 down to 0.25 in steps of 0.25, exact in float. */
public class ScaleAnimatorsTest {

	@Test
	public void scaleAnimatorWrapsToStartStopsWithoutCyclingAndRestartsOnSetValue() {
		ScaleAnimator cycling = new ScaleAnimator(1f, 0.25f, true);
		// Each next subtracts the step; after 0.25 the value wraps to the start of 1 and counting
		// down resumes.
		float[] values = { 0.75f, 0.5f, 0.25f, 1f, 0.75f };
		for (float value : values) {
			assertEquals(value, cycling.next(0.25f).value(), 0);
		}
		ScaleAnimator once = new ScaleAnimator(1f, 0.25f, false);
		for (int i = 0; i < 4; i++) {
			once.next(0.25f);
		}
		// Without cycling, four steps reach 1 and the fifth stays there.
		assertEquals(1f, once.next(0.25f).value(), 0);
		// Setting 0.25 gives 1 on the next step, while setting 0.75 gives 0.75 back on the next
		// step.
		once.setValue(0.25f);
		assertEquals(1f, once.next(0.25f).value(), 0);
		once.setValue(0.75f);
		assertEquals(0.75f, once.next(0.25f).value(), 0);
	}

	@Test
	public void scaleAnimator2HoldsStartOneExtraStepAfterAWrapAndClimbsDownFromAboveStart() {
		ScaleAnimator2 cycling = new ScaleAnimator2(1f, 0.25f, true);
		// After the wrap, 1 is returned twice before the descent resumes.
		float[] values = { 0.75f, 0.5f, 0.25f, 1f, 1f, 0.75f };
		for (float value : values) {
			assertEquals(value, cycling.next(0.25f).value(), 0);
		}
		cycling.setValue(1.5f);
		// From 1.5, above the start, the values descend through 1.25 to 1, hold 1 for one extra
		// step, then continue to 0.75.
		float[] fromAbove = { 1.25f, 1f, 1f, 0.75f };
		for (float value : fromAbove) {
			assertEquals(value, cycling.next(0.25f).value(), 0);
		}
		ScaleAnimator2 once = new ScaleAnimator2(1f, 0.25f, false);
		for (int i = 0; i < 4; i++) {
			once.next(0.25f);
		}
		assertEquals(1f, once.next(0.25f).value(), 0);
		once.setValue(0.25f);
		assertEquals(1f, once.next(0.25f).value(), 0);
	}

	@Test
	public void birdScaleAnimatorWrapsToStartStopsWithoutCyclingAndRestartsOnSetValue() {
		birdScaleAnimator cycling = new birdScaleAnimator(1f, 0.25f, 2f, true);
		float[] values = { 0.75f, 0.5f, 0.25f, 1f, 0.75f };
		for (float value : values) {
			// This animator's next takes a double step; the value 2f passed to the constructor
			// does not change the sequence checked here.
			assertEquals(value, cycling.next(0.25).value(), 0);
		}
		birdScaleAnimator once = new birdScaleAnimator(1f, 0.25f, 2f, false);
		for (int i = 0; i < 4; i++) {
			once.next(0.25);
		}
		assertEquals(1f, once.next(0.25).value(), 0);
		once.setValue(0.25f);
		assertEquals(1f, once.next(0.25).value(), 0);
		once.setValue(0.75f);
		assertEquals(0.75f, once.next(0.25).value(), 0);
	}
}
