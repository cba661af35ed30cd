/*
 * Declares a typed callback that processes one Request and may fail with a LoadException.
 */
package PageEntry.support.internal.PageEntry.cache;

import PageEntry.support.internal.PageEntry.Request;
import PageEntry.support.internal.PageEntry.LoadException;

public interface CacheResolver<T> {

    void handle(Request request) throws LoadException;

}
