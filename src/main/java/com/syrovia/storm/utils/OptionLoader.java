/*
 * Reads an option file made of sections into a name-to-text map; each section is opened by a
 * header line ^[name] and holds body lines. collectOptions scans for headers, then gathers the
 * trimmed, non-comment body lines until the next header or end of file. It joins them, with
 * newlines only if appendline is set, passes the text through the Configuration's reversePrefix
 * and stores it under the name. getOption, size, fastIterator, getMap and print read that map, and
 * each further collectOptions call adds to it.
 */
package com.syrovia.storm.utils;

import com.syrovia.storm.conf.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;

public class OptionLoader {
	/**
	 * A later section with the same name replaces an earlier one, and getMap hands out this map
	 * itself, so changes made by callers show up here.
	 */
	private HashMap<String, String> options = null;
    private Configuration config;
	
	public OptionLoader(Configuration config){
		this.options = new HashMap<String, String>();
		this.config = config;
	}
	
	public String getOption(String key){
		return this.options.get(key);
	}
	
	public Iterator<String> fastIterator(){
		return this.options.keySet().iterator();
	}
	
	public int size(){
		return this.options.size();
	}
	
	public HashMap<String, String> getMap(){
		return this.options;
	}
	
	/**
	 * Returns null rather than this when reading fails, after printing the error, so chained calls
	 * need a null check.
	 */
	public OptionLoader collectOptions(String optionFile){
		try {
			return collectOptions(optionFile, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void print(){
		Iterator<String> it = this.fastIterator();
		while(it.hasNext()){
			String key = it.next();
			System.out.println(key+" = "+this.getOption(key));
		}
	}
	
	public OptionLoader collectOptions(String optionFile, boolean appendline) throws Exception{		
				
		// collect options to be used
		BufferedReader inp = FileUtil.asBufferedUTF8(FileUtil.checkForUtf8ByteOrderMark(new FileInputStream(new File(optionFile))));
		try {
			String nextLine = null, line=null;
			StringBuffer buff = null;
			String header = null;
			// Shared by both loops, so a block comment left open stays open across section
			// boundaries, and any header inside it is ignored.
			boolean comment_open = false;
			for ( ; ; ) {
			    // A header that ended the previous section is taken from nextLine rather than read
			    // again from the file, so it is not lost.
			    if ( nextLine != null ) {
			        line = nextLine;
			        nextLine = null;
			    } else {
			        line = inp.readLine();
			    }
			    if ( line == null ) {
			        break;
			    }
			    line = line.trim();
			    // comment or truly empty line
			    if ( line.length() == 0 || line.startsWith("#") 
			        || line.startsWith("//") || line.startsWith(";;") ) {
			        continue;
			    }
			    // /*     */
			    if ( line.startsWith("/*") ) {
			        comment_open = !line.substring(2).endsWith("*/");
			        continue;
			    } else {
			        if ( comment_open && (line.startsWith("*/") || line.endsWith("*/")) ) {
			            comment_open = false;
			            continue;
			        }
			    }
			    if ( comment_open ) {
			        continue;
			    }
			    // option header - ^[name]
			    if ( ! (line.startsWith("^[") && line.endsWith("]")) ) {
			        continue;
			    }
			    // "^[query]" gives the name "query".
			    header = line.substring(2, line.length()-1).toString().trim();
			    buff = new StringBuffer();
			    for ( ; ; ) {
			        line = inp.readLine();
			        if ( line == null ) {
			            // End of file closes the last section; a header followed by nothing stores
			            // an empty body passed through reversePrefix.
			            options.put(header, this.config.reversePrefix(buff.toString()).toString());
			            break;
			        }
			        line = line.trim();
			        // comment or truly empty line
			        if ( line.length() == 0 || line.startsWith("#") 
			            || line.startsWith("//") || line.startsWith(";;") ) {
			            continue;
			        }
			        // /*     */
			        if ( line.startsWith("/*") ) {
			            comment_open = !line.substring(2).endsWith("*/");
			            continue;
			        } else {
			            if ( comment_open && (line.startsWith("*/") || line.endsWith("*/")) ) {
			                comment_open = false;
			                continue;
			            }
			        }
			        if ( comment_open ) {
			            continue;
			        }
			        // Any line starting ^[ ends the section, even without a closing ], though the
			        // outer loop then skips such a line as not being a header.
			        if ( line.startsWith("^[") ) {
			            options.put(header, this.config.reversePrefix(buff.toString()).toString());
			            // new option header starting...
			            nextLine = line;
			            break;
			        } else {
			            // Lines are joined with no separator unless appendline is set: "SELECT ?s"
			            // and "WHERE {}" become "SELECT ?sWHERE {}".
			            buff.append(line);
			            if ( appendline ) {
			                buff.append("\n");
			            }
			        }
			    }
			}
		} finally {
			// The reader is closed whether parsing finishes or throws.
			inp.close();
		}
		return this;

	}

}
