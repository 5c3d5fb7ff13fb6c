/*
 * A namespace prefix and the name it stands for, as a Serializable pair.
 */
package com.syrovia.storm.sor.model;

import java.io.Serializable;

public interface Namespace extends Serializable {

	public String getPrefix();

	public String getName();
}
