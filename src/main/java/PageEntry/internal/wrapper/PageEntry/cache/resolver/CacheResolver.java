package PageEntry.internal.wrapper.PageEntry.cache.resolver;

import PageEntry.internal.wrapper.PageEntry.Holder;
import PageEntry.internal.wrapper.PageEntry.Input;
import PageEntry.internal.wrapper.PageEntry.ResolveException;
import PageEntry.internal.wrapper.PageEntry.cache.Resolver;
import PageEntry.internal.wrapper.PageEntry.strategy.Mode;
import java.io.Serializable;

/**
 * Standard cache resolver, that simply calls the
 * {@link Holder#save(Input)} method of the save to cache -
 * object and returns its result.
 */
public class CacheResolver implements Resolver, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this resolver also serializes the holder, so a holder that is not serializable
	 * makes writing the resolver fail.
	 */
	protected final Holder<?> saveToCache;

	/**
	 * Constructs a new CacheResolver and saves the holder, that
	 * has the responsibility of  storing the data for the cache.
	 * @param saveToCache holder responsible for persisting data
	 */
	public CacheResolver(Holder<?> saveToCache) {
		// Null is not rejected here; a null holder only fails on the first resolve.
		this.saveToCache = saveToCache;
	}

	/**
	 * Saves the input to cache by calling
	 * the holders method {@link Holder#save(Input)}.
	 */
	@Override
	public Object resolve(Input input) throws ResolveException {
		// The holder's result, including null, is returned unchanged.
		return saveToCache.save(input);
	}

	/**
	 * Returns the mode {@link Mode#DYNAMIC}.
	 */
	@Override
	public Mode getMode() {
		return Mode.DYNAMIC;
	}

}
