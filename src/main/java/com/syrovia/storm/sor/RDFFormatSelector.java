/*
 * Maps a format name or file extension to an openrdf RDFFormat by prefix, testing in a fixed
 * order. It returns null, or false from isRDFFormat, when nothing matches.
 */
package com.syrovia.storm.sor;

import com.syrovia.storm.utils.FileUtil;

import org.openrdf.rio.RDFFormat;

public class RDFFormatSelector {
	public static RDFFormat getRDFFormat(String type){
		if(null != type && type.length() >0){
			// Every test lower-cases the input except the n3 one, so "N-Triples" and "TriG" match
			// but "N3" gives null; "rdfs", "owl" and "xml" all select RDF/XML.
			if((type.toLowerCase().startsWith("nt") || type.toLowerCase().startsWith("n-triple"))){
				return RDFFormat.NTRIPLES;
			}else if(type.startsWith("n3")){
				return RDFFormat.N3;
			}else if(type.toLowerCase().startsWith("turtle")){
				return RDFFormat.TURTLE;
			}else if(type.toLowerCase().startsWith("trig")){
				return RDFFormat.TRIG;
			}else if(type.toLowerCase().startsWith("trix")){
				return RDFFormat.TRIX;
			}else if(type.toLowerCase().startsWith("rdf") || type.toLowerCase().startsWith("owl") || type.toLowerCase().startsWith("xml")){
				return RDFFormat.RDFXML;
			}
		}
		return null;		
	}
	
	public static boolean isRDFFormat(String fileName){
		if(null != fileName && fileName.length() >0){
			// The extension goes through the same prefix tests, in the same order, as
			// getRDFFormat.
			String type = FileUtil.getFilenameExt(fileName);
			if((type.toLowerCase().startsWith("nt") || type.toLowerCase().startsWith("n-triple"))){
				return true;
			}else if(type.startsWith("n3")){
				return true;
			}else if(type.toLowerCase().startsWith("turtle")){
				return true;
			}else if(type.toLowerCase().startsWith("trig")){
				return true;
			}else if(type.toLowerCase().startsWith("trix")){
				return true;
			}else if(type.toLowerCase().startsWith("rdf") || type.toLowerCase().startsWith("owl") || type.toLowerCase().startsWith("xml")){
				return true;
			}
		}
		return false;		
	}

}
