/*
 * Keeps images, JSON documents and their ETags as files under a private app folder, laid out as
 * city/group/subgroup/item by getFile. Image methods fix the group to "images", so their own group
 * argument becomes the subgroup. Each ETag sits beside its item in a file named after the item
 * plus ".etag". init must run first, because until then cacheDir is null and every path resolves
 * against the working directory.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import common.lib.util.io.IoCloser;
import common.lib.util.io.IoUtil;
import common.lib.util.io.charset.Ascii;
import common.lib.util.io.charset.Utf8;
import common.lib.util.text.StringUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.evrizo.mobile.smartcity.android.SmartCity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCache
{
	/**
	 * Root folder, set once by init and read by getFile for every path.
	 */
	private static File cacheDir;

	public static void init(final SmartCity in)
	{
		cacheDir = in.getDir("offline", Context.MODE_PRIVATE);
	}

	public static void deleteImage(String city, String group, String filename)
	{
		// Only the image is deleted, and an .etag file that saveImageResponse wrote beside it
		// stays. A missing file is not an error, since the result of delete is ignored.
		getFile(city, "images", group, filename).delete();
	}

	public static void saveImage(String city, String group, String filename, Bitmap bitmap) throws FileNotFoundException
	{
		FileOutputStream img = null;

		try
		{
			final File fileImage = getFile(city, "images", group, filename);
			//noinspection ResultOfMethodCallIgnored
			fileImage.getParentFile().mkdirs();

			img = new FileOutputStream(fileImage);

			//noinspection ResultOfMethodCallIgnored
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, img);
		}
		finally
		{
			IoCloser.close(img);
		}
	}

	/**
	 * Stores the payload bytes unchanged, then writes its ETag as ASCII to item.etag. The two
	 * writes are separate, so a failure in the second leaves the image saved without an ETag.
	 */
	public static void saveImageResponse(String city, String group, String filename, CachedPayload in) throws IOException
	{
		FileOutputStream img = null;

		try
		{
			final File fileImage = getFile(city, "images", group, filename);
			//noinspection ResultOfMethodCallIgnored
			fileImage.getParentFile().mkdirs();

			img = new FileOutputStream(fileImage);

			IoUtil.write(img, in.getData());
		}
		finally
		{
			IoCloser.close(img);
		}

		try
		{
			final File fileETag = getFile(city, "images", group, filename + ".etag");
			//noinspection ResultOfMethodCallIgnored
			fileETag.getParentFile().mkdirs();

			img = new FileOutputStream(fileETag);

			IoUtil.write(img, in.getEtag(), Ascii.CHARSET);
		}
		finally
		{
			IoCloser.close(img);
		}
	}

	/**
	 * Removes both the item and its .etag file. The group is taken as given, not fixed to "images"
	 * as in deleteImage.
	 */
	public static void deleteResource(String city, String group, String subgroup, String filename)
	{
		getFile(city, group, subgroup, filename).delete();
		getFile(city, group, subgroup, filename + ".etag").delete();
	}

	/**
	 * toString serialises the object compactly and the whole file is overwritten. The ETag is
	 * stored separately by saveEtag.
	 */
	public static void saveJson(String city, String group, String subgroup, String filename, JSONObject data) throws IOException
	{
		final byte[] rawData = data.toString().getBytes(Utf8.CHARSET);

		FileOutputStream json = null;

		try
		{
			final File fileJson = getFile(city, group, subgroup, filename);
			//noinspection ResultOfMethodCallIgnored
			fileJson.getParentFile().mkdirs();

			json = new FileOutputStream(fileJson);

			IoUtil.write(json, rawData);
		}
		finally
		{
			IoCloser.close(json);
		}
	}

	public static Bitmap loadImage(String city, String group, String filename)
	{
		final File fileImage = getFile(city, "images", group, filename);

		if (!fileImage.exists())
			return null;

		// decodeFile also returns null when the file exists but cannot be decoded.
		return BitmapFactory.decodeFile(fileImage.getAbsolutePath());
	}

	/**
	 * Returns null when no file exists, while a file holding invalid JSON throws JSONException.
	 */
	public static JSONObject loadJson(String city, String group, String subgroup, String filename) throws IOException, JSONException
	{
		JSONObject ret = null;

		final File fileJson = getFile(city, group, subgroup, filename);

		if (fileJson.exists())
		{
			FileInputStream fis = null;

			try
			{
				fis = new FileInputStream(fileJson);

				final String rawData = IoUtil.streamToString(fis, Utf8.CHARSET);
				ret = new JSONObject(rawData);
			}
			finally
			{
				IoCloser.close(fis);
			}
		}

		return ret;
	}

	public static void saveEtag(String city, String group, String subgroup, String filename, JSONObject json) throws IOException, JSONException
	{
		// json.get throws JSONException when there is no "etag" member; a value of any type is
		// stored as its toString text in UTF-8.
		final byte[] rawData = json.get("etag").toString().getBytes(Utf8.CHARSET);

		FileOutputStream etag = null;

		try
		{
			final File fileEtag = getFile(city, group, subgroup, filename + ".etag");
			//noinspection ResultOfMethodCallIgnored
			fileEtag.getParentFile().mkdirs();

			etag = new FileOutputStream(fileEtag);

			IoUtil.write(etag, rawData);
		}
		finally
		{
			IoCloser.close(etag);
		}
	}

	/**
	 * Reads the whole .etag file as ASCII, the charset saveImageResponse writes, and returns null
	 * when no such file exists.
	 */
	public static String loadImageEtag(String city, String group, String filename) throws IOException
	{
		String ret = null;

		final File fileETag = getFile(city, "images", group, filename + ".etag");

		if (fileETag.exists())
		{
			FileInputStream fis = null;

			try
			{
				fis = new FileInputStream(fileETag);

				ret = IoUtil.streamToString(fis, Ascii.CHARSET);
			}
			finally
			{
				IoCloser.close(fis);
			}
		}

		return ret;
	}

	public static String loadEtag(String city, String group, String subgroup, String filename) throws IOException
	{
		final File fileEtag = getFile(city, group, subgroup, filename + ".etag");

		if (!fileEtag.exists())
			return null;

		final FileReader etag = new FileReader(fileEtag);
		final BufferedReader reader = new BufferedReader(etag);

		// Only the first line is returned, without its line terminator, and an empty file gives
		// null.
		final String ret = reader.readLine();

		reader.close();
		etag.close();

		return ret;
	}

	public static File getImageFile(String city, String group, String filename)
	{
		final File fileImage = getFile(city, "images", group, filename);

		if (!fileImage.exists())
			return null;
		else
			return fileImage;
	}

	private static File getFile(final String city, final String group, final String subgroup, final String item)
	{
		// items without a city are stored in the shared "global" folder
		final String cityDir = StringUtil.isEmpty(city) ? "global" : city;
		// Example: city "c1", group "json", subgroup "pois" and item "list" give
		// cacheDir/c1/json/pois/list. The parts are joined unchecked, so a part that contains a
		// separator adds folder levels.
		return new File(cacheDir, cityDir + File.separator + group + File.separator + subgroup + File.separator + item);
	}
}
