package cz.evrizo.mobile.smartcity.android.support.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only if it equals the API server's host exactly; the session is not inspected.
 */
class DebugHostnameVerifier implements HostnameVerifier
{
	@Override
	public boolean verify(final String s, final SSLSession sslSession)
	{
		return s.equals(SslHelper.apiHost().replaceFirst(":[0-9]+$", ""));
	}
}
