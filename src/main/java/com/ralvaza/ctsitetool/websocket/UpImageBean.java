package com.ralvaza.ctsitetool.websocket;

/**
 * A file to upload: its name and local path, and the URL once it is uploaded.
 */
public class UpImageBean {
    public String name;
    public String path;
    public String url;

    public UpImageBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public UpImageBean(String name, String path, String url) {
        this(name, path);
        this.url = url;
    }
}
