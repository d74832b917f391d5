/*
 * Holds three String fields and serves as the classObject payload of
 * WebServiceResponseOfstringSVC.
 */
package com.prinevel.beans;

public class classObjectParser {
	 public String Token;
	 public String vagaroAppAsmx;
	 public String vagaroAppSvc;
}
