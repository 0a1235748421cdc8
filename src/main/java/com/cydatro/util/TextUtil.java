package com.cydatro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Static string helpers. Apart from indent, they return null or empty input unchanged once their
 * length argument has passed its check.
 */
public class TextUtil {
	public static final String EMPTY_STRING = "";
	/**
	 * Cut a String at the specified length without adding suffix.
	 * If string is null or empty or length >= string's length,
	 * the returned string is the same as the input one.
	 * @param s - a String
	 * @param length - the maximum length of the new String
	 * @return the cut string
	 * @throws IllegalArgumentException if length < 0
	 */
	public static String cut(String s, int length) {
		return cut(s, length, null);
	}
	
	/**
	 * Cut a String at the specified length and append the indicated suffix if specified (!= null).
	 * If the suffix length is greater than length, an IllegalArgumentException is triggered.
	 * If string is null or empty or length >= string's length,
	 * the returned string is the same as the input one.
	 * @param s - a String
	 * @param length - the maximum length of the new String
	 * @param suffix - suffix to add at the end of the new String (can be {@code null})
	 * @return the cut string
	 * @throws IllegalArgumentException if length < 0
	 * @throws IllegalArgumentException if suffix length is greater than length
	 */
	public static String cut(String s, int length, String suffix) {
		// length is checked first, so a negative value throws even when s is null.
		if (length < 0) {
			throw new IllegalArgumentException(Utilities.toString("'length' (", String.valueOf(length), " is out of range (< 0)"));
		}
		int suffixLength = (suffix == null) ? 0 : suffix.length();
		// A suffix longer than length throws even when s is short enough to be returned unchanged.
		if (suffixLength > length) {
			throw new IllegalArgumentException(
					Utilities.toString("suffix (", suffix, ") length (", String.valueOf(suffixLength), ") is too long compare to length (",
							String.valueOf(length), ")"));
		}
		String r = s;
		if (s != null && !EMPTY_STRING.equals(s)) {
			if (s.length() > length) {
				// The result is exactly length characters long. E.g. "abcdefgh" with 5 and "..."
				// gives "ab...".
				r = s.substring(0, length - (suffixLength));
				if (suffixLength != 0) {
					r += suffix;
				}
			}
		}
		return r;
	}
	
	/**
	 * Split a string into several string of the specified length.
	 * 
	 * The last element of the String array has a length less or equal than the specified length.
	 * 
	 * If string is {@code null} the returned string is {@code String[]{null}}. 
	 * 
	 * @param s - a String
	 * @param length - the max length of the returned parts of the string
	 * @return the split string as String array.
	 * @throws IllegalArgumentException if length < 0
	 */
	public static String[] split(String s, int length) {
		if (length < 0) {
			throw new IllegalArgumentException("length is out of range (>0)");
		}
		String[] r;
		if (s != null && s.length() > length) {
			// "abcdefg" with 3 gives "abc", "def" and "g". When the length is an exact multiple,
			// the last part is empty: "abcdef" with 3 gives "abc", "def" and "".
			int arrayLength = s.length()/length + 1; 
			r = new String[arrayLength];
			for(int i = 0; i < arrayLength; i++) {
				if(i + 1 == arrayLength) {
					r[i] = s.substring(i* length, s.length());
				}
				else {
					r[i] = s.substring(i* length, (i + 1) * length);
				}
			}
		}
		else {
			// A null or short enough s is returned as a single-element array, and null stays null.
			r = new String[] {s};
		}
		return r;
	}

	/**
	 * Shortens a string, preferably before one of the separators, so that it fits in {@code maxLength}.
	 * 
	 * @param s A string.
	 * @param maxLength The maximum length of the result.
	 * @param separators The characters where the string may be cut.
	 * @return The shortened string, or {@code s} itself if it is empty, short enough or there is no separator.
	 */
	public static String substring(String s, int maxLength, char[] separators) {
		
		if(maxLength<0)
			throw new IllegalArgumentException("Argument 'maxLength' is out of range");

		// With no separators, s is returned whole even when it is longer than maxLength.
		if(Utilities.isEmpty(separators)) {
			return s;
		}

		if(Utilities.isEmpty(s)) {
			return s;
		}
		
		if(s.length()<=maxLength) {
			return s;
		}
		
		/* Be sure we found a part with a length 
		 * less or equal than maxLength.
		 */
		for(int i=Math.min(maxLength, s.length()-1); i>=0; i--) {

			for(int j=0; j<separators.length; j++) {
				/* Be sure we found a part
				 * using one of the separators.
				 */	
				if(s.charAt(i)==separators[j]) {

					return s.substring(0, i);
				}
			}
		}

		/* If we didn't find a part
		 * using a separator, we must go down to maxLength.
		 */
		return s.substring(0, maxLength );
	}
	
