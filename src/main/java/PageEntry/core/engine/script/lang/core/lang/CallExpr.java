/*
 * Builds the call node for an expression context, reloads its configuration when the node rejects
 * it, and lets a visitor replace the current mode.
 */
package PageEntry.core.engine.script.lang.core.lang;

import PageEntry.core.engine.script.lang.api.BaseExpr;
import PageEntry.core.engine.script.lang.api.SearchContext;
import PageEntry.core.engine.script.lang.PageEntry.Mode;

public class CallExpr extends BaseExpr
		implements PageEntry.core.engine.script.lang.api.CallExpr {
	@Override
	protected void process() {
		ExprContext context = (ExprContext) data;
		context.owner = new PageEntry.core.engine.script.lang.core.PageEntry.CallExpr(
				context.state);
		if (!context.configMap.isEmpty()) {
			// The config map is reloaded only when the new node fails to match it.
			if (!context.owner.matches(context.configMap)) context.configMap.load();
			PageEntry.core.engine.script.lang.core.engine.ExprState state = context.state;
			Mode mode = state.mode;
			// A null mode leaves the state's mode unchanged.
			if (mode != null) {
				state.mode = mode.accept(
						new PageEntry.core.engine.script.lang.core.PageEntry.Config.AbstractVisitor(
								context.owner, context.configMap, context.parent));
			}
		}
	}

	@Override
	protected SearchContext createContext(
			PageEntry.core.engine.script.lang.config.Config config) {
		// Only a config named "grammar" yields a context; all others get null.
		return config.name.equals("grammar") ? new AbstractVisitor() : null;
	}

	/**
	 * Ignores the argument, so the mode cannot be set here.
	 */
	@Override
	public final void setMode(Mode mode) {
	}
}
