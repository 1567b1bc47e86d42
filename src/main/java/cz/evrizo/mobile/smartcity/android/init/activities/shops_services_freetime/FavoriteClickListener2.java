/*
 * Click handler for the education detail's notification checkbox that starts a new
 * EducationFavoriteTask on each click.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class FavoriteClickListener2 implements View.OnClickListener {
	final EducationBinder owner;

	FavoriteClickListener2(EducationBinder owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// isChecked() is read inside the click, after the checkbox has toggled, so the task gets
		// the new state.
		EducationFavoriteTask task = new EducationFavoriteTask(owner.loader.detailActivity, owner.loader.activity, owner.loader.detailActivity.notCheckBox.isChecked());
		task.start();
	}
}
