/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

public class AppException extends RuntimeException
{
	public AppException(String msg)
	{
		super(msg);
	}
}
