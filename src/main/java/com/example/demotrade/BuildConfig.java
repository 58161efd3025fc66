package com.example.demotrade;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
