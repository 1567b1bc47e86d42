/*
 * Click listener that starts an activity for one contact's action, with an intent built from the
 * contact and its bar's callback and context.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class ContactBarIntentListener implements View.OnClickListener {
	final ContactBar bar;
	private final ContactItem contact;

	ContactBarIntentListener(ContactBar bar, ContactItem contact) {
		this.bar = bar;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the contact has no action type or the factory returns no intent.
		if (this.contact.actionType != null) {
			Intent intent = CityIntentFactory.createContactActionIntent(
					this.contact, this.bar.callback, this.bar.context);
			if (intent != null) {
				this.bar.context.startActivity(intent);
			}
		}
	}
}
