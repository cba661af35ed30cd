/*
 * Defines a base for handlers that turn a tree Node plus a requested Class into an app-level
 * object such as a mapping, entry, block, link, task or audio reference. Five operations are
 * abstract, so each concrete subclass must supply them. Every other method returns null unless
 * overridden, which means that kind is not handled. The class holds no fields, so instances keep
 * no state between calls.
 */
package app.engine.model.app.visitor;

import app.engine.model.app.BackgroundExecutor;
import app.engine.model.app.Link;
import app.engine.model.app.PositionDialog;
import app.engine.model.app.Result;
import app.engine.model.app.Target;
import app.engine.model.app.Task;
import app.engine.model.app.context.Context;
import app.engine.model.app.mapping.Mapping;
import app.engine.model.app.ref.Audio;
import app.engine.model.app.ref.NodeRef;
import app.engine.model.app.response.RunModerationAudioResponse;
import app.engine.model.app.tree.Leaf;
import app.engine.model.app.tree.Node;
import app.engine.model.model.Block;
import app.engine.model.model.Entry;

public abstract class Visitor {
	
	
	public PositionDialog visitPosition(SearchContext<?> searchContext, Node target, Class<?> type) {
		return null;
	}
	public Visitor() {
		
	}
	/**
	 * Unlike the null-returning defaults around it, resolving a node reference has no fallback.
	 */
	public abstract NodeRef<?> resolveNode(SearchContext<?> searchContext, Node target, Class<?> type);
	public abstract Result<?> accept(Target target, Node p1, Class<?> p2);

	public Mapping<?, ?> visitMap(SearchContext<?> searchContext, Node target,
			Class<?> type) {
		return null;
	}
	public Entry visitEntry(SearchContext<?> searchContext, Node target,
			Class<?> type) {
		return null;
	}

	public abstract Link visitLink(Target p0, Node p1, Class<?> p2);

	
	
	public Block<?> visitBlock(SearchContext<?> searchContext, Node target,
			Class<?> type) {
		return null;
	}
	
	public abstract Task<?> visitTask(BackgroundExecutor p0, Node p1, Class<?> p2);
	/**
	 * Unlike visitTask, this takes a Leaf rather than a Node, so only leaf nodes can be passed
	 * here.
	 */
	public Object visitExecutor(BackgroundExecutor executor, Leaf node,
			Class<?> type) {
		return null;
	}
	
	
	/**
	 * This is the only visit method with no node argument, so an override can work only from the
	 * search context and requested type.
	 */
	public Context visitContext(SearchContext<?> searchContext, Class<?> type) {
		return null;
	}
	public RunModerationAudioResponse visitRun(SearchContext<?> searchContext, Node target,
			Class<?> type) {
		return null;
	}
	public abstract Audio visitAudio(SearchContext<?> p0,
			Node p1, Class<?> p2);

}
