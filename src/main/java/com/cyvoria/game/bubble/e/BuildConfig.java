package com.cyvoria.game.bubble.e;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
