package com.syrovia.storm.handler.backup.ice.core;

import java.io.File;

/**
 * A file or folder entry of a tar archive, on javatar's com.ice.tar.TarEntry.
 */
public class TarEntry extends com.ice.tar.TarEntry {

	public TarEntry(File file) throws com.ice.tar.InvalidHeaderException {
		super(file);
	}
}
