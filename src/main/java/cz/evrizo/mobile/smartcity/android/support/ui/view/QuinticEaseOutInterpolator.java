/*
 * Maps t to (t - 1)^5 + 1, fast at first and then easing out: 0 gives 0, 0.5 gives 0.96875, 1
 * gives 1.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float t) {
		return (float) Math.pow(t - 1, 5) + 1;
	}
	
}
