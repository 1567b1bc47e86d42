package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import java.io.File;
import java.util.ArrayList;

/**
 * Entry describing a file with its name, path, size and items
 * 
 */
class FileEntry {
	
	String name;
	String path;
	ArrayList items;
	File file;
	/**
	 * The constructor does not set size, so it stays 0 until assigned. items starts as an empty
	 * list.
	 */
	long size;

	public FileEntry( String name, String path, File file ){
		this.name = name;
		this.path = path;
		this.file = file;
		this.items = new ArrayList();
	}
}
