package cz.evrizo.mobile.smartcity.android.support.api;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Both checks return normally for any chain, so every certificate passes; no issuers are
 * advertised.
 */
class TrustAllManager implements X509TrustManager
{
	@Override
	public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s)
	{
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s)
	{
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}
}
