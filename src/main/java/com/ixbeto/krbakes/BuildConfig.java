package com.ixbeto.krbakes;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
