/*
 * Holder for one offline-package file's name, MD5 and size, filled through its setters; an unset
 * size is 0 and an unset name or MD5 is null.
 */
package com.dortefen.xxzl.common.kolkie.update;

/**
 * A file of an offline package: name, MD5 and size.
 */
public class UpdateFile {
    private String name;
    private String md5;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
