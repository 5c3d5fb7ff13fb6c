/*
 * Builds SORGraph engine instances from a driver class named in the configuration, and exposes
 * connection settings to them. Construction reads or accepts a Configuration. prepareDriver then
 * resolves the driver class through CustomClassLoader and keeps its one-argument constructor.
 * Every open() call builds a new driver instance and passes this connection to it. getSORGraph,
 * close, reloadQuery, startEngine, stopEngine and startAfterCheckRepository all go through open().
 * setOptions(String) fills the Options and parameter map returned by getOptions and getParameter,
 * and copies two thread-count settings into system properties; the Lucene index is opened and
 * closed separately.
 */
package com.syrovia.storm.sor;

import com.hp.hpl.jena.query.larq.IndexLARQ;
import com.hp.hpl.jena.query.larq.LARQ;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.utils.Option;
import com.syrovia.storm.utils.OptionLoader;
import com.syrovia.storm.utils.Options;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;
import org.openrdf.repository.Repository;
import org.openrdf.repository.config.RepositoryConfig;
import org.openrdf.repository.manager.RepositoryManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SORGraphConnection class does these things.
 * <li>Load configuration path.
 * <li>Load driver class
 * <li>Prepare resources
 * <li>Initiate or terminate driver
 * 
 * @see SORGraphConnectionBase
 */
public class SORGraphConnection extends SORGraphConnectionBase {
	private final Logger log = LoggerFactory.getLogger(SORGraphConnection.class);
	
	/** Configuration object */
	public Configuration config;
	
	/** Configuration options */
	public Options options;
	
	/** Initial parameters */
	public HashMap<String, String> param;
	
	/** RDF repository default is sesame */
	public Repository repository;
	
	/** Repository manager is managing each repositories */
	public RepositoryManager man;
	
	/** Sesame configuration */
	public RepositoryConfig repConfig;
	
	/**
	 * Key used both in the option file's parameter map and as a system property;
	 * setOptions(String) copies the value across.
	 */
	public final String PARAM_NUMTHREADSRUN = "num.threads.run";
	
	public final String PARAM_NUMWORKERTHREADS = "num.worker.threads";
	
	public boolean includedInferred = true;
	/** SOR ontology schema */
	public SOROntSchema schema = null; 
	
	/** Inverse model from rdf, owl, nt file */
	public SOROntModel sorOntoModel = null;
	
	/** Lucene free-text index */
	private IndexLARQ index;
	
	/**
	 * An empty optionFile means no option file has been loaded; reloadQuery tests its length.
	 */
	public String queryFile =""; // query file
	public String optionFile = ""; // option file path
	public String encode = "UTF-8"; // file encoding
	public OptionLoader queryList = null;
	/**
	 * Set once by prepareDriver and invoked on every open() call with this connection as the
	 * argument.
	 */
	private Constructor<SORGraph> driver_constructor;
	
	/**
	 * initializeConfiguration must run first, because prepareDriver reads the driver class name
	 * from config.
	 */
	public SORGraphConnection() {
		initializeConfiguration();
		prepareDriver();
	}
	
	/**
	 * config must be non-null and hold the driver key, since prepareDriver reads it at once and
	 * initializeConfiguration is not called here.
	 */
	public SORGraphConnection(Configuration config) {
		this.config = config;
		prepareDriver();
	}
	
