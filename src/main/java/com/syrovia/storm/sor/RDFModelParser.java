package com.syrovia.storm.sor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.RDFParseException;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.helpers.StatementCollector;
import org.openrdf.rio.ntriples.NTriplesParser;
import org.openrdf.rio.rdfxml.RDFXMLParser;
import org.openrdf.rio.trig.TriGParser;
import org.openrdf.rio.trix.TriXParser;
import org.openrdf.rio.turtle.TurtleParser;

public class RDFModelParser {
	
	/**
	 * fileformat must not be null, because equals is called on it. Parse errors are only printed
	 * and the collector is still returned, so the result may be partial or empty. It is also empty
	 * for N3 or any format not listed. Null is returned only when the file cannot be opened or
	 * closed.
	 */
	public static StatementCollector parse(String filepath, RDFFormat fileformat){
		File file = new File(filepath);
		StatementCollector sc = new StatementCollector();
		
		try {
			InputStream in = new FileInputStream(file);	
			RDFParser parser;
			
			try {
				if (fileformat.equals(RDFFormat.RDFXML)) {
					parser = new RDFXMLParser();
					parser.setRDFHandler(sc);
					// Passing the file's URI as the base lets relative IRIs in the document
					// resolve against the file's location.
					parser.parse(in, file.toURI().toString());
				} else if (fileformat.equals(RDFFormat.N3)) {
					// N3 input is not parsed
				} else if (fileformat.equals(RDFFormat.NTRIPLES)) {
					parser = new NTriplesParser();
					parser.setRDFHandler(sc);
					parser.parse(in, file.toURI().toString());
				} else if (fileformat.equals(RDFFormat.TURTLE)) {
					parser = new TurtleParser();
					parser.setRDFHandler(sc);
					parser.parse(in, file.toURI().toString());
				} else if (fileformat.equals(RDFFormat.TRIG)) {
					parser = new TriGParser();
					parser.setRDFHandler(sc);
					parser.parse(in, file.toURI().toString());
				} else if (fileformat.equals(RDFFormat.TRIX)) {
					parser = new TriXParser();
					parser.setRDFHandler(sc);
					parser.parse(in, file.toURI().toString());
				}
			} catch (RDFParseException e) {
				e.printStackTrace();
			} catch (RDFHandlerException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed on every path. An IOException from close skips the return
				// above, and the method returns null.
				in.close();
			}
			return sc;
		} catch (FileNotFoundException e0) {
			e0.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		return null;
	}

}
