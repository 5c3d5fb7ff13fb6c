package com.syrovia.storm.sor.transformer;

import java.io.Serializable;

/**
 * The initialize overloads set up a transformer for the given rule files. run and stop control
 * it.
 */
public interface Transformer extends Serializable{

	void initialize(String saveDir, boolean multiThread, String... ruleFiles);
	void initialize(String saveDir, String... ruleFiles);

	void initialize(String ruleFile_encode, String saveDir, String... ruleFiles);
	void initialize(String ruleFile_encode, String saveDir, 
            boolean multiThread, String... ruleFiles);
	
	void run();
	void stop();
}
