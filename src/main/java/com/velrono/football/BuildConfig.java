package com.velrono.football;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
