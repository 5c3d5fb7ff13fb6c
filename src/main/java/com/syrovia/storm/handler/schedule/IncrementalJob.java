/*
 * Quartz job that runs transformation rules against a SQL database and applies the resulting
 * statements to a SOR model as incremental inserts and deletes. Settings come from the
 * Configuration stored under "config" in the job data map, and a configuration error aborts the
 * run as a JobExecutionException. When either action is enabled, one SORTransformer is set to
 * increment mode and reused for both actions. A model is opened on the default channel connection,
 * inserts are applied before deletes, and the model is closed in the finally block.
 */
package com.syrovia.storm.handler.schedule;

import com.hp.hpl.jena.rdf.model.RDFNode;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.transformer.engine.SORTransformer;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.StatementIterator;
import com.syrovia.storm.transformer.rule.model.vocabulary.SORS;
import com.syrovia.storm.transformer.util.RuleUtils;
import com.syrovia.storm.utils.FileUtil;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>Job</code> that runs the incremental insert and delete transformations.
 */
public class IncrementalJob implements Job {

	private Logger log = LoggerFactory.getLogger(IncrementalJob.class);

	public IncrementalJob() {
	}

	public void execute(JobExecutionContext context) throws JobExecutionException {
		String jobName = context.getJobDetail().getFullName();
		JobDataMap jd = context.getJobDetail().getJobDataMap();
		log.info("IncrementalJob says: " + jobName + " executing at " + new Date());
		Configuration config = (Configuration) jd.get("config");
		String ruleFolder = null;
		String i_suffix = "insert$"; // default
		String d_suffix = "delete$"; // default
		String dbid = null; // default
		String classname = null; // default
		String dburi = null; // default
		String user = null; // default
		String password = null; // default
		boolean action_insert = false; // default
		boolean action_delete = false; // default
		String insertMethod = "obj"; // default(obj|dir)
		String resultFolder = "results/"; // default
		String incrementField = "id"; // default
		String incrementAction = "none"; // default
		String incrementTable = "IncrementIndex"; // default
		try {
			dbid = config.getStringProperty("com.syrovia.commons.app.transformer.dbid"); // Database
			classname = config.getStringProperty("com.syrovia.commons.app.transformer.classname"); // Database Driver
			dburi = config.getStringProperty("com.syrovia.commons.app.transformer.dburi"); // Database URL
			user = config.getStringProperty("com.syrovia.commons.app.transformer.user"); // Database User
			password = config.getStringProperty("com.syrovia.commons.app.transformer.password"); // Database Password

			// The rule folder key is optional; when it is absent, null is passed to reverseRoot
			// and then used as the folder for every rule lookup below.
			ruleFolder = config.reverseRoot(config.contains("com.syrovia.commons.app.transformer.increment.rule.folder") ? config.getStringProperty("com.syrovia.commons.app.transformer.increment.rule.folder")
					: null); // rules folder

			incrementTable = config.getStringProperty("com.syrovia.commons.app.transformer.increment.table", "IncrementIndex"); // increment's table

			String insert_key = "com.syrovia.commons.app.transformer.increment.insert";
			String delete_key = "com.syrovia.commons.app.transformer.increment.delete";
			// Each action is off unless its key is present and true; with both off, the job only
			// reads settings and logs.
			action_insert = config.contains(insert_key) ? config.getBooleanProperty(insert_key) : false; // insert id: 증분 INSERT
			action_delete = config.contains(delete_key) ? config.getBooleanProperty("com.syrovia.commons.app.transformer.increment.delete") : false; // delete id: 증분 Delete
			// The suffixes are passed with the rules to engine.execute, one for the insert run and
			// one for the delete run.
			i_suffix = config.getStringProperty("com.syrovia.commons.app.transformer.increment.insert.suffix"); // insert's 접미사
			d_suffix = config.getStringProperty("com.syrovia.commons.app.transformer.increment.delete.suffix"); // delete's 접미사

			String imethod = "com.syrovia.commons.app.transformer.increment.insert.method"; // INSERT 증분
			insertMethod = config.contains(imethod) ? config.getStringProperty(imethod) : "obj"; // obj
			// default:
			// dir(디렉토리에
			// truple
			// 저장)

			// obj 작으때 dir 사용시 결과는 directory에 truple 파일로 저장한다.
			if (insertMethod.equalsIgnoreCase("dir")) {
				// Only dir mode reads resultFolder; the configured folder defaults to
				// "{ROOT}results/" and is resolved with reverseRoot.
				String rfolder = "com.syrovia.commons.app.transformer.increment.insert.dir";
				resultFolder = config.reverseRoot(config.contains(rfolder) ? config.getStringProperty(rfolder) : "{ROOT}results/");
			}

			String incre_action = "com.syrovia.commons.app.transformer.increment.action"; // propery
			// key
			String incre_field = "com.syrovia.commons.app.transformer.increment.field"; // propery
			// key
			incrementField = config.contains(incre_field) ? config.getStringProperty(incre_field) : "id";
			// These defaults ("none" action, "id" field) reach the engine through
			// setIncrementAction and setIncrementField.
			incrementAction = config.contains(incre_action) ? config.getStringProperty(incre_action) : "none";

			log.info("IncrementalJob says:  run " + incrementAction + "(" + incrementField + ")");

		} catch (ConfigException e1) {
			// The ConfigException is wrapped so that Quartz records this run as failed.
			throw new JobExecutionException(e1);
		}

		if (action_insert || action_delete) {
			SORTransformer engine = new SORTransformer();
			engine.useMultiThread(true);
			engine.increment(true);
			engine.setIncrementAction(incrementAction);
			engine.setIncrementField(incrementField);
			engine.setIncrementTable(incrementTable);

			engine.setSQLConnectionInfo(dbid, classname, dburi, user, password, 5);

			SORModel model = null;

			try {
				// The model is opened before any rules run, so the finally block below must close
				// it on every path.
				model = new SORModel(SORChannelFutureFactory.createDefaultConnection());
				if (action_insert) {// INSERT 증분처리
					if (!insertMethod.equalsIgnoreCase("dir")) { // 변환결과를 모델에 직접 추가
						// In obj mode the rule files are loaded and executed in one call, and the
						// statements are streamed straight into the model.
						StatementIterator<Statement> addStmt = engine.execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(ruleFolder)), i_suffix);
						while (addStmt.hasNext()) {
							Statement stmt = addStmt.next();
							// Subject and predicate come from decoded URIs, and the object becomes
							// a literal from its decoded lexical form or else a resource. The
							// (RDFNode) cast gives both branches of the conditional one type.
							model.add(model.createResource(stmt.getSubject().getDecodedURI()), model.createProperty(stmt.getPredicate().getDecodedURI()),
									stmt.getObject().isLiteral() ? (RDFNode) model.createLiteral(stmt.getObject().asLiteral().getDecodedLexicalForm()) : model.createResource(stmt.getObject()
											.asURI().getDecodedURI()));
						}
						// Commit runs only when at least one statement was produced; zero
						// statements means no new rows past the increment index, which is only
						// logged.
						if (addStmt.size() > 0) {
							model.commit(); //EOF Data
						} else {
							log.info("Increment: ADD-No more data available in your Database when using Increment Index.");
						}
					} else {
						// In dir mode the engine writes its output under resultFolder and the
						// model then loads that folder.
						engine.setSavePath(resultFolder);
						String[] rules = RuleUtils.getRuleFiles(ruleFolder);
						engine.addRules(rules);
						// Rules are added and validated before execute runs with the insert
						// suffix.
						engine.validate();
						engine.execute(i_suffix);

						engine.report();
						// Here commit runs even if nothing was produced, because the statement
						// count is not checked.
						model.read(resultFolder);
						model.commit(); // EOF Data

						// 디렉토리 트리풀 째로 삭제..
						log.info("delete Directory:" + resultFolder);
						// The folder is deleted only after model.read, so the next run starts with
						// an empty result folder.
						FileUtil.deleteDir(resultFolder);
						log.info("deleted Directory:" + resultFolder);
					}
				}

				if (action_delete) {// DELETE 증분처리
					// Deletes reload the rule files and reuse the same engine with the delete
					// suffix, after any insert commit.
					StatementIterator<Statement> delStmt = engine.execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(ruleFolder)), d_suffix); // 삭제전용
					// 접미사
					while (delStmt.hasNext()) {
						Statement stmt = delStmt.next();
						// A statement whose predicate is SORS.removeAll removes every property of
						// its subject and ignores its object; any other statement removes the
						// matching triple.
						if (stmt.getPredicate().getURI().equals(SORS.removeAll)) {
							// remove resource's properties
							model.getResource(stmt.getSubject().getDecodedURI()).removeProperties();
						} else {
							// remove truple(statement)
							model.removeAll(model.createResource(stmt.getSubject().getDecodedURI()), model.createProperty(stmt.getPredicate().getDecodedURI()), stmt.getObject()
									.isLiteral() ? (RDFNode) model.createLiteral(stmt.getObject().asLiteral().getDecodedLexicalForm()) : model.createResource(stmt.getObject().asURI()
									.getDecodedURI()));
						}
					}
					// As with inserts, a commit happens only when at least one delete statement
					// was produced.
					if (delStmt.size() > 0) {
						model.commit(); // EOF Data
					} else {
						log.info("Increment: DELETE-No more data available in your Database when using Increment Index.");
					}
				}

			} finally {
				// The model stays null if the SORModel constructor threw, so close is skipped
				// then.
				if (model != null) {
					model.close();
				}
			}

		}

	}

}
