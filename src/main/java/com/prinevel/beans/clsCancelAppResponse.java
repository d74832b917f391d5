/*
 * Response envelope whose classObject is a plain String and whose list holds Strings.
 */
package com.prinevel.beans;

import java.util.List;

public class clsCancelAppResponse {
public int totalRecords;
public boolean success;
public String errorMessage;
public String classObject;
public List<String> objectList; 
public String strObject;

}
