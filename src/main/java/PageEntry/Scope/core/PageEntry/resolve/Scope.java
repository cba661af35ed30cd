/*
 * Scope declares nine lookups, each taking a Mode and allowed to throw LookupException, on top of
 * the context accessors it inherits through CallExpr. The nested AbstractVisitor stores a Context
 * and answers every lookup with null, so a subclass overrides only the lookups it supports and
 * callers receive null from the rest.
 */
package PageEntry.Scope.core.PageEntry.resolve;

import PageEntry.Scope.core.PageEntry.Context;
import PageEntry.Scope.core.PageEntry.LookupException;
import PageEntry.Scope.core.PageEntry.Mode;

public interface Scope extends CallExpr {

    BaseNode find(Mode mode) throws LookupException;

    Resolution findAll(Mode mode) throws LookupException;

    PassThroughStubs apply(Mode mode) throws LookupException;

    Listener listen(Mode mode) throws LookupException;

    Element element(Mode mode) throws LookupException;

    Mode mode(Mode mode) throws LookupException;

    /**
     * Returns a LookupException as a value rather than throwing it; the throws clause still
     * permits a thrown one.
     */
    LookupException lookup(Mode mode) throws LookupException;

    Handler2 handle(Mode mode) throws LookupException;

    Token token(Mode mode) throws LookupException;

    // Default implementation: holds a context and returns null from every lookup.
    class AbstractVisitor implements Scope {

        /**
         * Protected so subclasses read it directly; setContext and context() share this one field.
         */
        protected Context context;

        /**
         * Leaves context null until setContext assigns it.
         */
        public AbstractVisitor() {}

        @Override
        public void setContext(Context value){

            this.context = value;

        }
        @Override
        public Context context(){

            return context;

        }
        public AbstractVisitor(Context value){

            context = value;

        }

        @Override
        public BaseNode find(Mode mode) throws LookupException {
            // None of these bodies throws LookupException, despite declaring it.
            return null;
        }

        @Override
        public Resolution findAll(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public PassThroughStubs apply(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public Listener listen(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public Element element(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public Mode mode(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public LookupException lookup(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public Handler2 handle(Mode mode) throws LookupException {
            return null;
        }

        @Override
        public Token token(Mode mode) throws LookupException {
            return null;
        }
    }


}
