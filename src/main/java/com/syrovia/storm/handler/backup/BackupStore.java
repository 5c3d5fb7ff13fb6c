/*
 * Writes the entries directly under one directory into a tar file, optionally gzip-compressed,
 * using the com.ice.tar library. main runs it once on fixed relative paths.
 */
package com.syrovia.storm.handler.backup;

import com.ice.tar.TarArchive;
import com.ice.tar.TarEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public class BackupStore {

	/**
	 * Returns true only after every child is written and the streams are closed. Any exception is
	 * printed and yields false, and the partly written archive file stays on disk.
	 */
	public static boolean createTarArchive(File archiveFile, File tobeTarFiles, boolean gzip) 
	{

		boolean bRet = false;

		try {    
			/* ---------------------------------------------
			 *   FileOutputStream
			 * or
			 *   FileOutputStream  -->  GZIPOutputStream
			 * --------------------------------------------- */

			FileOutputStream outStream = new FileOutputStream(archiveFile); 

			GZIPOutputStream zipoutStream = null; 

			if ( gzip )
				 zipoutStream = new GZIPOutputStream(outStream);

			// 10240 bytes is the usual tar blocking of 20 records of 512 bytes.
			int blockSize = 10240;
			TarArchive archive = null;

			if (gzip) {
				archive = new TarArchive(zipoutStream, blockSize);
			} else {
				archive = new TarArchive(outStream, blockSize);
			}

			if ( archive != null ) {

				TarEntry entry = null;

				// listFiles returns null when the source is not a directory, so this loop then
				// throws and the method returns false.
				for (File file : tobeTarFiles.listFiles()) {

					if (file != null && file.exists()) {

						entry = new TarEntry(file);
						System.out.println("Add File: " + entry.getName());

						// true makes the library descend into subdirectories.
						archive.writeEntry(entry, true);
					}

				}

				archive.closeArchive();
			}

			outStream.close();

			if ( gzip ) {
				zipoutStream.close();
			}

			System.out.println("Adding completed OK");

			bRet = true;

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error: " + e.getMessage());

			return false;
		}

		return bRet;
	}

	public static void main(String[] args) throws Exception
	{
		String tarFileName = "backup/test.tar.gz";
		String archiveFilePath = "./repositories";

		File file = new File(tarFileName);
		File filePath = new File(archiveFilePath);

		BackupStore.createTarArchive(file, filePath, true);
	}
}
