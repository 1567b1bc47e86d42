package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

/**
 * Click handler with an empty body. Clicks on the related button have no effect.
 */
class NoOpClickListener implements View.OnClickListener{

	final ShopDetailBinder host;
	
	NoOpClickListener(ShopDetailBinder host){
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {	
	}
}
