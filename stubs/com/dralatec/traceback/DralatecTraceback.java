/*
 * Stand-in for the Traceback agent (com.dralatec.traceback), the host that loads the ad-tracking
 * connectors. A plain stand-in: it keeps the tags that the game adds.
 */
package com.dralatec.traceback;

import java.util.ArrayList;
import java.util.List;

public class DralatecTraceback {

	private static final DralatecTraceback sInstance = new DralatecTraceback();

	private final List<String> mTags = new ArrayList<String>();

	public static DralatecTraceback getInstance() {
		return sInstance;
	}

	public void addTags(final List<String> tags) {
		mTags.addAll(tags);
	}

	public List<String> getTags() {
		return mTags;
	}
}
