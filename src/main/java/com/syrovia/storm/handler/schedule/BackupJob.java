/*
 * Quartz job that writes a tar archive of one repository folder into a backup folder. It reads the
 * Configuration and SORGraphConnection that SORScheduler puts in the job data map under "config"
 * and "sgc", and takes the repository name from the connection's "repository" parameter.
 */
package com.syrovia.storm.handler.schedule;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.backup.BackupStore;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.utils.DateUtil;

import java.io.File;
import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>Job</code> that archives the repository folder into the backup folder.
 */
public class BackupJob implements Job {


	private Logger log = LoggerFactory.getLogger(BackupJob.class);

	public BackupJob() {
	}

	public void execute(JobExecutionContext context) throws JobExecutionException {
		String jobName = context.getJobDetail().getFullName();
		JobDataMap jd = context.getJobDetail().getJobDataMap();

		log.info("BackupJob says: " + jobName + " executing at " + new Date());

		Configuration config;
		SORGraphConnection sgc;

		config = (Configuration) jd.get("config");
		sgc = (SORGraphConnection) jd.get("sgc");
		
		try {
			String repName = sgc.getParameter("repository");
			
			String backupType = config.getStringProperty("com.syrovia.commons.app.backup.type", "gz");
			
			// The folder key falls back to "{ROOT}backup", and the value goes through
			// config.reverseRoot like the other configured paths.
			String bPath = config.reverseRoot(config.getStringProperty("com.syrovia.commons.app.backup.folder", "{ROOT}backup"));
			File fp = new File(bPath);
			// mkdir creates only the last directory level, so the parent of the backup folder must
			// already exist.
			if(!fp.exists()){ fp.mkdir(); };
			// The name has the form repository_timestamp.type, with a 14-digit yyyyMMddHHmmss
			// timestamp; the type setting (default "gz") is used only for this extension.
			String zipFileName = bPath+"/"+repName+"_"+DateUtil.getToday("yyyyMMddHHmmss")+"."+backupType;			
			String relativePath =  config.getRoot() + "/repositories/" + repName;
			log.info("BackuplJob says:  back up " + zipFileName + "(" + relativePath +")");
			File file = new File(zipFileName);
			File filePath = new File(relativePath);
			// The result is only logged; a failed archive is not reported back to Quartz.
			boolean success = BackupStore.createTarArchive(file, filePath.getAbsoluteFile(), true);
			if(success){
				log.info("Completed OK Backup Job: " + new Date());
			}else {
				log.error("Failed Backup Job: " + new Date());
			}
			
		} catch (ConfigException e1) {
			// Configuration errors are printed and swallowed, so Quartz treats the run as finished
			// normally.
			e1.printStackTrace();
		}
	}
}
