/*
 * Hands out the default Transformer, a TransformerImpl that forwards its calls over conn.
 */
package com.syrovia.storm.sor.transformer;

import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

public class TransformerFactory {
	
	public static Transformer createDefaultTransfomer(SORChannelFuture conn){
		return new TransformerImpl(conn);
	}
}
