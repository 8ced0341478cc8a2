package com.torroro.rect;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
