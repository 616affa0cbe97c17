/*
 * Contract for fragments that defer loading: the adapter calls loadData only while the loaded flag
 * is false, and sets the flag first.
 */
package com.rennonia.library.widget.bottomTitle;

public interface LazyLoadable {
	void setDataLoaded(boolean dataLoaded);

	boolean isDataLoaded();

	void loadData();
}
