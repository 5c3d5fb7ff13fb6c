/*
 * Lists three response formats by lowercase name: html, xml, json.
 */
package com.syrovia.storm.handler.http;

public enum HttpResponseType {
  html, xml, json
}
