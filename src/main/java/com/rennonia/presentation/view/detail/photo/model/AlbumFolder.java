/*
 * Serializable album folder that holds a name, a cover file and a list of images, with value
 * equality over all three.
 */
package com.rennonia.presentation.view.detail.photo.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AlbumFolder implements Serializable {

	private File cover;
	private String name;
	private List<ImageItem> images;

	public File getCover() {
		return cover;
	}

	public void setCover(File cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ImageItem> getImages() {
		return images;
	}

	public void setImages(List<ImageItem> images) {
		this.images = images;
	}

	/**
	 * Two folders are equal when name, images and cover all match, with null matching null. Image
	 * lists are compared item by item with ImageItem.equals, which counts the checked flag.
	 * Ticking an image therefore makes a folder unequal to its earlier state and changes hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AlbumFolder that = (AlbumFolder) o;

		if (getName() != null ? !getName().equals(that.getName()) : that
				.getName() != null)
			return false;
		if (getImages() != null ? !getImages().equals(that.getImages()) : that
				.getImages() != null)
			return false;
		return getCover() != null ? getCover().equals(that.getCover()) : that
				.getCover() == null;

	}

	@Override
	public int hashCode() {
		int result = getName() != null ? getName().hashCode() : 0;
		result = 31 * result
				+ (getImages() != null ? getImages().hashCode() : 0);
		result = 31 * result + (getCover() != null ? getCover().hashCode() : 0);
		return result;
	}
}
