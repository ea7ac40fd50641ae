package com.meldenix.golocker.theme.ics;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
