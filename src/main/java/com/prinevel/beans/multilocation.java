/*
 * Plain holder of one business location entry.
 */
package com.prinevel.beans;

public class multilocation {
	
	public String businessGroup ;  
	public long businessID ; 
	public String businessURL; 
	public boolean isActive ; 

}
