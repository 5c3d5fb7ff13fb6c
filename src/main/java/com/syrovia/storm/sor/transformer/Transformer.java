package com.syrovia.storm.sor.transformer;

import java.io.Serializable;

/**
 * The initialize overloads set up a transformer for the given table classes. run and stop control
 * it.
 */
public interface Transformer extends Serializable{

	void initialize(String saveDir, boolean isDebug, String... TBLsclass);
	void initialize(String saveDir, String... TBLsclass);

	void initialize(String ruleFile_encode, String saveDir, String... TBLsclass);
	void initialize(String ruleFile_encode, String saveDir, 
            boolean isDebug, String... TBLsclass);
	
	void run();
	void stop();
}
