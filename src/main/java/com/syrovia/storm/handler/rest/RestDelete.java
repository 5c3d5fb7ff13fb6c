package com.syrovia.storm.handler.rest;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.http.HttpRequestType;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.index.SORIndexBuilderString;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;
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

/**
 * Handles a REST delete request. The constructor loads the schema and parses the request body.
 * run() then removes the matching triples and builds an XML reply.
 */
public class RestDelete extends RestCommand {

	Hashtable<String, String> param;

	String charset;

	byte[] bytes = null;

	Logger log = LoggerFactory.getLogger(RestDelete.class);

	String requestType;

	JSONObject json;

	String json_obj;

	SOROntModel schema;

	SORModel model;
	
	SORGraph graph;

	SORChannelFuture sorconn;

	Configuration config;
	
	SORIndexBuilderString indexer =null;

	/**
	 * constructor
	 * 
	 * @param param
	 * @param charset
	 * @param sorconn
	 * @param graph
	 */
	public RestDelete(Hashtable<String, String> param, String charset, SORChannelFuture sorconn, SORGraph graph) {
		this.param = param;
		this.charset = charset;
		this.graph = graph;
		this.sorconn = sorconn;
		this.config = graph.getConfiguration();
		this.model = new SORModel(graph);
		try {
			/**
			 * 스키마를 가져오자. 속성이 어디까지 어떤게 있는지 parsing되면서 체크 필요 
			 */
			schema = sorconn.getOntSchema();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// Parsing runs in the constructor, so requestType and json are already set when run() is
		// called.
		parse();

	}

	private void parse() {

		/**
		 * 
		 * 파라미터에 지정된 Rest Request Url에서 데이터 타입을 파악한다.
		 * 
		 */

		if (param.containsKey("RequestType")) {
			requestType = param.get("RequestType");
		} else {
			// 기본 설정
			requestType = HttpRequestType.URL.name();
		}

		// Only a body in the Content parameter is supported. A "url" request type, the default
		// when RequestType is absent, leaves json unset.
		if (!(requestType.equalsIgnoreCase("url"))) {
			/**
			 * 
			 * URL 타입이 아닐 시 파라미터의 Content 값의 json 또는 xml 포맷을 json Object으로
			 * 변환시킨다.
			 *   
			 */
			try {
				// Content is URL-decoded with the request charset before conversion. Any type
				// other than "json" goes through the XML converter, for example "xml" or "XML".
				json = requestType.equalsIgnoreCase("json") ?
								toJSONObject(URLDecoder.decode(param.get("Content"), charset)) :
								xmlToJSONObject(URLDecoder.decode(param.get("Content"), charset));

				/**
				 * 일반적으로, json 또는 xml에는 Rest Request 포맷에 정해진대로 
				 * Request로 묶고 여기에 Model() 객체에 필요한 파라미터를 셋팅한다.
				 */

				json = json.getJSONObject("Request").getJSONObject("Model");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
		} else {
			// 아직 지원하지 않음  
			log.error("Don't support RequestType('URL'");
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#getRequestType()
	 */
	@Override
	public String getRequestType() {

		return requestType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#getLength()
	 */
	@Override
	public int getLength() {

		// Valid only after run() has built the reply; until then, or when run() built none, it is 0.
		return bytes == null ? 0 : bytes.length;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#getCharset()
	 */
	@Override
	public String getCharset() {

		return charset;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#getString()
	 */
	@Override
	public String getString() {
		//json_str 관려해서 확인하자.
		return json_obj;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#getBytes()
	 */
	@Override
	public byte[] getBytes() {

		return bytes;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.RestCommand#getReturnFormat()
	 */
	@Override
	public String getReturnFormat() {

		return "json";
	}

	/**
	 * Json 문자열을 JSONObject로 변환하는 함수 
	 * @param json
	 * @return JSONObject
	 */
	public JSONObject toJSONObject(String json) throws JSONException {
		// A malformed string throws JSONException, which parse() logs, leaving json null.
		return new JSONObject(json);
	}

	
	/**
	 * Xml 문자열 Json 문자열로 변환하여 JSONObject로 미리 구성 
	 * @param xml
	 * @return JsonObject
	 */
	public JSONObject xmlToJSONObject(String xml) throws JSONException {
		return XML.toJSONObject(xml);
	}
	
	
	/**
	 * The order matters. The writer is closed first and the listener is unregistered, so that
	 * later model changes are not sent to a closed writer. The index is closed next, and only then
	 * is the server asked to apply the index reader.
	 */
	private void closeIndexer() {
		if (indexer != null) {
			// indexer면서 동시에 SORStatementListener도 구현하니한
			// indexer를 해제도 동시에 해주어야 함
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
	
	@SuppressWarnings("deprecation")
	private void useIndexer() {
		try {
			// Indexing happens only when the dor flag is present and true. Otherwise indexer stays
			// null and closeIndexer does nothing.
			if (config.contains("com.syrovia.commons.app.dor") &&
				config.getBooleanProperty("com.syrovia.commons.app.dor")) {

				// The index lives in the fti directory that SORDorIndexer writes, for example
				// {ROOT}/index/fti with {ROOT} resolved by reverseRoot.
				String index_path = config.reverseRoot(config.getStringProperty("com.syrovia.commons.app.dor.index.dir","{ROOT}/index"));

				try {
					// The Lucene create flag is false, so an existing index is opened rather than
					// replaced. If the index is locked or unreadable, indexer stays null and the
					// delete proceeds without indexing.
					IndexWriter indexWriter = new IndexWriter(FSDirectory.getDirectory(index_path+"/fti"), new StandardAnalyzer(), false);
					indexer = new SORIndexBuilderString(indexWriter, config.getBooleanProperty("com.syrovia.commons.app.tms", false));
					indexer.setTmsAnalyzerConf(config.getStringProperty("com.syrovia.commons.app.tms.host", "localhost"),
							config.getIntProperty("com.syrovia.commons.app.tms.port", 19801));

					if (indexer != null)
						model.register(indexer);
					else
						log.error("Failed to create SORIndexBuilderString");
				} catch (CorruptIndexException e) {
					e.printStackTrace();
				} catch (LockObtainFailedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ConfigException e1) {
			e1.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private void remove(Value s, Value p, Value o) {
		
		useIndexer();
		
		// Subject only: every property of the subject is removed.
		if (s != null && p == null && o == null) {
			Resource resource = model.getResource(s.toString());
			resource.removeProperties();
		} else 
		if (s != null && p != null && o == null) {
			// Subject and predicate: the null object is a wildcard. If no such triple exists, the
			// inverse of the predicate is tried instead.
			if (graph.hasStatement((com.syrovia.storm.sor.model.Resource) s, (URI) p, o, false)) {
				Resource resource = model.getResource(s.toString());
				resource.removeAll(new PropertyImpl(ValueToNode.convertSorToJenaNode(p), null));
			} else {
				// inverse 속성에 대해서 
				SOROntProperty m_prop = schema.getProperty(new SOROntResourceImpl(p.toString()));
				if (m_prop != null) {
					SOROntProperty inv_prop = m_prop.getInverseOf();
					if (inv_prop != null) {
						// The angle brackets make TripleUtil parse the name as a URI, so a name
						// ns#hasChild becomes <ns#hasChild>.
						URI invp = (URI) TripleUtil.createValue("<"+inv_prop.getName().trim() +">" );
						if (graph.hasStatement((com.syrovia.storm.sor.model.Resource) o, invp, s, false)) {
							model.removeAll(null, new PropertyImpl(ValueToNode.convertSorToJenaNode(invp), null), model.getRDFNode(ValueToNode.convertSorToJenaNode(s)));
						}
					}
				}
			}
		} else {
			// Any other combination is a pattern in which each null term is a wildcard.
			boolean typedLiteral = false;
			
			if (o != null && o instanceof Literal) {
				Literal olit = (Literal) o;
				typedLiteral = olit.getDatatype() != null;
			}
			
			Value typedObject = null;
			// For an object that is not a typed literal, including a URI, typedObject holds its string
			// value as a Jena typed literal (xsd:string). This lets a plain "abc" also match a
			// stored "abc"^^xsd:string.
			if (!typedLiteral && o != null) {
				typedObject = ValueToNode.reverseNodeToSorValue(ValueToNode.getModel().createTypedLiteral(o.stringValue()).asNode());
			}
			
			// Matches are tried in order: the exact object, then its typed form, then the triple
			// stated through the inverse property.
			if (graph.hasStatement((com.syrovia.storm.sor.model.Resource) s, (URI) p, o, false)) {
				model.removeAll( s == null ? null : new ResourceImpl(ValueToNode.convertSorToJenaNode(s), null) ,
						     	 p == null ? null : new PropertyImpl(ValueToNode.convertSorToJenaNode(p), null) ,
						     	 o == null ? null : model.getRDFNode(ValueToNode.convertSorToJenaNode(o)) );
			} else 
			if (typedObject != null && graph.hasStatement((com.syrovia.storm.sor.model.Resource) s, (URI) p, typedObject, false)) {
				model.removeAll( s == null ? null : new ResourceImpl(ValueToNode.convertSorToJenaNode(s), null) ,
					     	 p == null ? null : new PropertyImpl(ValueToNode.convertSorToJenaNode(p), null) ,
					     	 o == null ? null : model.getRDFNode(ValueToNode.convertSorToJenaNode(typedObject)) );
			} else {	
				// inverse 속성에 대해서
				if (p != null) {
					SOROntProperty m_prop = schema.getProperty(new SOROntResourceImpl(p.toString()));
					if (m_prop != null) {
						SOROntProperty inv_prop = m_prop.getInverseOf();
						if (inv_prop != null) {
							URI invp = (URI) TripleUtil.createValue("<"+inv_prop.getName().trim() +">" );
							System.out.println("invp.stringValue():"+invp.stringValue());
							// The inverse triple is stored as (o, inverse, s), so subject and
							// object swap roles in both the lookup and the removal.
							if (invp != null && graph.hasStatement((com.syrovia.storm.sor.model.Resource) o, invp, s, false)) {
								model.removeAll( o == null ? null : new ResourceImpl(ValueToNode.convertSorToJenaNode(o), null) ,
										     	 invp == null ? null : new PropertyImpl(ValueToNode.convertSorToJenaNode(invp), null) ,
										     	 s == null ? null : model.getRDFNode(ValueToNode.convertSorToJenaNode(s)) );
		
							}
						}
					}
				}
			}
		}
		
		// The repository connection is closed after every single remove call.
		graph.closeRepositoryConnection();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.syrovia.storm.handler.rest.api.Command#run()
	 */
	@Override
	public void run() {

		// Counts the statements that name at least one term, minus one for each all-wildcard
		// statement. It is not the number of triples actually removed. For example, three
		// statements with one all "null" give 2 - 1 = 1.
		int success = 0;

		try {
			// json is null for a "url" request or a body that did not parse: no reply is built.
			if (json == null) {
				return;
			}
			
			// "Statement" may be a single object or an array of objects.
			Object obj = json.get("Statement");

			if (obj instanceof JSONObject) {
				// Statement 구문이 오직 1건
				JSONObject st = (JSONObject) obj;
				// With none of the three keys, run() returns before the reply is built, so bytes
				// stays null. The finally block still closes the indexer and the model.
				if (!st.has("subject") && !st.has("predicate") && !st.has("object")) {
					return;
				}
				// 값 자체가 없거나 "null" 값 지정시 wildcard 
				
				Value s = (st.has("subject") && !st.getString("subject").trim().equalsIgnoreCase("null")) ?
								TripleUtil.createValue(st.getString("subject").trim()) : null;
				Value p = (st.has("predicate") && !st.getString("predicate").trim().equalsIgnoreCase("null")) ?
								TripleUtil.createValue(st.getString("predicate").trim()) : null;
				Value o = (st.has("object") && !st.getString("object").trim().equalsIgnoreCase("null")) ?
								TripleUtil.createValue(st.getString("object").trim()) : null;
								
				// An all-wildcard statement is never passed to remove.
				if (s == null && p == null && o == null) {
					success--;
				}  else {
					success++;
					remove(s, p, o);
				//commit statement
					model.commit();
				}
			} else if (obj instanceof JSONArray) {
				// Statement 구문이 1건 이상
				JSONArray jarray = (JSONArray) obj;

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject st = jarray.getJSONObject(i);					
					// In an array every entry needs all three keys. A missing key throws
					// JSONException, which skips the remaining entries, the commit after the
					// loop and the reply.
					Value s = st.getString("subject").trim().equalsIgnoreCase("null") ? null : TripleUtil.createValue(st.getString("subject").trim());
					Value p = st.getString("predicate").trim().equalsIgnoreCase("null") ? null : TripleUtil.createValue(st.getString("predicate").trim());
					Value o = st.getString("object").trim().equalsIgnoreCase("null") ? null : TripleUtil.createValue(st.getString("object").trim());
									
					if (s == null && p == null && o == null) {
						success--;
					}  else {
						success++;
						remove(s, p, o);
					}
				}
				
				//commit statement
				model.commit();
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		} finally {
			// Runs on a JSON error or an early return as well, so the index writer and the model
			// are always released.
			closeIndexer();
			model.close();
		}

		StringBuilder json_str = new StringBuilder();
		// The reply body is XML, and it declares the same charset that is used to encode it below.
		json_str.append("<?xml version=\"1.0\" encoding=\"" + charset + "\" ?>\n");
		json_str.append("<Evaluation command=\"DELETE\"> HTTP Response OK. removed "
								+ success + " triples.</Evaluation> \n");
		json_obj = json_str.toString();

		try {
			bytes = json_obj.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
