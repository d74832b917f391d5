/*
 * Holds two public strings, a URL and an image name.
 */
package com.prinevel.beans;

public class clsPrintGcCallbackFromWebResponse {
	public String vagarourl,imagename;
}
