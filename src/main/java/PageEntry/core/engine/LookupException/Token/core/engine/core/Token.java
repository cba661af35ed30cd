/*
 * Fills in empty text in a mode tree with text taken from a given node. applyMode stores the text
 * of the TextNode, then walks the mode as a visitor: contexts and elements are unwrapped, and a
 * token whose expression is a Context3 with empty text is resolved again, through the inherited
 * context, with the stored text. Any other token is returned as it is, and the other node kinds
 * end the walk with an Error.
 */
package PageEntry.core.engine.LookupException.Token.core.engine.core;

import PageEntry.core.engine.LookupException.Token.PageEntry.Expr;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.Handler2;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.CallExpr;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.Element;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.Entry;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.LookupNode;
import PageEntry.core.engine.LookupException.Token.PageEntry.tree.TextNode;
import PageEntry.core.engine.LookupException.Token.PageEntry.Context2;
import PageEntry.core.engine.LookupException.Token.PageEntry.Literal;
import PageEntry.core.engine.LookupException.Token.PageEntry.Context3;
import PageEntry.core.engine.LookupException.Token.PageEntry.Mode;
import PageEntry.core.engine.LookupException.Token.PageEntry.BaseNode;
import PageEntry.core.engine.LookupException.Token.PageEntry.LookupException;
import PageEntry.core.engine.LookupException.Token.PageEntry.NodeHandler;
import PageEntry.core.engine.LookupException.Token.PageEntry.TokenNode;

class Token extends BaseNode
  implements Handler2
{
  // Text taken from the node passed to applyMode
  private String configMap;

  Token(LookupException lookup) {
    super(lookup);
  }

  @Override
  public Mode visitContext(Context2 ctx) {
    // Unwraps the context and visits its inner node with the same visitor, so the stored text
    // still applies.
    return ctx.node.accept(this);
  }

  @Override
  public Mode visitLiteral(Literal literal) {
    // Literals are not expected on this walk.
    throw new Error();
  }

  @Override
  public Mode visitEntry(Entry movedOne) {
    throw new Error();
  }

  @Override
  public Mode visitCall(CallExpr movedOne) {
    throw new Error();
  }

  @Override
  public Mode visitElement(Element element) {
    // Visits the element's inner expression and returns that result.
    return element.expr.accept(this);
  }

  @Override
  public Mode visitToken(TokenNode token) {
    Expr node = token.expr;
    // A token holding anything other than a Context3 needs no filling.
    if (!(node instanceof Context3)) {
      return token;
    }
    Context3 ctx = (Context3)node;
    // Text that is already set is kept as it is.
    if (!ctx.text.equals("")) {
      return token;
    }
    // An empty text is replaced by the stored one, keeping the mode
    return this.context.resolve(new Context3(this.configMap, ctx.mode), token.target);
  }

  @Override
  public Mode accept(NodeHandler handler) {
    throw new Error();
  }

  public Mode applyMode(TextNode baseNode, Mode mode)
  {
    // Stored before the dispatch because visitToken reads it when it finds an empty text.
    this.configMap = baseNode.text;
    return mode.accept(this);
  }

  @Override
  public Mode visitLookup(LookupNode lookupException)
  {
    // Lookups are not expected on this walk.
    throw new Error();
  }
}
