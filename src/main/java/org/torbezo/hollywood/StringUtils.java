/*
 * Joins strings with a separator placed only between elements; an empty iterable yields an empty
 * string.
 */
package org.torbezo.hollywood;

public class StringUtils {
	
	public static String join(Iterable<String> array, String sep) {
		String res = "";
		boolean first = true;
		for(String s : array) {
			if(first)
				first = false;
			else
				res += sep;
			res += s;
		}
		return res;
	}
	
}
