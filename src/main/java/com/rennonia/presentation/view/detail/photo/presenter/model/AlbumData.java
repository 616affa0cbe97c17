/*
 * Carries one scan result: directories with images, plus each directory's files keyed by its
 * absolute path, both sorted newest first when filled by MediaLoaderCallbacks.
 */
package com.rennonia.presentation.view.detail.photo.presenter.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumData
{
	private List<File> files;
	private Map<String, ArrayList<File>> filesByDir;
	public List<File> getFiles()
	{
		return files;
	}
	public void setFiles(List<File> files)
	{
		this.files = files;
	}
	public Map<String, ArrayList<File>> getFilesByDir()
	{
		return filesByDir;
	}
	public void setFilesByDir(Map<String, ArrayList<File>> filesByDir)
	{
		this.filesByDir = filesByDir;
	}
}
