/*
 * Callback contract receiving a user's id, names, username and image URL, or an error signal.
 */
package com.prinevel.beans;

public interface ResponseOfGoogleUser {
	void setUserData(String id, String first_name, String last_name,
			String username, String image_URL);
	void setErrorData();
}
