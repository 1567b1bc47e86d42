/*
 * Mutable pair of a response body's bytes and its ETag, read by OfflineCache.saveImageResponse.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

public class CachedPayload
{
	private String etag;
	private byte[] data;

	public void setEtag(String in)
	{
		etag = in;
	}

	public void setData(byte[] in)
	{
		data = in;
	}

	public byte[] getData()
	{
		return data;
	}

	public int size()
	{
		// Throws NullPointerException until setData has been given an array.
		return data.length;
	}

	public String getEtag()
	{
		return etag;
	}
}
