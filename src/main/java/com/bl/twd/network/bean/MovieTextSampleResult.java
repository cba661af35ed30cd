package com.bl.twd.network.bean;

/**
 * Reply of 1132; the caller reads none of it.
 */
public class MovieTextSampleResult {
}
