/*
 * Holds no fields, so the hooks share no state and can be called in any order; each ignores its
 * executor, reference and entry arguments and returns its last argument as the same reference.
 */
package PageEntry.model.internal.PageEntry.layout;

import java.util.List;

import PageEntry.model.internal.PageEntry.BackgroundExecutor;
import PageEntry.model.internal.PageEntry.Entry;
import PageEntry.model.internal.PageEntry.Item;
import PageEntry.model.internal.PageEntry.Mode;

/**
 * Base class of pass-through hooks. Each hook returns the value it is given
 * unchanged; subclasses override the ones they need.
 */
public abstract class PassThroughStubs {
	/**
	 * A null item comes back as null, and no copy is made, so callers get the very object they
	 * passed.
	 */
	public Item<?> passItem(BackgroundExecutor executor, Mode mode,
			Entry entry, Item<?> item) {
		return item;
	}

	public Item<?> passInternalItem(BackgroundExecutor executor,
			PageEntry.model.internal.PageEntry.ref.Internal internal,
			Entry entry, Item<?> item) {
		return item;
	}

	public Item<?> passModelItem(BackgroundExecutor executor,
			PageEntry.model.internal.PageEntry.ref.Model model, Entry entry,
			Item<?> item) {
		return item;
	}

	public Item<?> passPagerItem(BackgroundExecutor executor,
			PageEntry.model.internal.PageEntry.ref.Pager pager, Entry entry,
			Item<?> item) {
		return item;
	}

	/**
	 * Takes the same argument types as passItem and likewise returns the item untouched.
	 */
	public Item<?> passModeItem(BackgroundExecutor executor, Mode mode,
			Entry entry, Item<?> item) {
		return item;
	}

	public Item<?> passPageItem(BackgroundExecutor executor,
			PageEntry.model.internal.PageEntry.ref.Page pages, Entry entry,
			Item<?> item) {
		return item;
	}

	public Item<?> passEntryItem(BackgroundExecutor executor, Entry entry,
			Item<?> item) {
		return item;
	}

	public Item<?> passStubs(BackgroundExecutor executor,
			PageEntry.model.internal.PageEntry.ref.Stubs stubs, Entry entry,
			Item<?> item) {
		return item;
	}

	/**
	 * Returns the given list itself, so changes made through the result also reach the caller's
	 * list.
	 */
	public List<Page> passPages(BackgroundExecutor executor, Entry entry,
			List<Page> pages) {
		return pages;
	}

	/**
	 * The call expression is returned without being inspected or rebuilt.
	 */
	public CallExpr passCall(BackgroundExecutor executor, Entry entry,
			CallExpr call) {
		return call;
	}

	/**
	 * Behaves like passPages: an empty or null list comes back unchanged.
	 */
	public List<Page> passPageList(BackgroundExecutor executor, Entry entry,
			List<Page> pageList) {
		return pageList;
	}
}