	/**
	 * prepare driver constructor
	 * 
	 * @see CustomClassLoader#loadClass(String)
	 */
	private void prepareDriver() {
		// The driver class named by com.syrovia.engine.driver must declare a public constructor
		// taking a SORGraphConnection, since open() passes this connection to it. Any failure here
		// is thrown unchecked, so no connection is built without a driver constructor.
		try {
			String driver = config.getStringProperty("com.syrovia.engine.driver");
			log.info("initializing SOR driver: '"+driver+"'");
			CustomClassLoader<SORGraph> loader = new CustomClassLoader<SORGraph>();
			Class<SORGraph> cls = loader.loadClass(driver);
			driver_constructor = cls.getConstructor(SORGraphConnection.class);	
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (ConfigException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void close() {
		// open() builds a fresh driver instance, so shutdown runs on a newly made instance, not on
		// one held by this connection.
		this.open().shutdown();
	}
	
	public Configuration getConfiguration() {
		return config;
	}
	
	/**
	 * Host, server name and URL are fixed at null and the port at 0, and the matching setters
	 * ignore their argument.
	 */
	@Override
	public String getHost() {
		return null;
	}
	
	@Override
	public String getHttpUrl() {
		return null;
	}
	
	@Override
	public Options getOptions() {
		return options;
	}
	
	@Override
	public HashMap<String, String> getParameter() {
		return param;
	}
	
	@Override
	public String getParameter(String key) {
		// Returns null both for an absent key and for a key mapped to null. param stays null until
		// setOptions(String) reaches its assignment, so this method and hasParameter throw
		// NullPointerException before then.
		return param.containsKey(key) ? param.get(key) : null;
	}
	
	@Override
	public int getPort() {
		return 0;
	}
	
	@Override
	public String getServerName() {
		return null;
	}
	
	@Override
	public SORGraph getSORGraph() {
		return open();
	}
	
	@Override
	public boolean hasParameter(String key) {
		return param.containsKey(key);
	}
	
	@Override
	public void initializeConfiguration() {
		this.config = ConfigurationFactory.createConfiguration();
	}
	
	public void initializeIndexReader() {
		// Open index for searching
		try {
			// The configured index directory goes through reverseRoot, gets "/fti" appended, and
			// then has any trailing separator removed; a directory resolving to "/data/idx" yields
			// "/data/idx/fti".
			String index_path = config.removeEndPathSeperator(config.reverseRoot(this.config.getStringProperty("com.syrovia.commons.app.dor.index.dir")) + "/fti");
			this.index = new IndexLARQ(IndexReader.open(FSDirectory.getDirectory(new File(index_path))));
			// Registering the index as the LARQ default lets free-text queries use it without
			// being handed the index.
			LARQ.setDefaultIndex(this.index);
		} catch (CorruptIndexException e) {
			log.error(e.getLocalizedMessage());
		} catch (IOException e) {
			log.error(e.getLocalizedMessage());
		} catch (ConfigException e) {
			log.error(e.getLocalizedMessage());
		}
	}

	public void closeIndexer() {
		if(this.index != null)
			this.index.close();
	}
	
	@Override
	public SORGraph open() {
		try {
			// Without the driver key, or when construction throws, an unchecked exception is
			// thrown, so open() never returns null.
			if(config.contains("com.syrovia.engine.driver")) {
				return driver_constructor.newInstance(this);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (ConfigException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		// Reached only when config lacks the driver key.
		throw new RuntimeException("Engine is null!, Please check your driver.: com.syrovia.engine.driver");
	}
	
	@Override
	public void reloadQuery() {
		// optionFile is set only after setOptions(String) finds the file exists, so nothing is
		// reloaded until an option file is loaded.
		if(optionFile.length() > 0)
		{
			open().initializeQuery();
		}
	}
	
	@Override
	public void setFileEncoding(String encode) {
		this.encode = encode;
	}
	
	@Override
	public void setHost(String host) {
		
	}
	
	@Override
	public void setHttpUrl(String http_url) {
		
	}
	
	@Override
	public void setOptions(Options options) {
		
	}
	
	@Override
	public void setOptions(String filename) {
		File f = new File(filename);
		// A missing file throws before any field changes.
		if(!f.exists())
		{
			throw new RuntimeException(new SORGraphException("doesn't exist option file:"+filename));
		}
		this.optionFile = filename;
		// Options is replaced before loading, so a load that fails part-way leaves it partly
		// filled.
		this.options = new Options();
		OptionLoader ql = new OptionLoader(this.config);
		try {
			ql = ql.collectOptions(filename);
			Iterator<String> it = ql.fastIterator();
			while(it.hasNext()) {
				String key = it.next();
				this.options.addOption(new Option(key, ql.getOption(key)));
			}
			// param is assigned only after every option is copied, so a failure in collectOptions
			// or the copy loop leaves the earlier map in place.
			param = ql.getMap();
			// System.setProperty throws NullPointerException for a null value, so an option file
			// lacking either thread key ends in the catch below, after options and param are
			// already set.
			System.setProperty(
					PARAM_NUMTHREADSRUN, param.get(PARAM_NUMTHREADSRUN));
			System.setProperty(
					PARAM_NUMWORKERTHREADS, param.get(PARAM_NUMWORKERTHREADS));
		}catch(Exception ex) {
			// Loading errors are printed, not rethrown, so the caller cannot tell from this call
			// that loading failed.
			ex.printStackTrace();
		}
	}
	
	@Override
	public void setPort(int port) {
		
	}
	
	@Override
	public void setServerName(String server_name) {
		
	}
	
	public void startAfterCheckRepository() {
		// Each open() call makes a new instance, so isOpen is asked of one instance while
		// startEngine builds and starts another.
		if(! open().isOpen()) {
			startEngine();
		}
	}
	
	@Override
	public void startEngine() {
		log.info("open triple-store and connect repository");
		try {
			log.info("The repository is " + (config.contains("com.syrovia.engine.driver") ?
					config.getStringProperty("com.syrovia.engine.driver"):
					"config is null.: com.syrovia.engine.driver"));
		} catch (ConfigException e) {
			e.printStackTrace();
		}
		// start runs on the driver instance built by this open() call.
		open().start();
	}
	
	@Override
	public void stopEngine() {
		open().shutdown();
	}
}
