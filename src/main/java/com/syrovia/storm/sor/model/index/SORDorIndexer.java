/*
 * Builds a Lucene full-text index over the literal values of RDF statements and writes it to the
 * fti directory under the configured index root. The constructor resolves that directory. After
 * that, either rebuildIndex or makeIndex opens a fresh IndexWriter and hands it to
 * SORIndexBuilderString. rebuildIndex feeds every statement of the wrapped SORGraph to the builder
 * directly. makeIndex instead registers the builder as a listener on a GraphSink-backed model and
 * reads RDF files from the data source into it, so statements are indexed as they are parsed. Both
 * can limit indexing to the predicates listed in the graph's index.property parameter.
 */
package com.syrovia.storm.sor.model.index;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.sparql.util.graph.GraphSink;
import com.hp.hpl.jena.util.FileManager;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.utils.FileUtil;
import com.syrovia.storm.utils.StrUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;

/**
 * <b>Note:</b> 인덱스의 위치를 지정하는 부분과 기본 index를 {ROOT}/fti로 설정한
 */
public class SORDorIndexer {
	/**
	 * This default is used only when initialize cannot read the index directory from the
	 * configuration, and its {ROOT} placeholder is never resolved here.
	 */
	private String index_path = "{ROOT}/fti";
	private String data_path = "{ROOT}/data_source" ;
	private String absPath;
	private FilenameFilter filter = null;
	/**
	 * Passed as the create flag to IndexWriter, so each build starts a new index in index_path
	 * instead of adding to the one already there.
	 */
	private boolean createNewTextIndex = true;
	/**
	 * Base URI for files read by makeIndex; while it is null, getBase returns an empty base for
	 * every file.
	 */
	private String base;
	private boolean isRelative = false;
	/**
	 * When true, processDirectory descends into subdirectories before reading a directory's own
	 * files.
	 */
	private boolean recursive = true;
	private boolean debug = true;
	private Configuration config;
	private SORGraph graph;
	
	public SORDorIndexer(SORGraph graph, Configuration config, String dataSource) {
		this.config = config;
		this.data_path = dataSource;
		this.graph = graph;
		
		initialize();
	}
	
