// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** No server: settings are only kept for logging, and stores are opened in-process. */
public class AllegroGraphConnection {

	private static boolean defaultServerKeep;

	private boolean enabled;
	private int debug;
	private String host = "localhost";
	private int port;
	private int pollCount;
	private int pollInterval;
	private boolean serverKeep;
	private long chunkSize = 1;
	private long defaultExpectedResources = 1;

	public AllegroGraphConnection() {
	}

	public void setDebug(int debug) { this.debug = debug; }
	public int getDebug() { return debug; }

	public void setHost(String host) { this.host = host; }
	public String getHost() { return host; }

	public void setPort(int port) { this.port = port; }
	public int getPort() { return port; }
	public int getPort2() { return 0; }

	public void setPolling(int count, int interval) {
		this.pollCount = count;
		this.pollInterval = interval;
	}
	public int getPollCount() { return pollCount; }
	public int getPollInterval() { return pollInterval; }

	public void setServerKeep(boolean keep) { this.serverKeep = keep; }
	public boolean getServerKeep() { return serverKeep; }

	public static void setDefaultServerKeep(boolean keep) { defaultServerKeep = keep; }
	public static boolean getDefaultServerKeep() { return defaultServerKeep; }

	public void setChunkSize(long size) throws AllegroGraphException {
		if (size <= 0) throw new AllegroGraphException("chunk size must be positive: " + size);
		this.chunkSize = size;
	}
	public long getChunkSize() { return chunkSize; }

	public void setDefaultExpectedResources(long n) throws AllegroGraphException {
		if (n <= 0) throw new AllegroGraphException("expected resources must be positive: " + n);
		this.defaultExpectedResources = n;
	}
	public long getDefaultExpectedResources() { return defaultExpectedResources; }

	public String getCommand() { return "sesame-native-store"; }
	public String getMode() { return "embedded"; }
	public boolean isBusy() { return false; }
	public boolean isEnabled() { return enabled; }

	public int serverLevel(int level) throws AllegroGraphException {
		checkEnabled();
		return 1;
	}

	/**
	 * This stub only sets a flag. The AllegroGraph client's enable() connects to its server at the
	 * stored host and port. Here the host, port and polling values are never used, and stores open
	 * locally.
	 */
	public void enable() { enabled = true; }
	public void disable() { enabled = false; }

	private void checkEnabled() throws AllegroGraphException {
		if (!enabled) throw new AllegroGraphException("connection is not enabled");
	}

	/** Opens the store if it exists, otherwise creates it. */
	public AllegroGraph access(String name, String dir) throws AllegroGraphException {
		checkEnabled();
		AllegroGraph ts = new AllegroGraph(new File(dir, name).getPath());
		return ts.exists() ? open(ts) : create(name, dir);
	}

	public AllegroGraph open(String name, String dir) throws AllegroGraphException {
		return open(new AllegroGraph(new File(dir, name).getPath()));
	}

	/** Opens ts itself and binds it to this connection. */
	public AllegroGraph open(AllegroGraph ts) throws AllegroGraphException {
		checkEnabled();
		if (!ts.exists()) throw new AllegroGraphException("triple store does not exist: " + ts.getDirectory());
		ts.open(this);
		return ts;
	}

	public AllegroGraph create(String name, String dir) throws AllegroGraphException {
		checkEnabled();
		AllegroGraph ts = new AllegroGraph(new File(dir, name).getPath());
		if (ts.exists()) throw new AllegroGraphException("triple store already exists: " + ts.getDirectory());
		File d = ts.getDirectory();
		if (!d.isDirectory() && !d.mkdirs()) throw new AllegroGraphException("cannot create directory " + d);
		ts.open(this);
		return ts;
	}

	/** Deletes the store's directory tree, then creates it afresh. */
	public AllegroGraph renew(String name, String dir) throws AllegroGraphException {
		checkEnabled();
		Path root = new File(dir, name).toPath();
		if (Files.exists(root)) {
			try (Stream<Path> paths = Files.walk(root)) {
				for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(p);
				}
			} catch (IOException e) {
				throw new AllegroGraphException("cannot delete triple store " + root + ": " + e.getMessage(), e);
			}
		}
		return create(name, dir);
	}
}
