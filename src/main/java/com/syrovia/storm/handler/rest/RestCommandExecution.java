/*
 * Interprets one table of REST request parameters and prepares its answer. The constructor reads
 * analyzer settings from the graph configuration and then calls parse(), which decides the request
 * kind. A URL request takes its SPARQL text and format straight from the parameters. JSON or XML
 * content is turned into a Model object whose action either builds query text in text_query or,
 * for schema-style actions, fills strings and bytes at once through RestOntModel or
 * RestIndividual. aboutModel records which path ran; queryHTML, queryXML and queryJSON run
 * text_query, fill strings and bytes, and close the graph's repository connection.
 */
package com.syrovia.storm.handler.rest;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.http.HttpRequestType;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.sparql.SORQueryExecution;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.model.index.SORIndexBuilderString;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntResource;
import com.syrovia.storm.sor.ontology.impl.SOROntClassImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntPropertyImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.sor.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.syrovia.storm.sor.query.impl.ResultSetImpl;
import com.syrovia.storm.sor.query.impl.SORJSONResult;
import com.syrovia.storm.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestCommandExecution extends RestCommand {

	/**
	 * Request parameters; the keys read are RequestType, ResponseType, ComType, Content, query and
	 * format.
	 */
	private Hashtable<String, String> param;
	private String charset;
	/**
	 * Encoded answer; stays null until a model action or a query method fills it, so getLength
	 * reports 0 before then.
	 */
	private byte[] bytes = null;
	private Logger log = LoggerFactory.getLogger(RestCommandExecution.class);
	private SORGraph graph;
    private String text_query;
    /**
     * Response MIME type; parse() always overwrites this initial value, and runQuery may overwrite
     * it again from the request's own format field.
     */
    private String format = "text/html";
    private String requestType;
    private String strings;
    /**
     * True when a model action produced the answer during parse(), so bytes is already filled.
     */
    private boolean aboutModel = false;
    private RestOntModel restmodel;
    private RestIndividual restind;
    /**
     * Set only by the queryindex action; it picks index-based execution in the query methods and
     * allows analyzer substitution in runQuery.
     */
    private boolean isQueryIndex = false;

    /**
     * Analyzer endpoint defaults, replaced only when the tms flag exists and is true in the
     * configuration.
     */
    private String tms_host = "localhost";
	private int tms_port = 19801;
	private boolean useAnalyzer = false;

	/**
	 * Possible format values; parse() maps ResponseType json, xml and any other value to these
	 * three.
	 */
	public static String format_text_html = "text/html";
	public static String format_sparql_results_xml = "application/sparql-results+xml";
	public static String format_sparql_results_json = "application/sparql-results+json";
    
	/**
	 * Order matters: the two helpers and the analyzer settings must exist before parse(), because
	 * model actions call restmodel or restind and runQuery reads useAnalyzer, tms_host and
	 * tms_port.
	 */
	public RestCommandExecution(Hashtable<String, String> param, String charset, SORChannelFuture sorconn, SORGraph graph) {
		super();
		this.param = param;
		this.charset = charset;
		this.graph = graph;
		restmodel = new RestOntModel(sorconn, this.graph);
		restind = new RestIndividual(sorconn, this.graph);

		Configuration config = graph.getConfiguration();
		try {
			// Analysis is enabled only when the key exists and its boolean value is true; a
			// ConfigException is printed and leaves all three defaults in place.
			if (config.contains("com.syrovia.commons.app.tms") &&
					config.getBooleanProperty("com.syrovia.commons.app.tms")) {
				tms_host = config.getStringProperty("com.syrovia.commons.app.tms.host", "localhost");
				tms_port = config.getIntProperty("com.syrovia.commons.app.tms.port", 19801);
				useAnalyzer = true;
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
		
		parse();
	}

	/**
	 * Returns the SPARQL text built by parse(); it stays null for model actions, which never set
	 * it.
	 */
	public String getQuery() {
		return text_query;
	}
	
	/**
	 * Reads the QueryExecution object: format defaults to SPARQL XML results, and query is either
	 * literal text or an object naming a stored query by key plus parameters to substitute into
	 * it.
	 */
	private void runQuery(JSONObject json) throws JSONException {
		JSONObject json_query = json.getJSONObject("QueryExecution");
		format = (json_query.has("format") ? json_query.getString("format") : RestCommandExecution.format_sparql_results_xml);

		Object jquery = json_query.get("query");
		// A non-object value is taken as the query text itself.
		if (!(jquery instanceof JSONObject)) { // plain query string
			text_query = json_query.getString("query");
		} else {
			// get stored query by key
			JSONObject json_q = json_query.getJSONObject("query");
			String qkey = json_q.getString("key").trim();
			// The stored text comes from the graph; the key is trimmed so surrounding spaces in
			// the request don't change the lookup.
			text_query = graph.getQuery(qkey);
			if (json_q.has("parameter")) {
				// substitute parameters
				Object p = json_q.get("parameter");
				// One parameter object and an array of them are handled alike; array items are
				// substituted in array order, each applied to the text produced by the previous
				// one.
				if (p instanceof JSONObject) {
					JSONObject pa = (JSONObject)p;
					String text_raw = pa.getString("content");
					boolean ana = false;
					if (pa.has("analyze")) {
						ana = pa.getBoolean("analyze");
					}
					// Content goes through the analyzer only when all three hold: queryindex
					// action, analyzer enabled in configuration, and analyze true on this
					// parameter; otherwise the raw content replaces the name.
					text_query = StrUtils.replace(text_query, pa.getString("name")
							, (isQueryIndex && useAnalyzer && ana ? SORIndexBuilderString.getIndexString(text_raw, tms_host, tms_port, false) : text_raw));
				} else if (p instanceof JSONArray) {
					JSONArray pa = (JSONArray)p;
					for (int i=0; i<pa.length(); i++) {
						JSONObject pao = pa.getJSONObject(i);
						String text_raw = pao.getString("content");
						boolean ana = false;
						if (pao.has("analyze")) {
							ana = pao.getBoolean("analyze");
						}
						text_query = StrUtils.replace(text_query, pao.getString("name")
								, (isQueryIndex && useAnalyzer && ana ? SORIndexBuilderString.getIndexString(text_raw, tms_host, tms_port, false) : text_raw));
					}
				}
			}
		}
	}
	
	/**
	 * Reads RequestType (default URL) and ResponseType, then dispatches. A JSONException from any
	 * missing key is printed and ends parsing, keeping whatever fields were set before it.
	 */
	private void parse() {
		if(param.containsKey("RequestType")) {
			requestType = param.get("RequestType");
		}
		else {
			requestType = HttpRequestType.URL.name();
		}
		
		// Example: ResponseType=json gives SPARQL JSON, xml gives SPARQL XML, html or any other
		// value gives text/html, and no ResponseType gives SPARQL XML.
		if(param.containsKey("ResponseType")) { // xml, json
			String res_type = param.get("ResponseType");
			if (res_type.equals("json")) {
				format = RestCommandExecution.format_sparql_results_json;
			} else if (res_type.equals("xml")) {
				format = RestCommandExecution.format_sparql_results_xml;
			} else {
				format = RestCommandExecution.format_text_html;
			}
		}
		else {
			format = RestCommandExecution.format_sparql_results_xml;
		}
        

        // Any RequestType other than url, compared without case, is structured content: json is
        // parsed as JSON and every other value as XML.
        if(!requestType.equalsIgnoreCase("url")) {
        	try {
        		// Both forms must contain Request.Model; getJSONObject throws if either level is
        		// missing.
        		JSONObject json = (requestType.equalsIgnoreCase("json") ?
				  this.toJSONObject(param.containsKey("ComType") && param.get("ComType").equals("socket") ? param.get("Content") : param.get("Content"))
				: this.xmlToJSONObject(param.containsKey("ComType") && param.get("ComType").equals("socket") ? param.get("Content") : param.get("Content")))
				.getJSONObject("Request").getJSONObject("Model");
        		
        		// Actions are compared without case; query and queryindex differ only in
        		// isQueryIndex, which must be set before runQuery reads it.
        		if (json.getString("action").equalsIgnoreCase("query")) {
        			isQueryIndex = false;
        			runQuery(json);
        			aboutModel = false;
        		} else if (json.getString("action").equalsIgnoreCase("queryindex")) {
        			isQueryIndex = true;
        			runQuery(json);
        			aboutModel = false;
        		} else if (json.getString("action").equalsIgnoreCase("getschema")) {
        			aboutModel = true;
        			this.getSchema();
        		} else if (json.getString("action").equalsIgnoreCase("getInstance")) {
        			aboutModel = false;
        			// getInstance builds query text from a Class or an Individual object; Class
        			// wins when both are present.
        			if (json.has("Class")) {
        				JSONObject jclass = json.getJSONObject("Class");
        				String keyword = "";
        				SOROntResourceImpl[] ontres = null;
        				// Keyword matching needs both MatchFields and Keyword; Field may be one
        				// string or an array, each trimmed into a resource. Without both, keyword
        				// stays empty and ontres stays null; with MatchFields but no Field, the
        				// keyword is still set while ontres is null.
        				if (jclass.has("MatchFields") && jclass.has("Keyword")) {
        					JSONObject fjson = jclass.getJSONObject("MatchFields");
        					if (fjson.has("Field")) {
        						Object obj = fjson.get("Field");
        						if (obj instanceof JSONArray) {
        							JSONArray jarray = (JSONArray)obj;
        							ontres = new SOROntResourceImpl[jarray.length()];
        							for (int i=0; i<jarray.length(); i++) {
        								String v = jarray.getString(i);
        								ontres[i] = new SOROntResourceImpl(v.trim()); 
        							}
        						} else {
        							String v = fjson.getString("Field");
        							ontres = new SOROntResourceImpl[1];
        							ontres[0] = new SOROntResourceImpl(v.trim());
        						}
        					}
        					keyword = jclass.getString("Keyword");
        				}
        				
        				// limit and offset are passed as strings, empty when absent.
        				text_query = restind.takeInstanceQuery(new SOROntClassImpl(jclass.getString("name"))
        											, (jclass.has("limit") ? jclass.getString("limit") : "")
        											, (jclass.has("offset") ? jclass.getString("offset") : "")
        											, keyword
        											, ontres
        											);
        			} else if (json.has("Individual")) {
        				JSONObject jind = json.getJSONObject("Individual");
        				// With property, takeInstancePropertyQuery gets the individual, the
        				// property and an optional base resource (null when absent); without it,
        				// takeIndividual gets only the individual.
        				if (jind.has("property")) {
        					SOROntResource baseProp = null;
        					if (jind.has("base")) {
        						// Each resource is built from the trimmed URI plus the local name
        						// URIImpl derives from it.
        						baseProp = new SOROntResourceImpl(jind.getString("base").trim(), new URIImpl(jind.getString("base").trim()).getLocalName());
        					}
	        				text_query = restind.takeInstancePropertyQuery(
									new SOROntResourceImpl(jind.getString("name").trim(), new URIImpl(jind.getString("name").trim()).getLocalName()) 
									, new SOROntResourceImpl(jind.getString("property").trim(), new URIImpl(jind.getString("property").trim()).getLocalName())
									, (jind.has("limit") ? jind.getString("limit") : "") 
									, (jind.has("offset") ? jind.getString("offset") : "") 
									, baseProp
									);
        				} else {
	        				text_query = restind.takeIndividual(new SOROntResourceImpl(jind.getString("name").trim(), new URIImpl(jind.getString("name").trim()).getLocalName())
	        						, (jind.has("limit") ? jind.getString("limit") : "")
	        						, (jind.has("offset") ? jind.getString("offset") : "")
	        						);
        				}
        			}
        		} else if (json.getString("action").equalsIgnoreCase("getClassHierarchy")) {
        			aboutModel = true;
        			this.getClassHierarchy();
        		} else if (json.getString("action").equalsIgnoreCase("getRootClass")) {
        			aboutModel = true;
        			this.getRootClass();
        		} else if (json.getString("action").equalsIgnoreCase("getSubClass")) {
        			aboutModel = true;
        			if(json.has("Class")) {
        				// Class may be one object or an array of objects; both reach the varargs
        				// method. Any other type is ignored, so bytes stays null.
        				Object jclass = json.get("Class");
        				if (jclass instanceof JSONObject) {
        					JSONObject jcls = (JSONObject)jclass;
        					this.getSubClass(new SOROntClassImpl(jcls.getString("name")));
        				} else if (jclass instanceof JSONArray) {
        					JSONArray jclsarray = (JSONArray)jclass;
        					SOROntClass[] jclses = new SOROntClassImpl[jclsarray.length()];
        					for(int i=0;i<jclsarray.length();i++)
        						jclses[i] = new SOROntClassImpl(jclsarray.getJSONObject(i).getString("name"));
        					this.getSubClass(jclses);
        				}
        			}
        		} else if (json.getString("action").equalsIgnoreCase("getsuperclass")) {
        			aboutModel = true;
        			// Class is checked before Individual; the class name is trimmed here but the
        			// individual name is passed as given.
        			if(json.has("Class")) { // -- class
        				JSONObject jclass = json.getJSONObject("Class");
						this.getSuperClass(new SOROntClassImpl(jclass.getString("name").trim()));
        			} else if(json.has("Individual")) { // -- individual
        				JSONObject jclass = json.getJSONObject("Individual");
        				this.getIndividualSuperClass(new SOROntResourceImpl(jclass.getString("name")));
        			}
        		} else if (json.getString("action").equalsIgnoreCase("getrange")) {
        			aboutModel = true;
        			// The range lookup needs Class.name and Class.Property.name; without Class
        			// nothing is produced.
        			if(json.has("Class")) {
        				JSONObject jclass = json.getJSONObject("Class");
        				JSONObject jprop = jclass.getJSONObject("Property");
        				this.getPropertyRange(new SOROntResourceImpl(jclass.getString("name")), new SOROntResourceImpl(jprop.getString("name")));
        			}	
        		} else if (json.getString("action").equalsIgnoreCase("getProperty")) {
        			aboutModel = true;
        			if(json.has("Class")) {
        				Object jclass = json.get("Class");
        				if (jclass instanceof JSONObject) {
        					JSONObject jcls = (JSONObject)jclass;
        					SOROntClassImpl scls = new SOROntClassImpl(jcls.getString("name"));
        					this.getProperty(scls);
        				} else if (jclass instanceof JSONArray) {
        					JSONArray jclsarray = (JSONArray)jclass;
        					SOROntClass[] jclses = new SOROntClassImpl[jclsarray.length()];
        					for(int i=0;i<jclsarray.length();i++)
        						jclses[i] = new SOROntClassImpl(jclsarray.getJSONObject(i).getString("name"));
        					this.getProperty(jclses);
        				}
        			} else if(json.has("Individual")) { // -- individual
        				Object jclass = json.get("Individual");
        				if (jclass instanceof JSONObject) {
        					JSONObject jcls = (JSONObject)jclass;
        					SOROntClassImpl scls = new SOROntClassImpl(jcls.getString("name"));
        					// An optional property on an individual entry is attached to its class
        					// object before the lookup.
        					if (jcls.has("property")) {
        						scls.setSOROntProperty(new SOROntPropertyImpl(jcls.getString("property")));
        					}
        					this.getIndProperty(scls);
        				} else if (jclass instanceof JSONArray) {
        					JSONArray jclsarray = (JSONArray)jclass;
        					SOROntClassImpl[] jclses = new SOROntClassImpl[jclsarray.length()];
        					for(int i=0;i<jclsarray.length();i++) {
        						JSONObject jclsa = jclsarray.getJSONObject(i);
        						jclses[i] = new SOROntClassImpl(jclsa.getString("name"));
        						if (jclsa.has("property")) {
        							jclses[i].setSOROntProperty(new SOROntPropertyImpl(jclsa.getString("property")));
        						}
        					}
        					this.getIndProperty(jclses);
        				}
        			}
        		} else if (json.getString("action").equalsIgnoreCase("getdefaultns")) {
        			aboutModel = true;
        			this.getDefaultNs();
        		} else if (json.getString("action").equalsIgnoreCase("containsResource")) {
        			aboutModel = true;
        			if (json.has("RDFNode")) {
        				JSONObject jclass = json.getJSONObject("RDFNode");
        				this.containsResource(new SOROntResourceImpl(jclass.getString("name").trim()));
        			}
        		}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        	
		} else {
			// URL requests take raw query text and format from the parameters; format falls back
			// to SPARQL XML, replacing whatever ResponseType chose above.
			text_query = param.get("query");
			format = (param.containsKey("format") && param.get("format") != null ? param.get("format") : format_sparql_results_xml);
			System.out.println("format: "+format);
			aboutModel = false;
			isQueryIndex = false;
		}
	}

	/**
	 * This and each model-action method below store the helper's string in strings and encode it
	 * with the request charset into bytes; an unsupported charset is printed and leaves bytes
	 * unchanged.
	 */
	public void getPropertyRange(SOROntResourceImpl cls, SOROntResourceImpl prop) {
		strings = restmodel.getPropertyRange(cls, prop, charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getSchema() {
		strings = restmodel.takeSchema(charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getClassHierarchy() {
		strings = restmodel.takeClassHierarchy(charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getDefaultNs() {
		strings = restmodel.takeDefaultNs(charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getRootClass() {
		strings = restmodel.takeRootClass(charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getSubClass(SOROntClass... cls) {
		strings = restmodel.takeSubClass(charset, cls);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getSuperClass(SOROntClass cls) {
		strings = restmodel.takeSuperClass(cls, "utf-8");
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getIndividualSuperClass(SOROntResource cls) {
		strings = restind.takeIndividualSuperClass(cls, "utf-8");
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getProperty(SOROntClass... cls) {
		strings = restmodel.takeProperty(charset, cls);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void containsResource(SOROntResource res) {
		strings = restmodel.containsResource(res, charset);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void getIndProperty(SOROntResource... cls) {
		strings = restmodel.takeIndProperty(charset, cls);
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only after a model action in parse(); query actions and URL requests leave it false.
	 */
	public boolean aboutModel(){
		return aboutModel;
	}
	
	
	@Override
	public String getRequestType() {
		return requestType;
	}

	@Override
	public int getLength() {
		// Reports 0 until some step has filled bytes.
		return bytes == null ? 0 : bytes.length;
	}

	@Override
	public String getCharset() {
		return charset;
	}

	@Override
	public byte[] getBytes() {
		return bytes;
	}

	@Override
	public String getString() {
		return strings;
	}
	
	/**
	 * Thin wrappers over org.json parsing, used by parse() for JSON and XML content.
	 */
	public JSONObject toJSONObject(String json) throws JSONException {
		return new JSONObject(json);
	}
	
    public JSONObject xmlToJSONObject(String xml) throws JSONException {
        return XML.toJSONObject(xml);
    }

    @Override
    public String getReturnFormat() {
    	return format;
    }

	/**
	 * Runs text_query and renders an HTML table: a header of ID plus each result variable, one row
	 * per binding numbered from 1, and a closing row with the total count. Index queries go
	 * through a new default channel connection; all others are evaluated on the graph.
	 */
	public StringBuilder queryHTML() {
		log.info("query_html");
		StringBuilder sb = new StringBuilder();
		ResultSet rs = null;
		if (isQueryIndex) {
			SORQueryExecution qexec = new SORQueryExecution(text_query, SORChannelFutureFactory.createDefaultConnection(), QueryLanguage.SPARQL);
			rs = qexec.execSelectSORIndex();
		} else {
			rs = new ResultSetImpl(graph.evaluate(text_query, true));
		}
		sb.append("<html> \n");
		sb.append("<head>  \n");
		sb.append("<title>쿼리</title>  \n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(charset).append("\"> \n");
		sb.append("</head>  \n");
		sb.append("<body>  \n");
		sb.append("<table> \n");
		sb.append("<tr> \n");
		sb.append("<td>ID</td> \n");
		
		for (Iterator<String> it=rs.getResultVars().iterator(); it.hasNext();) {
			sb.append("<td>").append(it.next()).append("</td> \n");
		}
		sb.append("</tr> \n");
		
		int cnt = 1;
		int span = 0;
		try {
			// The repository connection is closed in finally even if reading rows fails; the
			// footer and the logged row count are read after it closes.
			for(;rs.hasNext();) {
				BindingSet qs = rs.nextBindingSet();
				sb.append("<tr> \n");
				sb.append("<td>").append(cnt++).append("</td> \n");
				
				// span counts the variables of the last row and becomes the footer colspan; with
				// two variables it is 2, and with zero rows it stays 0.
				span = 0;
				for (Iterator<String> vars=rs.getResultVars().iterator(); vars.hasNext();) {
					// Variable names are trimmed before lookup; < and > in values are escaped, and
					// unbound variables show a blue NULL.
					Value node = qs.getValue(vars.next().trim());
					// escape characters not allowed in html
					sb.append("<td>").append(node!=null? StrUtils.replace(StrUtils.replace(node.toString(), "<", "&lt;"), ">", "&gt;") : "<font color=blue>NULL</font>")
					.append("</td> \n");
					span ++;
				}
				
				sb.append("</tr> \n");
			}
		} finally {
			graph.closeRepositoryConnection();
		}
		
		sb.append("<tr><td colspan=").append(span).append(">All done.  ")
		.append(rs.getRowNumber()).append(" rows</td></tr> \n");
		sb.append("</table> \n");
		sb.append("</body> \n");
		sb.append("</html> \n");
		
		try {
			strings = sb.toString();
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		log.info("take answer: {} rows", rs.getRowNumber());
		return sb;
	}
	
	/**
	 * Runs text_query through SORQueryExecution on a new default connection, using the index
	 * executor for queryindex. For any format other than SPARQL JSON it also writes the result as
	 * XML into strings and bytes; with JSON that step is skipped and queryJSON builds the output.
	 * The connection is closed in finally.
	 */
	public com.hp.hpl.jena.query.ResultSet queryXML() {
		log.info("query_xml");
		com.hp.hpl.jena.query.ResultSet rs = null;
		try {
			SORQueryExecution qexec = new SORQueryExecution(text_query, SORChannelFutureFactory.createDefaultConnection(), QueryLanguage.SPARQL);
			if (isQueryIndex) {
				rs = qexec.execSelectIndex();
			} else {
				rs = qexec.execSelect();	
			}
			
			if(!format.equalsIgnoreCase(RestCommandExecution.format_sparql_results_json)) {
				try {
					strings = ResultSetFormatter.asXMLString(rs);
					bytes = strings.getBytes(charset);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} finally {
			graph.closeRepositoryConnection();
		}
		log.info("take answer: {} rows", rs.getRowNumber());
		return rs;
	}
	
	/**
	 * Reuses queryXML to run the query, converts the result to a JSON object, adds rowNumber under
	 * results and prints it with an indent of 1. A failure is printed, and strings keeps its
	 * earlier value, which is then encoded.
	 */
	public void queryJSON(){
		try {
			com.hp.hpl.jena.query.ResultSet rs = queryXML();
			com.hp.hpl.jena.sparql.lib.org.json.JSONObject jresult = SORJSONResult.resultSet(rs);
			jresult.getJSONObject("results").put("rowNumber", rs.getRowNumber());
			strings = jresult.toString(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bytes = strings.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
    
}
