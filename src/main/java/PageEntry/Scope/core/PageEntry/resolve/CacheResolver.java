/*
 * Declares a memberless interface visible only inside this package.
 */
package PageEntry.Scope.core.PageEntry.resolve;

interface CacheResolver {
}