	private void initialize() {
		try {
			// If a ConfigException is thrown, only the stack trace is printed and index_path keeps
			// its default.
			this.index_path = config.removeEndPathSeperator(config.reverseRoot(config.getStringProperty("com.syrovia.commons.app.dor.index.dir"))) + "/fti";
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void rebuildIndex() {
		SORModel model = null; 
		SORIndexBuilderString indexer = null;
		try {		
			model = new SORModel(graph);
			System.out.println("rebuild the index.: " + new Date());
			// The writer opens on index_path with createNewTextIndex, so any index already stored
			// there is replaced.
			IndexWriter indexWriter = new IndexWriter(FSDirectory.getDirectory(index_path), new StandardAnalyzer(), createNewTextIndex );
			// The tms flag decides whether literal text is sent through the external analyzer
			// before it is indexed.
			indexer = new SORIndexBuilderString(indexWriter, config.getBooleanProperty("com.syrovia.commons.app.tms", false));
			// These values go into static fields of SORIndexBuilderString, so they apply to every
			// builder, not just this one.
			indexer.setTmsAnalyzerConf(config.getStringProperty("com.syrovia.commons.app.tms.host", "localhost"), config.getIntProperty("com.syrovia.commons.app.tms.port", 19801));
			
			if(graph.getParameter("index.property") != null) {
        		String p = graph.getParameter("index.property");
        		// The parameter is a semicolon-separated list of predicate URIs: "p1; p2" yields
        		// properties p1 and p2 after trimming. Only statements with those predicates are
        		// then indexed, and without the parameter every predicate is.
        		String indexProp [] = StrUtils.split(p, ";");
        		PropertyImpl plist [] = new PropertyImpl[indexProp.length];
        		int i = 0;
        		for(String prop : indexProp) {        		
        			System.out.println("indexProperty[" + i + "] " + prop);
        			plist[i++] = new PropertyImpl(prop.trim());
        		}
        		
        		if(plist != null && plist.length > 0)
        			indexer.setProperties(plist);
        	}
			
			// Every statement of the graph passes through indexStatement, which keeps only those
			// whose object is a literal.
			if(indexer != null)
				indexer.indexStatements( model.listStatements());
			else
				System.out.println("Failed to create IndexBuilderString");
			
			if(debug) System.out.println("LAST_COMMIT_DONE for  (rebuild Index): " + new Date());					
			
			if(indexer != null) {
				// The writer is closed first, then the index object held by the builder.
				indexer.closeWriter();
				indexer.getIndex().close();
			}
		} catch (Throwable e) {
			System.out.println("Program error or exception");
			e.printStackTrace();
		} finally {
			// Closing again is harmless; after a failure this releases the index write lock.
			if(indexer != null)
				indexer.closeWriter();
			model.close();
		}
	}
	
	public void makeIndex() {
		Model model = null; 
		SORIndexBuilderString indexer = null;
		try {
			// Stored in a field because getBase removes this prefix from file paths when
			// isRelative is set.
			absPath = new File(data_path).getAbsolutePath();
			// The GraphSink-backed model serves as the event source that passes each parsed
			// statement to the registered indexer.
			model = ModelFactory.createModelForGraph(new GraphSink());
			IndexWriter indexWriter = new IndexWriter(
					FSDirectory.getDirectory(index_path),
					new StandardAnalyzer(), createNewTextIndex );
			indexer = new SORIndexBuilderString(indexWriter, config.getBooleanProperty("com.syrovia.commons.app.tms", false));
			indexer.setTmsAnalyzerConf(config.getStringProperty("com.syrovia.commons.app.tms.host", "localhost"), config.getIntProperty("com.syrovia.commons.app.tms.port", 19801));
			
			if(graph.getParameter("index.property") != null) {
        		String p = graph.getParameter("index.property");
        		String indexProp [] = StrUtils.split(p, ";");
        		PropertyImpl plist [] = new PropertyImpl[indexProp.length];
        		int i = 0;
        		for(String prop : indexProp) {        		
        			System.out.println("indexProperty[" + i + "] " + prop);
        			plist[i++] = new PropertyImpl(prop.trim());
        		}
        		
        		if(plist != null && plist.length > 0)
        			indexer.setProperties(plist);
        	}
			
			if(indexer != null)
				model.register(indexer);
			else
				System.out.println("Failed to create IndexBuilderString");
			
			// Reassigned because processDirectory returns the model that FileManager read into.
			model = processDirectory(model, absPath);
						
			if(debug) System.out.println("LAST_COMMIT_DONE for  (size = " + model.size() + ")");					
			
			if(indexer != null) {
				indexer.closeWriter();
				// The listener is detached once the writer is closed.
				model.unregister(indexer);
				indexer.getIndex().close();			
			}
		} catch (Throwable e) {
			System.out.println("Program error or exception");
			e.printStackTrace();
		} finally {
			// Closing again is harmless; after a failure this releases the index write lock.
			if(indexer != null)
				indexer.closeWriter();
			model.close();
		}
	}

	/**
	 * Subdirectories are processed depth-first before the files of the directory itself. A path
	 * that is a file is read alone. A nonexistent path throws FileNotFoundException.
	 */
	private Model processDirectory(Model model, String dirPath) 
							throws FileNotFoundException, IOException {
		
		File f1 = new File(dirPath);        
		if( ! f1.exists() ) {
			throw new FileNotFoundException("The provided path does not exits: " + dirPath);
		}
		// grab list of files
		File [] files;
		if(f1.isDirectory()) {
			if(recursive) {
				// process any sub-directories					
				File [] subDirs = f1.listFiles(new FilenameFilter() {

					public boolean accept(File dir, String name) {
						File f = new File(dir.getAbsolutePath() + "/" + name);
						if ( f.isDirectory() ) {
							return true;
						}
						return false;
					}                    
				});            
				for(int i=0; i < subDirs.length; i++) {
					model = processDirectory(model, subDirs[i].getAbsolutePath());
				}
			}
			// With filter null, listFiles returns every entry, including the subdirectories
			// already handled above; the loop below skips those.
			files = f1.listFiles(filter);
		} else {
			files = new File[1];
			files[0] = f1;
		}

		if(debug && f1.isDirectory()) System.out.println("Number of files to process in " + dirPath + " = " + files.length + " because of graph sink");

		for(int i=0; i < files.length; i++) {
			if(debug) System.out.println("Processing file = " + files[i].getAbsolutePath());
			if ( ! files[i].isDirectory() ) {
                // Each file is parsed into the same model, with its base URI from getBase and a
                // syntax chosen from its path by FileUtil.guessLang.
                model = FileManager.get().readModel(model, files[i].getAbsolutePath(), 
                		getBase(files[i]), FileUtil.guessLang(files[i].getAbsolutePath()));
            } else {
                // Directory entries are not read here; only their base is printed.
                System.out.println("Base for this file = " + getBase(files[i]));
            }
		}

		return model;
	}

	private String getBase(File file) {
		String ret;
		// Example: with base b, isRelative set, absPath /data and file /data/a/f.ttl, removing the
		// prefix leaves /a/f.ttl and the base becomes b//a/f.ttl#. Without isRelative the base is
		// b#.
		if(base == null) ret = "";
		else if(isRelative) ret = base + "/" +
			file.getAbsolutePath().replaceAll(absPath, "") + "#";    		 
		else ret = base + "#";
		return ret;
	}	
}
