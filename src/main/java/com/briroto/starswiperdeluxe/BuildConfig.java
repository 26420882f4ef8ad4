package com.briroto.starswiperdeluxe;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
