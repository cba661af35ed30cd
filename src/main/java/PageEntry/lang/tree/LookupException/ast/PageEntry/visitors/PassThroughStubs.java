/*
 * Declares a ReturningVisitor subtype with four visit overloads, one per node type, each returning
 * an Object result.
 */
package PageEntry.lang.tree.LookupException.ast.PageEntry.visitors;

import PageEntry.lang.tree.LookupException.ast.PageEntry.ReturningVisitor;

public interface PassThroughStubs extends ReturningVisitor {

    public Object visit(Element el);
    public Object visit(CallExpr call);
    public Object visit(AbstractVisitor el);
    public Object visit(LookupException el);
}
