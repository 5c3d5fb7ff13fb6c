/*
 * Builds a form-style request body as key=value pairs joined by "&" and records the HTTP method
 * that HttpClient sends it with, POST unless a method is given. toString returns the body as built
 * so far.
 */
package com.syrovia.storm.handler.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jboss.netty.handler.codec.http.HttpMethod;
import org.json.JSONException;
import org.json.XML;

public class HttpContent {
  
  private StringBuilder sb;
  private String charset = "utf-8";
  private HttpMethod method;
  
  public HttpContent(String charset) {
    method = HttpMethod.POST;
    sb = new StringBuilder();
    this.charset = charset;
  }
  
  public HttpContent(String charset, HttpMethod method) {
    sb = new StringBuilder();
    this.charset = charset;
    this.method = method;
  }
  
  public HttpMethod getHttpMethod() {
    return method;
  }
  
  public void addBodyAttribute(String key, String value, boolean urlEncoding) {
    try {
      // Only the value is encoded and every pair ends in "&": key b with value "x y" and encoding
      // on appends "b=x+y&".
      sb.append(key+"="+(urlEncoding? URLEncoder.encode(value, charset):value)+"&");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
  
  public StringBuilder getBodyAttributes() {
    // Each call appends "Send=Send" to the same builder after the trailing "&", so calling it
    // twice adds the pair twice.
    sb.append("Send=Send");
    return sb;
  }
  
  /**
   * Returns null when the XML cannot be converted.
   */
  public static String toJSONObject(String xml) {
    try {
      return XML.toJSONObject(xml).toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public String toString() {
    return sb.toString();
  }
}
