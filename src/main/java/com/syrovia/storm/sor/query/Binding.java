/*
 * One name in a result row, together with the value bound to it.
 */
package com.syrovia.storm.sor.query;

import com.syrovia.storm.sor.model.Value;

import java.io.Serializable;

public interface Binding extends Serializable {

	public String getName();

	public Value getValue();
}
