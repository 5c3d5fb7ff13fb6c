/*
 * Runs a sample LARQ full-text query against an on-disk Lucene index and prints the matches. main
 * calls query, which opens a SORModel over the default connection and installs the index as LARQ's
 * default, so pf:textMatch resolves against it. It then runs a SPARQL SELECT that finds literals
 * matching a fixed term together with the subjects that carry them, printing each row
 * tab-separated.
 */
package com.syrovia.storm.sor.model.index;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.larq.IndexLARQ;
import com.hp.hpl.jena.query.larq.LARQ;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.sparql.util.StringUtils;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;
import com.syrovia.storm.sor.bridge.model.SORModel;

import java.io.File;
import java.io.IOException;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;

public class TestSORIndexSearcher {
	public static void main(String [] args) {
		query();
	}

	public static void query() {		
		Model model = null;
		try {
			// 2. run query
			// 2.1 create model
			model = new SORModel( SORChannelFutureFactory.createDefaultConnection() );
			// 2.2 query through index
			IndexLARQ index = new IndexLARQ( 
				IndexReader.open(FSDirectory.getDirectory(new File("index\\dobong"))) );
			// This must be set before the query runs, because pf:textMatch looks up the default
			// index.
			LARQ.setDefaultIndex( index );
			// 2.3 do the query
			System.out.println("query");
			// textMatch binds ?lit and ?score, the second pattern joins each matching literal back
			// to its subject, and limit 10 caps the rows.
			String queryString = StringUtils.join("\n", new String [] {
				"PREFIX pf: <http://jena.hpl.hp.com/ARQ/property#>",
				"SELECT distinct ?lit ?sub ?score {",
				"    (?lit ?score ) pf:textMatch '+저소득'" + " ." ,
				"    ?sub ?pref ?lit ." ,
				"} limit 10 ",
			});
			
			QueryExecution qexec = null;
			try {						
				Query query = QueryFactory.create( queryString );
				qexec = QueryExecutionFactory.create( query, model );
				ResultSet rs = qexec.execSelect();
				while ( rs.hasNext() ) {					
					QuerySolution qs = rs.nextSolution();
					// 2.4 get result
					RDFNode t = qs.get( "lit" );
					RDFNode s = qs.get( "sub" );
					RDFNode p = qs.get( "score" );
					// pref is not in the SELECT list, so a is null and the last else branch ends
					// each printed row with a newline.
					RDFNode a = qs.get( "pref" );
					
					// The literal's lexical form is printed first; for the other columns, blank
					// nodes print their label and other nodes their indexing value.
					System.out.print(t.asNode().getLiteralLexicalForm());
					if(s != null)
						System.out.print("\t" + (s.asNode().isBlank()
								? s.asNode().getBlankNodeLabel() : s.asNode().getIndexingValue()));
					else System.out.println();
					if(p != null)
						System.out.print("\t" + (p.asNode().isBlank()
								? p.asNode().getBlankNodeLabel() : p.asNode().getIndexingValue()));
					else System.out.println();
					if(a != null)
						System.out.print("\t" + (a.asNode().isBlank()
								? a.asNode().getBlankNodeLabel() : a.asNode().getIndexingValue()));
					else System.out.println();
					
				}
			}
			finally {
				// 3. Close the query execution.
				qexec.close();
			}
		} catch(IOException ex) {
			ex.printStackTrace();
		} finally {
			// 4. Close the model.
			model.close();
		}	
	}
}