	/**
	 * Splits s into lines, cutting at a separator, which is dropped. E.g. "aa bb cc" with 5 and '
	 * ' gives "aa bb" and "cc". A word longer than maxLength runs on to the next separator, or to
	 * the end of s.
	 */
	public static String[] split(String s, int maxLength, char... separators) {
		
		if(maxLength<0)
			throw new IllegalArgumentException("Argument 'maxLength' is out of range");

		if(Utilities.isEmpty(separators)) {
			// With no separators, this falls back to the fixed-length split.
			return split(s, maxLength);
		}

		if(Utilities.isEmpty(s) || s.length() <= maxLength) {
			return new String[]{s};
		}
		
		List<String> lines = new ArrayList<String>();
		
		int from = 0;
		int to = maxLength;
		
		while (from < s.length()) {
			
			// Default next offsets.
			if (to == s.length()) {
				lines.add(s.substring(from, to)); // No more test.
				break;
			}
			
			// When the character at to is itself a separator, the cut is made there.
			if (!isIn(s.charAt(to), separators)) {
				
				// Search backward for a separator before the maxLength offset.
				boolean tooLongWord = true;
				for (int i = to-1; i >= from; i--) {
					
					if (isIn(s.charAt(i), separators)) {
						
						to = i;
						tooLongWord = false;
						break;
					}
				}
				
				if (tooLongWord) {
					// Search forward for a separator since the word is longer than maxLength.
					for (int i = to; i < s.length(); i++) {
						
						if (isIn(s.charAt(i), separators)) {
							
							to = i;
							tooLongWord = false;
							break;
						}
					}

					if (tooLongWord) {
						to = s.length();
					}
				}
			}
			
			lines.add(s.substring(from, to));
			// Adding one skips the separator at the cut. Once to reaches the end of s, from passes
			// it and the loop ends.
			from = to + 1;
			to = Math.min(from + maxLength, s.length());
		}
		
		String[] result = new String[lines.size()] ;
		lines.toArray(result);
		
		return result;
	}
	
	/**
	 * @param s A string.
	 * @param tab The prefix put before each line, usually spaces or a tab.
	 * @return The new string where each line starts with {@code tab} and ends with a new line.
	 */
	public static final String indent(String s, String tab) {
		StringBuilder builder = new StringBuilder();
		
		// s must not be null. split drops trailing empty strings, so "a\nb\n" gives two indented
		// lines and "" gives one line holding only tab.
		String[] ss = s.split("\n");
		for(int i=0; i<ss.length; i++) {
			builder.append(tab).append(ss[i]).append("\n");
		}

		return builder.toString();
	}
	
	/**
	 * Replace each Tab and EOL character by the given replacement strings (usually 4 spaces for
	 * the Tab and {@link SystemHelper#EOL} for the EOL).
	 * 
	 * @param s A string that has Tab and EOL values.
	 * 
	 * @return The new string where each Tab is replaced by {@code tab} and each EOL by {@code eol}.
	 */
	public static final String consolidate(String s, String tab, String eol) {
		
		if (Utilities.isEmpty(s)) {
			return s;
		}
		
		StringBuilder buf = new StringBuilder();
		
		char[] cs = s.toCharArray();
		for (char c : cs) {
			
			// Only '\n' is replaced, so "\r\n" becomes "\r" followed by eol.
			switch (c) {
			case '\t':
				buf.append(tab); break;
			case '\n':
				buf.append(eol); break;
			default:
				buf.append(c);
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * @param c The sought character.
	 * @param separators The separator list.
	 * @return {@code true} if the sought character is in the separator list and {@code false} otherwise.
	 */
	private static final boolean isIn(char c, char... separators) {
	
		for (char s : separators) {
			if (s == c) {
				return true;
			}
		}
		
		return false;
	}
}
