package cz.evrizo.mobile.smartcity.android.support.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only if it equals this literal exactly; the session is not inspected.
 */
class DebugHostnameVerifier implements HostnameVerifier
{
	@Override
	public boolean verify(final String s, final SSLSession sslSession)
	{
		return s.equals("203.0.113.10");
	}
}
