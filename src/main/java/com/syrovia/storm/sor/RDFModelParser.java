package com.syrovia.storm.sor;

import java.io.File;
import java.io.FileInputStream;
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
	 * fileformat must not be null, because equals is called on it. A file that cannot be opened,
	 * read or parsed throws IOException, so no partial collector is returned. The collector is
	 * empty for N3 or any format not listed.
	 */
	public static StatementCollector parse(String filepath, RDFFormat fileformat) throws IOException {
		File file = new File(filepath);
		StatementCollector sc = new StatementCollector();
		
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
			throw new IOException(e);
		} catch (RDFHandlerException e) {
			throw new IOException(e);
		} finally {
			// The stream is closed on every path.
			in.close();
		}
		return sc;
	}

}
