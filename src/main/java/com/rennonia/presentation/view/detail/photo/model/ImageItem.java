/*
 * Serializable image entry that pairs a file with a checked flag, with equality over both.
 */
package com.rennonia.presentation.view.detail.photo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = -3753345306395582567L;
	private File file;
	private boolean checked = false;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ImageItem imageItem = (ImageItem) o;
		// Equality needs both the same file and the same checked state, so a ticked item and an
		// unticked item for one file are not equal.
		return isChecked() == imageItem.isChecked()
				&& getFile().equals(imageItem.getFile());
	}

	@Override
	public int hashCode() {
		// For a file hash h, an unchecked item hashes to 31*h and a checked one to 31*h + 1.
		int result = getFile().hashCode();
		result = 31 * result + (isChecked() ? 1 : 0);
		return result;
	}

	/**
	 * Wraps each file in an unchecked item, in list order. A null list gives null, and an empty
	 * list gives an empty one.
	 */
	public static List<ImageItem> createItems(List<File> list) {
		if (list != null) {
			List<ImageItem> itemList = new ArrayList<>();
			for (File file : list) {
				ImageItem item = new ImageItem();
				item.setFile(file);
				item.setChecked(false);
				itemList.add(item);
			}
			return itemList;
		}
		return null;
	}
}
