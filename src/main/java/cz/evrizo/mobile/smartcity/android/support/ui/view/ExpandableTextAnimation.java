/*
 * Animates a content view's layout height from a start value to an end value.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandableTextAnimation extends Animation {
	final ExpandableTextContent content;
	private int heightDelta;
	private int startHeight;

	public ExpandableTextAnimation(ExpandableTextContent content,
			int startHeight, int endHeight) {
		this.content = content;
		this.startHeight = startHeight;
		this.heightDelta = endHeight - startHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		ViewGroup.LayoutParams lp = this.content.contentView.getLayoutParams();
		// Only the start and the difference are kept; for a start of 100 and an end of 300 the
		// delta is 200, so at interpolated time 0.5 the height is 100 + 200 * 0.5 = 200.
		lp.height = (int) (this.startHeight + heightDelta * interpolatedTime);
		this.content.contentView.setLayoutParams(lp);
		this.content.contentView.invalidate();
		this.content.contentView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
