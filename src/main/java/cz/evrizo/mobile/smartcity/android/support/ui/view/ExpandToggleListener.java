/*
 * Animates an expandable text block between its collapsed and expanded heights when clicked,
 * reading and updating the state held on the shared content object.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandableTextContent content;

    ExpandToggleListener(ExpandableTextContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        Animation anim;
        if (this.content.expanded) {
            anim = new ExpandableTextAnimation(this.content, this.content.expandedContentHeight, this.content.collapsedContentHeight);
        } else {
            anim = new ExpandableTextAnimation(this.content, this.content.collapsedContentHeight, this.content.expandedContentHeight);
        }
        anim.setDuration(500);
        this.content.contentView.startAnimation(anim);
        this.content.contentView.invalidate();
        // The flag is flipped only after the animation is built, so the branch above picks its
        // start height from the old state; the icon then offers the opposite action.
        this.content.expanded = !this.content.expanded;
        this.content.handlerIcon.setImageDrawable(this.content.expanded ? this.content.collapseIcon : this.content.expandIcon);
        this.content.invalidate();
        this.content.requestLayout();
    }
}
