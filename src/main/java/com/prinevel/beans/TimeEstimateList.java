package com.prinevel.beans;

import java.util.List;

/**
 * Response holding a list of time estimates
 * 
 */
public class TimeEstimateList {
	/**
	 * Check success before reading times; it may be null on failure.
	 */
	public boolean success;
	public String errorMessage;
	public String message;
	public List<TimeEstimate> times;
}
