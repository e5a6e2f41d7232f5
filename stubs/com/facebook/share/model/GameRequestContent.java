// Stand-in for the Facebook SDK's GameRequestContent (com.facebook.share.model): what a game
// request says. A plain stand-in.
package com.facebook.share.model;

public class GameRequestContent {

	public static class Builder {
		private String mMessage;
		private String mTitle;

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(mMessage, mTitle);
		}
	}

	private final String mMessage;
	private final String mTitle;

	private GameRequestContent(String message, String title) {
		mMessage = message;
		mTitle = title;
	}

	public String getMessage() {
		return mMessage;
	}

	public String getTitle() {
		return mTitle;
	}
}
