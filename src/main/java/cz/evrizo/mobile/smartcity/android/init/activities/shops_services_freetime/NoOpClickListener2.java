/*
 * Click listener for the education screen whose onClick takes no action; it only keeps its owning
 * binder.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final EducationBinder owner;

	NoOpClickListener2(EducationBinder owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
	}
}
