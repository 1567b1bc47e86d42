/*
 * Declares four no-argument operations without results: show, hide, open and close.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

public interface SlidingPanelCallback {

	public void show();

	public void hide();

	public void open();

	public void close();

}
