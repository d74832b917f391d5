/*
 * Stores one review-related appointment record as a row of the ReviewDetails table through the
 * ActiveAndroid Model base class, with each public field saved in the column named by its
 * annotation. Implementing Serializable as well lets the same object be written with Java
 * serialization.
 */
package com.prinevel.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@SuppressWarnings({"serial", "unused"})
@Table(name = "ReviewDetails")
public class ReviewDetails extends Model implements Serializable {
	@Column(name = "appointmentID")
	public long appointmentID;

	@Column(name = "businessID")
	public long businessID;

	@Column(name = "providerID")
	public long providerID;

	@Column(name = "appStatus")
	public int appStatus;

	@Column(name = "reviewID")
	public long reviewID;

	@Column(name = "reviewPoint")
	public int reviewPoint;

	@Column(name = "businessName")
	public String businessName;

	@Column(name = "businessImage")
	public String businessImage;

	@Column(name = "providerName")
	public String providerName;

	@Column(name = "providerPhoto")
	public String providerPhoto;

	// Stored apart from currencySign, so the amount carries no currency of its own.
	@Column(name = "price")
	public double price;

	@Column(name = "currencySign")
	public String currencySign;

	@Column(name = "isProcessed")
	public boolean isProcessed;

	@Column(name = "sGroup")
	public String sGroup;
}
