/*
 * Stand-in for the Adjust attribution SDK's event (com.adjust.sdk). A plain stand-in: it holds the
 * event token and the revenue that Adjust.trackEvent logs.
 */
package com.adjust.sdk;

public class AdjustEvent {

	final String token;
	Double revenue;
	String currency;

	public AdjustEvent(final String eventToken) {
		token = eventToken;
	}

	public void setRevenue(final double revenue, final String currency) {
		this.revenue = revenue;
		this.currency = currency;
	}
}
