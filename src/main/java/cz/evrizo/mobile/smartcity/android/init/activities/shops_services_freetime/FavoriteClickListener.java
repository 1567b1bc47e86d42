/*
 * Reacts to a click on the detail activity's notCheckBox by starting a FavoriteTask with the box's
 * checked state; it reaches the activity through ShopDetailBinder and its load task.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener{

	final ShopDetailBinder host;

	FavoriteClickListener(ShopDetailBinder host){
		this.host = host;
	}


		@Override
		public void onClick(View view) {
			
			FavoriteTask task = new FavoriteTask(host.host.host, host.host.activity, host.host.host.notCheckBox.isChecked());
			task.start();
		}
	}
