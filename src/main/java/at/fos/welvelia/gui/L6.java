/*
 * Builds one regular expression from the markers, runs it over a region of the buffer and stores
 * each captured text, so all the work happens in the constructor and getResultStrings only hands
 * back that list.
 */
package at.fos.welvelia.gui;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds, in a part of a text, the texts that stand between a start marker and the nearest of
 * several end markers (e.g. the date in "expiration date (...)").
 */
public class L6 {

	private final ArrayList<String> resultStrings = new ArrayList<String>();

	/**
	 * @param text the text to search
	 * @param from start index of the part to search
	 * @param to end index (exclusive) of the part to search
	 * @param startMarker the text before a result
	 * @param endMarkers the texts that can end a result; the nearest one counts
	 * @param ignoreCase true finds the markers in any case
	 * @param withMarkers true keeps the markers in the results
	 * @param all true finds every result, false only the first
	 * @throws FileToolException if the part lies outside the text or no marker is given
	 */
	public L6(StringBuffer text, int from, int to, String startMarker, String[] endMarkers, boolean ignoreCase,
			boolean withMarkers, boolean all) throws FileToolException {
		if (from < 0 || to > text.length() || from > to || startMarker == null || endMarkers == null
				|| endMarkers.length == 0) {
			throw new FileToolException("Nothing to search between " + from + " and " + to);
		}
		StringBuilder ends = new StringBuilder();
		for (String end : endMarkers) {
			// Each end marker is quoted so characters such as '(' or '.' match literally; joined
			// with '|' they form one alternation.
			ends.append(ends.length() > 0 ? "|" : "").append(Pattern.quote(end));
		}
		// The lazy .*? stops at the first end marker after the start, and DOTALL lets a result
		// span line breaks; e.g. start "date (" with ends {")"} on "date (3/5) x" gives "3/5".
		Pattern pattern = Pattern.compile(Pattern.quote(startMarker) + "(.*?)(?:" + ends + ")",
				Pattern.DOTALL | (ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
		Matcher m = pattern.matcher(text).region(from, to);
		while (m.find()) {
			resultStrings.add(withMarkers ? m.group() : m.group(1));
			if (!all) {
				break;
			}
		}
	}

	/**
	 * @return the texts found, in text order; empty if none
	 */
	public ArrayList<String> getResultStrings() {
		return resultStrings;
	}
}
