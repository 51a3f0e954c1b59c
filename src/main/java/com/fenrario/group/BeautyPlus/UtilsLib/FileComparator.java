package com.fenrario.group.BeautyPlus.UtilsLib;

/**
 * A saved picture's path with its modification time; sorts newest first.
 */
public class FileComparator implements Comparable<FileComparator> {

    private String path;
    private long lastModified;

    public FileComparator(String path, long lastModified) {
        this.path = path;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public int compareTo(FileComparator other) {
        return Long.compare(other.lastModified, lastModified);
    }
}
