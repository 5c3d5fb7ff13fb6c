/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrovia.storm.sor.authentication;

public class Authentication {
}
