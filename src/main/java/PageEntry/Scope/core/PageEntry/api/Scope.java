/*
 * An abstract base class that defines extension points for walking and rebuilding a tree of
 * BaseNode values, along with tags, handlers and item lists. Each hook receives a scope, usually a
 * controller, and a default value that an override may replace. A subclass that overrides nothing
 * passes every default straight through, so it can override only the hooks it needs.
 */
package PageEntry.Scope.core.PageEntry.api;

import java.util.List;
import PageEntry.Scope.core.PageEntry.BaseNode;
import PageEntry.Scope.core.PageEntry.Mode;
import PageEntry.Scope.core.PageEntry.Tag;
import PageEntry.Scope.core.PageEntry.model.Item;
import PageEntry.Scope.core.PageEntry.support.Callback;
import PageEntry.Scope.core.PageEntry.support.Context;
import PageEntry.Scope.core.PageEntry.support.Registry;
import PageEntry.Scope.core.PageEntry.support.Transformer;

// Overridable hooks; each default returns its last argument unchanged.
// Types whose simple names clash with this class, this package or the top-level package are written fully qualified.
public abstract class Scope {

    /**
     * The mode argument is unused here, so the root node comes back the same in every mode unless
     * an override checks it.
     */
    public BaseNode<?> visitRoot(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Mode mode,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> node
    ) {
        return node;
    }

    /**
     * The scopeStack argument is not read, so the child is returned the same regardless of stack
     * depth or contents.
     */
    public BaseNode<?> visitChild(
            PageEntry.Scope.core.PageEntry.Scope scope,
            PageEntry.Scope.core.PageEntry.support.Handler scopeStack,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> node
    ) {
        return node;
    }

    public BaseNode<?> visitSibling(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Callback callback,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> node
    ) {
        return node;
    }

    public BaseNode<?> visitParent(
            PageEntry.Scope.core.PageEntry.Scope scope,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> node
    ) {
        return node;
    }

    /**
     * Every mode gets the same defaultTag, because only an override can vary the tag by mode.
     */
    public Tag makeTag(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Mode mode,
            Tag defaultTag
    ) {
        return defaultTag;
    }

    /**
     * The registry is not consulted, so no registry-driven replacement happens in the base class.
     */
    public BaseNode<?> applyRegistry(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Registry registry,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> defaultNode
    ) {
        return defaultNode;
    }

    /**
     * The transformer is never invoked here, so an override must call it itself for it to have any
     * effect.
     */
    public BaseNode<?> transform(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Transformer transformer,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> defaultNode
    ) {
        return defaultNode;
    }

    /**
     * The other scope is ignored, so no merging takes place by default.
     */
    public BaseNode<?> merge(
            PageEntry.Scope.core.PageEntry.Scope scope,
            PageEntry.Scope.core.PageEntry.support.Scope other,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> defaultNode
    ) {
        return defaultNode;
    }

    public Handler selectHandler(
            PageEntry.Scope.core.PageEntry.Scope scope,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            Handler defaultScope
    ) {
        return defaultScope;
    }

    /**
     * The same list instance is returned, so an override that edits defaultItems in place changes
     * the caller's list rather than a copy.
     */
    public List<Item> mapItems(
            PageEntry.Scope.core.PageEntry.Scope scope,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            List<Item> defaultItems
    ) {
        return defaultItems;
    }

    /**
     * The context is not attached to the node in the base class.
     */
    public BaseNode<?> bindContext(
            PageEntry.Scope.core.PageEntry.Scope scope,
            Context context,
            PageEntry.Scope.core.PageEntry.PageEntry controller,
            BaseNode<?> defaultNode
    ) {
        return defaultNode;
    }
}
