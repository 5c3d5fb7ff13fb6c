package com.syrovia.storm.utils;

import com.hp.hpl.jena.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * File helpers for option, ontology and data files.
 */
public class FileUtil {

	/**
	 * Skips a leading UTF-8 byte order mark, if there is one.
	 */
	public static InputStream checkForUtf8ByteOrderMark(InputStream in) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(in);
		bin.mark(3);
		if (!(bin.read() == 0xEF && bin.read() == 0xBB && bin.read() == 0xBF)) {
			bin.reset();
		}
		return bin;
	}

	public static BufferedReader asBufferedUTF8(InputStream in) {
		return FileUtils.asBufferedUTF8(in);
	}

	/**
	 * A reader of the file in the given encoding; a missing file or unknown encoding is a
	 * RuntimeException.
	 */
	public static Reader fileModelReader(File file, String encoding) {
		return fileModelReader(file, 8192, encoding);
	}

	public static BufferedReader fileModelReader(File file, int bufferSize, String encoding) {
		try {
			return new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding == null ? "UTF-8" : encoding), bufferSize);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getFilenameExt(String name) {
		return FileUtils.getFilenameExt(name);
	}

	public static String guessLang(String fileName) {
		return FileUtils.guessLang(fileName);
	}

	/**
	 * Deletes the folder and everything in it.
	 */
	public static void deleteDir(String dir) {
		deleteDir(new File(dir));
	}

	private static void deleteDir(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteDir(c);
			}
		}
		f.delete();
	}
}
