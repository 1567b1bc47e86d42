/*
 * Validates certificate chains against the system's trusted roots rather than an app keystore, and
 * builds a new default trust manager factory for every check.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Both checks hand the chain to the platform's default trust manager, so only a chain that the
 * system trusts passes; no issuers are advertised.
 */
class TrustAllManager implements X509TrustManager
{
	@Override
	public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException
	{
		platformManager().checkClientTrusted(x509Certificates, s);
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException
	{
		platformManager().checkServerTrusted(x509Certificates, s);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}

	/**
	 * A null KeyStore makes the factory load the system default trust store, and the first manager
	 * it returns is cast to X509TrustManager.
	 */
	private static X509TrustManager platformManager() throws CertificateException
	{
		try
		{
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			return (X509TrustManager) tmf.getTrustManagers()[0];
		}
		catch (final GeneralSecurityException e)
		{
			// A setup failure surfaces as CertificateException, the type that both check methods
			// declare.
			throw new CertificateException(e);
		}
	}
}
