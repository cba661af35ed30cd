/*
 * Declares a Visitor subtype whose visit overloads each return a boolean, one per node type.
 */
package PageEntry.lang.tree.LookupException.ast.PageEntry.visitors;

import PageEntry.lang.tree.LookupException.ast.PageEntry.Visitor;

public interface Listener extends Visitor {

    public boolean visit(Element el);
    public boolean visit(CallExpr call);
    public boolean visit(AbstractVisitor el);
    public boolean visit(LookupException el);
}
