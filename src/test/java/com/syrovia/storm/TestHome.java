/*
 * Builds a separate server home for each test and points the whole JVM at it. The constructor
 * copies the four shipped folders from the working directory into a new temporary folder. It then
 * rewrites the port literals in conf/system.properties to the fields' ports, sets HOME and the
 * loopback properties, and clears BootStrap.config. Tests may append settings with set before
 * calling config or startServer, which read the patched file. Because HOME is a system property,
 * the most recently constructed home is the one the program sees.
 */
package com.syrovia.storm;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.impl.ChannelFutureFactoryImpl;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * A copy of the shipped configuration (conf, htdocs, webapps, data_source) in a temporary home
 * whose ports are free ones chosen here, all on loopback.
 */
public class TestHome {

	public final File dir;
	/**
	 * Field initializers run before the constructor body, so all six ports exist by the time
	 * system.properties is rewritten; each is picked on its own by freePort.
	 */
	public final int rmiPort = freePort(), httpPort = freePort(), tcpPort = freePort(), webPort = freePort(),
			jettyPort = freePort(), socketPort = freePort();

	public TestHome() throws IOException {
		dir = Files.createTempDirectory("sorhome").toFile();
		for (String d : new String[] { "conf", "htdocs", "webapps", "data_source" }) {
			copy(new File(d).toPath(), new File(dir, d).toPath());
		}
		Path sys = new File(dir, "conf/system.properties").toPath();
		// Replacements match the shipped text literally, e.g. "registryPort=5000" becomes
		// "registryPort=" plus rmiPort; a line written any other way keeps its old port. Both
		// "-tcpPort,9092" and "localhost:9092" are rewritten, so the database server's port and
		// the URLs that reach it agree.
		String s = new String(Files.readAllBytes(sys), StandardCharsets.UTF_8)
				.replace("registryPort=5000", "registryPort=" + rmiPort)
				.replace("http.port=8080", "http.port=" + httpPort)
				.replace("-tcpPort,9092", "-tcpPort," + tcpPort)
				.replace("localhost:9092", "localhost:" + tcpPort)
				.replace("-webPort,8082", "-webPort," + webPort)
				.replace("webserver.port=9999", "webserver.port=" + jettyPort)
				+ "\ncom.syrovia.commons.app.socket.host=127.0.0.1\ncom.syrovia.commons.app.socket.port=" + socketPort + "\n";
		Files.write(sys, s.getBytes(StandardCharsets.UTF_8));
		// Clearing the cached BootStrap.config makes bootstrap code load this home instead of one
		// left over from an earlier test in the same JVM.
		System.setProperty("HOME", home());
		com.syrovia.storm.bootstrap.BootStrap.config = null;
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		System.setProperty("h2.bindAddress", "127.0.0.1");
	}

	/** The home path as the program takes it, with a trailing separator. */
	public String home() {
		return dir.getAbsolutePath() + "/";
	}

	/** Appends settings to conf/system.properties; call before the configuration is loaded. */
	public TestHome set(String lines) throws IOException {
		// The leading newline keeps the first appended setting off the file's last line if that
		// line has no terminator.
		Files.write(new File(dir, "conf/system.properties").toPath(), ("\n" + lines + "\n").getBytes(StandardCharsets.UTF_8),
				java.nio.file.StandardOpenOption.APPEND);
		return this;
	}

	public Configuration config() throws Exception {
		// A new configuration is read from the patched file on every call; addProjectConfiguration
		// then layers the project's properties on top, and it fails if the project file is
		// missing.
		Configuration config = ConfigurationFactory.createConfiguration(home(), "system.properties");
		config.addProjectConfiguration();
		return config;
	}

	/** The server channel as ServerBootStrap builds it, exported and with its graph engine started. */
	public SORChannelFuture startServer() throws Exception {
		Configuration config = config();
		// The channel is created and started first, then given the engine options from the option
		// path (with {ROOT} expanded by reverseRoot), and the graph engine starts last.
		SORChannelFuture server = new ChannelFutureFactoryImpl(config, true).createChannelFuture();
		server.start();
		server.setSOROptions(config.reverseRoot(config.getStringProperty("com.syrovia.engine.option")));
		server.startGraphEngine();
		return server;
	}

	static int freePort() {
		// Binding port 0 lets the OS choose a free port; try-with-resources closes the socket at
		// once, so the server can bind that port later.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk visits a directory before its contents, so target folders exist before
			// files are copied into them; each path is relativized and resolved as a string to
			// mirror it under the target.
			for (Path p : (Iterable<Path>) files::iterator) {
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(t);
				} else {
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
