/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package org.torbezo.hollywood;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE="org.torbezo.hollywood.permission.C2D_MESSAGE";
	}
}
