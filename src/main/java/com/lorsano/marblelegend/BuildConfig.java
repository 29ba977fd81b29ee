package com.lorsano.marblelegend;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
