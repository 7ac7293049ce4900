package com.nd.hy.android.commune.data.base;

/**
 * Where the backend lives. HOST is host[:port]; it defaults to the local server and can be changed
 * with the system property "commune.host" before this class is first used.
 */
public class Config {

    public static final String HOST = System.getProperty("commune.host", "127.0.0.1:8090");

    public static final String BASE_URL = "commune";

    public static final String RAW_API = HOST + "/" + BASE_URL;
}
