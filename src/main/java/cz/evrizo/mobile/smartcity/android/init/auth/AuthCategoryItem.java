/*
 * Category item for the authority section, created with 60 and section "munAuth"; its
 * categoriesText joins the inherited categories with ", " and gives an empty string when they are
 * null.
 */
package cz.evrizo.mobile.smartcity.android.init.auth;

import java.util.ArrayList;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

public class AuthCategoryItem extends LocatedItem
{
	public ArrayList groups2 = new ArrayList();
	public ArrayList tags2 = new ArrayList();

	public AuthCategoryItem(){
		super(60);
		section = "munAuth";
	}

	@Override
	public String categoriesText() {
		if (categories != null) {
			StringBuilder sb = new StringBuilder();
			for (String property : categories) {
				// The first value is appended bare and later ones get a ", " prefix, so ["a", "b"]
				// gives "a, b" and an empty array gives "".
				if (sb.length() == 0) {
					sb.append(property);
				} else {
					sb.append(", " + property);
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}

}
