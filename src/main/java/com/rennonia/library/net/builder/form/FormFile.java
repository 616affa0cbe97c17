package com.rennonia.library.net.builder.form;

import java.io.File;

/**
 * One file part of a multipart request: the form field, the file name sent and the file.
 */
public class FormFile {
    public String name;
    public String fileName;
    public File file;

    public FormFile(String name, String fileName, File file) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public String toString() {
        return "FormFile{name='" + name + "', fileName='" + fileName + "', file=" + file + "}";
    }
}
