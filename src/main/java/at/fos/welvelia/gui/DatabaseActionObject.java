/*
 * Pairs one decrypted action object with the tab category and application name stored in its row.
 * DatabaseConnector.selectActionObjects builds one of these per row it reads.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ImageActionInformation;

/**
 * One action object read from the database together with its tab category and application name.
 * Ordered by category, so a sorted list holds each category in one run.
 */
public class DatabaseActionObject implements Comparable<DatabaseActionObject> {

	private final String tabCategory;
	private final ImageActionInformation iinfo;
	private final String applicationName;

	public DatabaseActionObject(String tabCategory, ImageActionInformation iinfo, String applicationName) {
		this.tabCategory = tabCategory;
		this.iinfo = iinfo;
		this.applicationName = applicationName;
	}

	public String getTabCategory() {
		return tabCategory;
	}

	public ImageActionInformation getIinfo() {
		return iinfo;
	}

	public String getApplicationName() {
		return applicationName;
	}

	@Override
	public int compareTo(DatabaseActionObject other) {
		// Only the category is compared, so two objects of the same category compare as 0 even
		// when their action objects differ. Both categories must be non-null, because
		// String.compareTo throws NullPointerException on null.
		return tabCategory.compareTo(other.tabCategory);
	}
}
