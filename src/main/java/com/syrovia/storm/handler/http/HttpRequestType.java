/*
 * Lists three request kinds, URL, JSON and XML, as enum constants.
 */
package com.syrovia.storm.handler.http;

public enum HttpRequestType {
  URL,
  JSON,
  XML
}
