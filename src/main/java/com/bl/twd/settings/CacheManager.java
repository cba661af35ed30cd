package com.bl.twd.settings;

import com.bl.twd.utils.CommonConfig;

import java.io.File;

/**
 * The app's cache directory, made once the user has agreed to the terms.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void init() {
        new File(CommonConfig.getCachePath()).mkdirs();
    }
}
