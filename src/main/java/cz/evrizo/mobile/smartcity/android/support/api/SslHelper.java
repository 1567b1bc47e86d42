/*
 * Sets up HTTPS to the city API server. init loads a debug or a production keystore resource,
 * chosen by the app's debug flag, and builds from it a TLS socket factory that trusts the
 * certificates in that store. openConnection applies this factory and a hostname verifier to each
 * new connection, and buildUrl forms URLs under the server's /pp path. init must run first,
 * because until then socketFactory is null and setSSLSocketFactory rejects it with
 * IllegalArgumentException.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import common.lib.util.check.Throwables;
import common.lib.util.io.IoCloser;

import android.os.Build;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslHelper
{
	/**
	 * Set by init, and picks the keystore, the hostname verifier and the branch in buildUrl.
	 * Changing it after init swaps the verifier but not the socket factory.
	 */
	public static boolean debug = false;

	private static final HostnameVerifier debugVerifier = new DebugHostnameVerifier();
	private static final HostnameVerifier releaseVerifier = new ReleaseHostnameVerifier();
	private static SSLSocketFactory socketFactory;

	static final HostnameVerifier allowAllVerifier = new AllowAllHostnameVerifier();

	public static HttpsURLConnection openConnection(final String surl) throws IOException
	{
		final HttpsURLConnection ret = (HttpsURLConnection) new URL(surl).openConnection();
		ret.setSSLSocketFactory(socketFactory);

		// Both verifier types accept only apiHost with a trailing ":port" removed, so "host:8443"
		// becomes "host".
		ret.setHostnameVerifier(debug ? debugVerifier : releaseVerifier);

		return ret;
	}

	public static void init(final SmartCity app)
	{
		debug = app.isDebug();

		if (debug)
		{
			try
			{
				final KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());

				InputStream in = null;

				try
				{
					in = app.getResources().openRawResource(R.raw.incityca_dev);
					trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());
				}
				finally
				{
					IoCloser.close(in);
				}

				final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

				tmf.init(trusted);

				final SSLContext sc = SSLContext.getInstance("TLS");
				// With no key managers, no client certificate is presented, and a null
				// SecureRandom leaves the default source in use.
				sc.init(null, tmf.getTrustManagers(), null);

				socketFactory = sc.getSocketFactory();
			}
			catch (final GeneralSecurityException e)
			{
				// A load or setup failure ends init with an exception rather than leaving
				// socketFactory unset.
				throw Throwables.propagate(e);
			}
			catch (final IOException e)
			{
				throw Throwables.propagate(e);
			}
		}
		else
		{
			try
			{
				// Same steps as the debug branch, using the production keystore.
				final KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());

				InputStream in = null;

				try
				{
					in = app.getResources().openRawResource(R.raw.incityca_prod);
					trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());
				}
				finally
				{
					IoCloser.close(in);
				}

				final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

				tmf.init(trusted);

				final SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, tmf.getTrustManagers(), null);

				socketFactory = sc.getSocketFactory();
			}
			catch (final GeneralSecurityException e)
			{
				throw Throwables.propagate(e);
			}
			catch (final IOException e)
			{
				throw Throwables.propagate(e);
			}
		}
	}

	/**
	 * Address of the city API server, with ":port" when it isn't the default; the system property
	 * smartcity.api.host points the app at another server.
	 */
	static String apiHost()
	{
		// The property is read on every call, so setting it later changes new URLs and hostname
		// checks at once.
		return System.getProperty("smartcity.api.host", "203.0.113.10");
	}

	public static String buildUrl(final String path)
	{
		final String ret;

		if (debug)
			ret = "https://" + apiHost() + "/pp";
		else
			ret = "https://" + apiHost() + "/pp";

		return ret + path;
	}
}
