/*
 * Builds a Quartz scheduler and registers up to two cron-triggered jobs, IncrementalJob and
 * BackupJob, each only when its enabling property is present and true. start obtains the scheduler
 * from the factory, registers the jobs and then starts it; startScheduler, stop and the status
 * methods all use the scheduler field that start sets. Both jobs get the shared Configuration
 * through their JobDataMap, and BackupJob also gets the SORGraphConnection. Scheduler and
 * configuration errors are printed rather than thrown, except a missing or malformed cron
 * expression, which is rethrown as an IllegalArgumentException.
 */
package com.syrovia.storm.handler.schedule;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.SORGraphConnection;

import java.text.ParseException;
import java.util.Date;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SchedulerMetaData;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SORScheduler {
	private Configuration config;
	private SORGraphConnection sgc;
	private SchedulerFactory schedulerFactory;
	private Scheduler scheduler;
	private Logger log = LoggerFactory.getLogger(SORScheduler.class);

	/**
	 * The *_job keys are booleans that enable a job, and the *_expr keys hold that job's cron
	 * expression.
	 */
	private String config_increment_expr = "com.syrovia.commons.app.schedule.increment.cron.expressions";
	private String config_backup_expr = "com.syrovia.commons.app.schedule.backup.cron.expressions";
	private String config_increment_job = "com.syrovia.commons.app.schedule.increment";
	private String config_backup_job = "com.syrovia.commons.app.backup";

	public SORScheduler(Configuration config, SORGraphConnection sgc) {
		this.config = config;
		this.sgc = sgc;
		// Only the factory is created here; the scheduler itself is obtained in start.
		this.schedulerFactory = new StdSchedulerFactory();
	}

	private void performIncrement() {
		try {

			if (config.contains(config_increment_job) && config.getBooleanProperty(config_increment_job)) {
				log.info("------- Increment Scheduling Jobs ----------------");

				// define the job and tie it to our IncrementalJob class
				JobDetail job = new JobDetail("SORIncrementJob", "SOR", IncrementalJob.class);

				// Trigger the job according to the configured cron expression
				String cronExpr = config.contains(config_increment_expr) ? config.getStringProperty(config_increment_expr) : null;

				CronTrigger trigger = null;
				try {
					if (cronExpr == null) {
						// A missing expression is turned into a ParseException, so one catch
						// handles both absent and malformed expressions. It is rethrown with the
						// key name and is not caught by start.
						throw new ParseException("The CronTrigger didn't have a cron expression for your scheduler.", 0);
					}
					// The trigger refers to the job by name and group, which must match the
					// JobDetail above ("SORIncrementJob", "SOR").
					trigger = new CronTrigger("SORIncrementJobTrigger", "SOR", "SORIncrementJob", "SOR", cronExpr); // "0 0/3 * * * ?" :
																													// Repeat every 3
					// Minutes
				} catch (ParseException e) {
					throw new IllegalArgumentException(config_increment_expr + ": " + e.getMessage(), e);
				}
				JobDataMap jd = new JobDataMap();
				jd.put("config", config);
				job.setJobDataMap(jd);
				// With replace set to true, a stored job with the same name is overwritten.
				// scheduleJob then attaches the trigger by job name and returns the first fire
				// time.
				scheduler.addJob(job, true);

				Date ft = scheduler.scheduleJob(trigger);
				log.info(job.getFullName() + " has been scheduled to run at: " + ft + " and repeat based on expression: " + trigger.getCronExpression());
			} else {
				log.info("The SOR Increment Scheduler is disabled.");
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (ConfigException e) {
			e.printStackTrace();
		}

	}

	private void performBackup() {
		try {

			if (config.contains(config_backup_job) && config.getBooleanProperty(config_backup_job)) {
				log.info("------- Scheduling Jobs ----------------");

				// define the job and tie it to our BackupJob class
				JobDetail job = new JobDetail("SORBackupJob", "SOR", BackupJob.class);

				// Trigger the job according to the configured cron expression
				String cronExpr = config.contains(config_backup_expr) ? config.getStringProperty(config_backup_expr) : null;

				CronTrigger trigger = null;
				try {
					if (cronExpr == null) {
						throw new ParseException("The CronTrigger didn't have a cron expression for your scheduler.", 0);
					}
					// The job name and group here must match the BackupJob detail ("SORBackupJob",
					// "SOR").
					trigger = new CronTrigger("SORBackupJobTrigger", "SOR", "SORBackupJob", "SOR", cronExpr); // "0 0/3 * * * ?" : Repeat
																														// every 3 Minutes
				} catch (ParseException e) {
					throw new IllegalArgumentException(config_backup_expr + ": " + e.getMessage(), e);
				}
				JobDataMap jd = new JobDataMap();
				jd.put("config", config);
				// Only the backup job gets the connection, because BackupJob reads the repository
				// name from it.
				jd.put("sgc", sgc);
				job.setJobDataMap(jd);
				scheduler.addJob(job, true);

				Date ft = scheduler.scheduleJob(trigger);
				log.info(job.getFullName() + " has been scheduled to run at: " + ft + " and repeat based on expression: " + trigger.getCronExpression());
			} else {
				log.info("The SOR Backup Scheduler is disabled.");
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (ConfigException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Jobs are registered before the scheduler starts; a job whose cron expression fails throws
	 * out of here before startScheduler runs.
	 */
	public void start() {
		// Scheduler
		try {
			this.scheduler = schedulerFactory.getScheduler();
		} catch (SchedulerException e) {
			e.printStackTrace();
		}

		// Increment perform
		performIncrement();

		// Backup perform
		performBackup();

		// Start scheduler
		startScheduler();
	}

	public void startScheduler() {
		log.info("------- Starting Scheduler ----------------");
		try {
			scheduler.start();
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		log.info("------- Started Scheduler -----------------");

	}

	public void stop() {
		try {
			// Passing true makes shutdown wait for running jobs to complete.
			scheduler.shutdown(true);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The count comes from the scheduler metadata and covers jobs run since this scheduler
	 * instance was created.
	 */
	public int getNumberOfJobsExecuted() {
		SchedulerMetaData metaData = null;
		try {
			metaData = scheduler.getMetaData();
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		return metaData.getNumberOfJobsExecuted();
	}

	public boolean isStarted() {
		try {
			return scheduler.isStarted();
		} catch (SchedulerException e) {
			e.printStackTrace();
			// A scheduler error is reported as not started.
			return false;
		}
	}

	public boolean isShutdown() {
		try {
			return scheduler.isShutdown();
		} catch (SchedulerException e) {
			e.printStackTrace();
			// A scheduler error is reported as not shut down.
			return false;
		}
	}

}
