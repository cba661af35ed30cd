/*
 * Declares a lookup that picks a CacheResolver, of any type argument, for a Request and Listener,
 * or fails with LoadException.
 */
package PageEntry.support.internal.PageEntry.cache;

import PageEntry.support.internal.PageEntry.Request;
import PageEntry.support.internal.PageEntry.Listener;
import PageEntry.support.internal.PageEntry.LoadException;

public interface Handler2 {

    CacheResolver<?> resolve (Request request, Listener listener) throws LoadException;

}
