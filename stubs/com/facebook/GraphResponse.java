// Stand-in for the Facebook SDK's GraphResponse (com.facebook): the outcome of a GraphRequest.
// A plain stand-in.
package com.facebook;

public class GraphResponse {

	private final FacebookException mError;

	GraphResponse(FacebookException error) {
		mError = error;
	}

	public FacebookException getError() {
		return mError;
	}
}
