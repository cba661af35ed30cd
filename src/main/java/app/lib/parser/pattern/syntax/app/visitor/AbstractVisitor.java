/*
 * Gives a base Visitor whose visits walk a pattern syntax tree and report through their boolean
 * result whether any node reached answered true. Each composite visit hands this same visitor to
 * its node's matcher, and for some node kinds also to its fallback, then returns that answer
 * unchanged. Subclasses override only the visits they care about.
 */
package app.lib.parser.pattern.syntax.app.visitor;

import app.lib.parser.pattern.syntax.app.AbstractCharInterval;
import app.lib.parser.pattern.syntax.app.AnySymbol;
import app.lib.parser.pattern.syntax.app.CalcSymbol;
import app.lib.parser.pattern.syntax.app.GroupSymbol;
import app.lib.parser.pattern.syntax.app.IfSymbol;
import app.lib.parser.pattern.syntax.app.Index;
import app.lib.parser.pattern.syntax.app.IntegerSymbol;
import app.lib.parser.pattern.syntax.app.ReferenceSymbol;
import app.lib.parser.pattern.syntax.app.RepeatSymbol;
import app.lib.parser.pattern.syntax.app.StringSymbol;
import app.lib.parser.pattern.syntax.app.Symbol;
import app.lib.parser.pattern.syntax.app.TerminalSymbol;
import app.lib.parser.pattern.syntax.app.Value;
import app.lib.parser.pattern.syntax.app.Visitor;

/**
 * Default visitor: nodes with children pass the visitor on to them, leaf nodes answer false.
 */
public abstract class AbstractVisitor implements Visitor {

	@Override
	public boolean visitInteger(IntegerSymbol node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitString(StringSymbol node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitCalc(CalcSymbol node) {
		// With ||, the fallback is walked only when the matcher's walk answers false, so a true
		// found under the matcher ends the search before the fallback is visited.
		return node.matcher.matches(this) || node.fallback.matches(this);
	}

	@Override
	public boolean visitSymbol(Symbol node) {
		return node.matcher.matches(this) || node.fallback.matches(this);
	}

	@Override
	public boolean visitValue(Value node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitIf(IfSymbol node) {
		return node.matcher.matches(this) || node.fallback.matches(this);
	}

	@Override
	public boolean visitRepeat(RepeatSymbol node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitCharInterval(AbstractCharInterval node) {
		// For a char interval, only the fallback branch is walked.
		return node.fallback.matches(this);
	}

	@Override
	public boolean visitGroup(GroupSymbol node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitReference(ReferenceSymbol node) {
		return node.matcher.matches(this) || node.fallback.matches(this);
	}

	@Override
	public boolean visitIndex(Index node) {
		return node.matcher.matches(this);
	}

	@Override
	public boolean visitAny(AnySymbol anyChar) {
		// Every leaf visit answers false, so a walk returns true only where a subclass overrides
		// some visit to say so.
		return false;
	}

	@Override
	public boolean visitStart() {
		return false;
	}

	@Override
	public boolean visitEnd() {
		return false;
	}

	@Override
	public boolean visitEmpty() {
		return false;
	}

	/**
	 * Terminal symbols end the descent here, so nothing under them is visited.
	 */
	@Override
	public boolean visitTerminal(TerminalSymbol node) {
		return false;
	}
}
