package com.syrovia.storm.handler.backup.ice.core;

import java.io.OutputStream;

/**
 * Tar archive writer of the backup, on javatar's com.ice.tar.TarArchive.
 */
public class TarArchive extends com.ice.tar.TarArchive {

	public TarArchive(OutputStream out, int blockSize) {
		super(out, blockSize);
	}
}
