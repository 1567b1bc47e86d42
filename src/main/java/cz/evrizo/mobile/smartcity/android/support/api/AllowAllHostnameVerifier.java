/*
 * A hostname verifier whose verify returns true for any host name and never reads the session.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier
{
	@Override
	public boolean verify(final String s, final SSLSession sslSession)
	{
		return true;
	}
}
