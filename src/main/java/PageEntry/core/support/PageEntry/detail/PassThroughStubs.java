/*
 * Declares a chainable, self-typed contract whose setters return the implementing type, plus two
 * methods that take an ordering and element collection and return a CallExpr or a Listener.
 */
package PageEntry.core.support.PageEntry.detail;

import java.util.Collection;

import PageEntry.core.support.PageEntry.BackgroundExecutor;
import PageEntry.core.support.support.Context3;

/**
 * The recursive bound lets each setter return the concrete implementing type, so chained calls
 * keep that type.
 */
public interface PassThroughStubs<T extends PassThroughStubs<T>> {

    /**
     * Only delegates to setClass, so overriding setClass also changes this method.
     */
    default T forClass(Class<?> clazz) {
        return setClass(clazz);
    }

    T setClass(Class<?> clazz);

    CallExpr invoke(
            final PageEntry.core.support.PageEntry.Scope scope,
            final PageEntry.core.support.PageEntry.Ordering ordering,
            final Collection<Element> elements);

    T target(Context3.Target target);

    T named(String name);

    Listener listen(
            final BackgroundExecutor backgroundExecutor,
            final PageEntry.core.support.PageEntry.Ordering ordering,
            final Collection<Element> elements);

    T keyed(Context3.Key key, Scope scope);

    Class<?> type();

    T enabled(boolean state);
}
