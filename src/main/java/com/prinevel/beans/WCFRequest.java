package com.prinevel.beans;

@SuppressWarnings({"serial", "unused"})
public abstract class WCFRequest   {
	// Sent with every request that extends this class; changing it breaks authentication with the
	// service.
	public String securityCode = "U2VtYXBob3JlQDA5"; //Security code for the web service
	public String device = "Android";
	// Reported to the service as the client version and kept in step with the app release.
	public String version = "3.6";			//App version
	public long businessID;
	public long loggedInUserID;
}
