// Replaces RxHttp's cache modes (the ones in use): network only, or network with the cached reply as fallback.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
