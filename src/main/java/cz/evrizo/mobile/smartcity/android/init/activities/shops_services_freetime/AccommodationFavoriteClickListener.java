/*
 * Reacts to a click on the host activity's notCheckBox by starting an AccommodationFavoriteTask
 * with the box's current checked state, so that push registration for the shown accommodation
 * follows the box.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class AccommodationFavoriteClickListener implements View.OnClickListener{

	final AccommodationViewBinder binder;

	AccommodationFavoriteClickListener(AccommodationViewBinder binder){
		this.binder = binder;
	}


		@Override
		public void onClick(View view) {
			
			AccommodationFavoriteTask task = new AccommodationFavoriteTask(binder.binder.host, binder.binder.activity, binder.binder.host.notCheckBox.isChecked());
			task.start();
		}
	}
