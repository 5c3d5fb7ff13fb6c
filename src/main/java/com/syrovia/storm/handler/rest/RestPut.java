/*
 * Handles a PUT command that adds RDF triples to the graph. The constructor reads RequestType and
 * Content from the parameters, decodes the content and parses it as JSON or as XML turned into
 * JSON, then keeps the Request/Model object. run optionally opens a Lucene index writer and
 * registers it with the model, adds the Statement entries, commits, then closes the indexer and
 * the model. Last, it builds an XML reply with the added count. The getters report state that run
 * sets. Since run closes the model built in the constructor, each instance serves one run.
 */
package com.syrovia.storm.handler.rest;

import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.http.HttpRequestType;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.index.SORIndexBuilderString;
import com.syrovia.storm.sor.model.util.NTripleReader;
import com.syrovia.storm.sor.util.TripleUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestPut extends RestCommand {
	Hashtable<String, String> param = null;
	String charset = null;
	byte[] bytes = null;
	
	Logger log = LoggerFactory.getLogger(RestPut.class);
	SORGraph graph = null;
	String requestType = null;
	JSONObject json = null;
	String json_obj = null;
	SORChannelFuture sorconn = null;
	SORModel model;
	Configuration config = null;
	
	SORIndexBuilderString indexer = null;
	
	public RestPut(Hashtable<String, String> param, String charset, SORChannelFuture sorconn,
			SORGraph graph) {
		this.param = param;
		this.charset = charset;
		this.graph = graph;
		this.sorconn = sorconn;
		config = graph.getConfiguration();
		model = new SORModel(graph);
		parse();
	}

	/**
	 * Without RequestType the type is URL, which is only logged; json then stays null and run
	 * returns without a reply. Any type other than "json" (case-insensitive) is parsed as XML.
	 */
	private void parse(){
		if(param.containsKey("RequestType"))
			requestType = param.get("RequestType");
		else
			requestType = HttpRequestType.URL.name();
		
		if(!requestType.equalsIgnoreCase("url")){
			
			try {
				
				// Socket content is used as is; other content is URL-decoded with the request
				// charset, where '+' becomes a space.
				json = requestType.equalsIgnoreCase("json") ? 
						toJSONObject((param.containsKey("ComType") && param.get("ComType").equals("socket")) ? param.get("Content") : URLDecoder.decode(param.get("Content"), charset)) 
						: xmlToJSONObject((param.containsKey("ComType") && param.get("ComType").equals("socket")) ? param.get("Content") : URLDecoder.decode(param.get("Content"), charset));
				
				// If Request or Model is missing, the exception comes after json was assigned, so
				// json keeps the whole parsed object rather than null.
				json = json.getJSONObject("Request").getJSONObject("Model");
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}else {
			log.error("Don't support RequestType('URL'");
		}
	}
	
	
	@Override
	public String getRequestType() {
		return requestType;
	}

	/**
	 * bytes is set only by run, so call this afterwards. 0 when run built no reply.
	 */
	@Override
	public int getLength() {
		return bytes == null ? 0 : bytes.length;
	}

	@Override
	public String getCharset() {
		return charset;
	}

	/**
	 * Holds the XML reply text built by run, or null before run or when run returned early.
	 */
	@Override
	public String getString() {
		return json_obj;
	}

	@Override
	public byte[] getBytes() {
		return bytes;
	}
	
	@Override
	public String getReturnFormat() {
		return "json";
	}

	/**
	 * Throws JSONException on malformed input, so parse leaves json null.
	 */
	public JSONObject toJSONObject(String json) throws JSONException {
		return new JSONObject(json);
	}

	public JSONObject xmlToJSONObject(String xml) throws JSONException {
		return XML.toJSONObject(xml);
	}
	
	/**
	 * No-op unless useIndexer created an indexer. The writer is closed and unregistered from the
	 * model before the index itself is closed, and only then is the server asked to apply the
	 * index reader.
	 */
	private void closeIndexer(){
		if(indexer != null){
			indexer.closeWriter();
			model.unregister(indexer);
			indexer.getIndex().close();
			
			try {
				sorconn.applyIndexReader();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs only when the dor flag is set. The index lives at the resolved dir plus "/fti", for
	 * example "{ROOT}/index" gives ".../index/fti", where SORDorIndexer writes it and the server
	 * reads it. Lucene's create=false opens an existing index and fails if none exists there.
	 */
	private void useIndexer(){
		
		try {
			// A ConfigException from any lookup here is caught outside, so no indexer is created
			// and triples are still added.
			if (config.contains("com.syrovia.commons.app.dor") && config.getBooleanProperty("com.syrovia.commons.app.dor")){    
				 String index_path = config.reverseRoot(config.getStringProperty("com.syrovia.commons.app.dor.index.dir", "{ROOT}/index"));
				 
				 try {
						IndexWriter indexWriter;
						indexWriter = new IndexWriter(
							FSDirectory.getDirectory(index_path+"/fti"),
								new StandardAnalyzer(),
								false);
						
						// The tms flag defaults to false, and the analyzer host and port default
						// to localhost and 19801.
						indexer = new SORIndexBuilderString(indexWriter, config.getBooleanProperty("com.syrovia.commons.app.tms", false));
						indexer.setTmsAnalyzerConf(config.getStringProperty("com.syrovia.commons.app.tms.host", "localhost"), config.getIntProperty("com.syrovia.commons.app.tms.port", 19801));
						
						if(indexer != null){
							model.register(indexer);
						}else {
							log.error("Failed to create SORIndexBuilderString");
						}
				
				} catch (CorruptIndexException e) {
					e.printStackTrace();
				} catch (LockObtainFailedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A single Statement object is trimmed, and a missing field or the text "null" makes it null.
	 * It is added only when all three parts are present. If json is null or none of the three keys
	 * exist, run returns before json_obj and bytes are set. An array entry missing a key throws
	 * JSONException, which stops the remaining entries and also leaves bytes unset.
	 */
	@Override
	public void run() {
		int success = 0;
		// The indexer is opened before the json check, so it may be opened even when run returns
		// early; the finally block still closes it.
		useIndexer();
		try {
			if (json == null)
				return;
			
			// A missing Statement key throws JSONException, caught below, so nothing is committed
			// and no reply is set. org.json's XML conversion gives a JSONObject for one Statement
			// element and a JSONArray for repeated ones, hence the two branches.
			Object object = json.get("Statement");
			
			if(object instanceof JSONObject){
				JSONObject st = (JSONObject) object;
				
				if(!st.has("subject") && !st.has("predicate") && !st.has("object"))
					return;
					
				Value s = st.has("subject") && !st.getString("subject").trim().equalsIgnoreCase("null") ? TripleUtil.createValue(st.getString("subject").trim()) : null;
				Value p = st.has("predicate") && !st.getString("predicate").trim().equalsIgnoreCase("null") ? TripleUtil.createValue(st.getString("predicate").trim()) : null;
				Value o = st.has("object") && !st.getString("object").trim().equalsIgnoreCase("null") ? TripleUtil.createValue(st.getString("object").trim()) : null;
				
				if( s != null && p != null && o != null){
					this.model.add(s == null ? null : new ResourceImpl((ValueToNode.convertSorToJenaNode(s)), null),
									p == null ? null : new PropertyImpl((ValueToNode.convertSorToJenaNode(p)), null),
									o == null ? null : this.model.getRDFNode(ValueToNode.convertSorToJenaNode(o)));
					success++;
				}
				
			}else if(object instanceof JSONArray){
				JSONArray jarray = (JSONArray) object;
				
				for(int i = 0; i < jarray.length(); i++){
					JSONObject st = jarray.getJSONObject(i);
					
					// Array entries go through NTripleReader instead of TripleUtil.createValue,
					// and the text "null" gets no special treatment here.
					Value s = new NTripleReader(st.getString("subject").trim()).readNode();
					Value p = new NTripleReader(st.getString("predicate").trim()).readNode();
					Value o = new NTripleReader(st.getString("object").trim()).readNode();
					
					if (s != null && p != null && o != null) {
						// The object goes through model.getRDFNode, so it may be a literal or a
						// resource, while subject and predicate are always built as resource and
						// property.
						this.model.add(s == null ? null : new ResourceImpl((ValueToNode.convertSorToJenaNode(s)), null),
								p == null ? null : new PropertyImpl((ValueToNode.convertSorToJenaNode(p)), null),
								o == null ? null : this.model.getRDFNode(ValueToNode.convertSorToJenaNode(o)));
						success++;
					}
				}
			}
			
			
			
			// One commit covers all statements; a JSONException from any entry skips it.
			model.commit();
            
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }finally {
        	// The indexer is closed before the model, and this also runs on the early returns
        	// above.
        	closeIndexer();
        	model.close();
        }
		
		// Reached only after the commit, so success counts the triples committed.
		StringBuilder json_str = new StringBuilder();
		json_str.append("<?xml version=\"1.0\" encoding=\"" + charset + "\" ?>\n");
		json_str.append("<Evaluation command=\"PUT\"> HTTP Response OK. add "+success+" triples.</Evaluation> \n");

		
		json_obj = json_str.toString();
		
		try {
			// If the charset is unsupported, bytes stays null and getLength reports 0 while
			// getString still returns the text.
			bytes  = json_obj.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
