package org.torbezo.hollywood;

public final class BuildConfig
{
	public static final boolean DEBUG = false;

	public static final String APPLICATION_ID = "org.torbezo.hollywood";

	public static final String BUILD_TYPE = "Publish";

	public static final String FLAVOR = "";

	public static final int VERSION_CODE = 150;

	public static final String VERSION_NAME = "8.5.1";

}
