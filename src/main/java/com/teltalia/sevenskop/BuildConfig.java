package com.teltalia.sevenskop;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
