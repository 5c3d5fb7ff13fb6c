/*
 * Checks the scheduler of an in-process server. With the backup and increment jobs set to fire
 * every two seconds, the increment job is expected to copy rows of an H2 table into the graph and
 * later drop a person once a row naming it lands in PERSON_DELETED, and the backup job to leave a
 * gzip file in the home's backup folder. The second test expects any job whose cron expression
 * cannot be parsed to make startScheduler throw an IllegalArgumentException whose message begins
 * with that job's property key.
 */
package com.syrovia.storm.handler.schedule;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.impl.ChannelFutureFactoryImpl;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class SchedulerTest {

	@Test
	public void backupAndIncrementJobsRunOnSchedule() throws Exception {
		// The six-field expressions have a seconds field of 0/2, so both jobs fire every second
		// second.
		TestHome home = new TestHome().set("com.syrovia.commons.app.schedule=true\ncom.syrovia.commons.app.backup=true\n"
				+ "com.syrovia.commons.app.schedule.increment=true\n"
				+ "com.syrovia.commons.app.schedule.backup.cron.expressions=0/2 * * * * ?\n"
				+ "com.syrovia.commons.app.schedule.increment.cron.expressions=0/2 * * * * ?");
		SORChannelFuture server = home.startServer();
		server.startDatabaseServer();
		// The database started just above is reached over H2's TCP protocol on the home's port.
		// The tables and rows are created before startScheduler, so the first increment run
		// already finds them.
		try (Connection c = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + home.tcpPort + "/demo", "sa", "")) {
			c.createStatement().execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(100) NOT NULL, CITY VARCHAR(100))");
			c.createStatement().execute("CREATE TABLE PERSON_DELETED (ID INT AUTO_INCREMENT PRIMARY KEY, PERSON_ID INT NOT NULL)");
			c.createStatement().execute("INSERT INTO PERSON VALUES (1, 'Kim', 'Seoul'), (2, 'Lee', 'Busan')");
			server.startScheduler();

			ValueFactoryImpl vf = new ValueFactoryImpl();
			URI kim = vf.createURI("http://example.org/demo/person/1"), name = vf.createURI("http://example.org/demo#name");
			// Polls at most 150 times with 200 ms between checks, about 30 s, until person 1's
			// name appears. The assert after the loop fails if it never did.
			for (int i = 0; i < 150 && !server.hasStatement(kim, name, null, false); i++) {
				Thread.sleep(200);
			}
			assertTrue(server.hasStatement(kim, name, vf.createLiteral("Kim"), false));

			// The test expects the next increment run to turn this row, naming PERSON_ID 1, into
			// the removal of every statement about person 1, while person 2 keeps its name.
			c.createStatement().execute("INSERT INTO PERSON_DELETED (PERSON_ID) VALUES (1)");
			for (int i = 0; i < 150 && server.hasStatement(kim, name, null, false); i++) {
				Thread.sleep(200);
			}
			assertFalse(server.hasStatement(kim, null, null, false));
			assertTrue(server.hasStatement(vf.createURI("http://example.org/demo/person/2"), name, null, false));
		}
		server.stopScheduler();
		server.stopDatabaseServer();

		// Only the first listed file is checked, so one well-formed backup is enough whatever else
		// the folder holds.
		File[] backups = new File(home.dir, "backup").listFiles();
		assertTrue(backups.length > 0);
		// The name must be demo, an underscore, exactly 14 digits and .gz.
		assertTrue(backups[0].getName().matches("demo_\\d{14}\\.gz"));
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(backups[0]))) {
			// The unpacked stream must hold at least 512 bytes, and its first 100, read as
			// ISO-8859-1, must not be blank after trimming.
			byte[] header = new byte[512];
			assertEquals(512, in.readNBytes(header, 0, 512));
			assertTrue(new String(header, 0, 100, "ISO-8859-1").trim().length() > 0);
		}
	}

	@Test
	public void aJobWithoutAValidCronExpressionFailsTheSchedulerStart() throws Exception {
		for (String job : new String[] { "schedule.increment", "backup" }) {
			// Example: "schedule.increment" enables com.syrovia.commons.app.schedule.increment and
			// gives the key com.syrovia.commons.app.schedule.increment.cron.expressions. "backup"
			// enables com.syrovia.commons.app.backup and, with nothing to strip, gives
			// com.syrovia.commons.app.schedule.backup.cron.expressions.
			String expr = "com.syrovia.commons.app.schedule." + job.replace("schedule.", "") + ".cron.expressions";
			TestHome home = new TestHome().set("com.syrovia.commons.app.schedule=true\ncom.syrovia.commons.app." + job + "=true\n" + expr + "=not a cron");
			// The server is only built here, not started, since the test needs nothing but the
			// scheduler start.
			SORChannelFuture server = new ChannelFutureFactoryImpl(home.config(), false).createChannelFuture();
			try {
				server.startScheduler();
				fail(job);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(expr));
			} finally {
				// Called even when the start threw, before the next job's home is built.
				server.stopScheduler();
			}
		}
	}
}
