/*
 * Evaluates a quoted defprotocol form when invoked, creating the protocol Respond with one method,
 * respond, which takes a body and a context map.
 */
package metabase.server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// Defines the protocol Respond in the current namespace by evaluating its defprotocol form.
public final class protocols$fn__23240 extends AFunction {

    public static final Var const__0 = RT.var("clojure.core", "eval");
    /**
     * The form is plain data built from symbols, strings and nested lists; defprotocol defines its
     * names in whatever namespace *ns* holds when invoke runs, so the caller must bind it first.
     */
    public static final Object const__1 = RT.list(
            Symbol.intern("clojure.core", "defprotocol"),
            Symbol.intern(null, "Respond"),
            "Protocol for turning the body of a Ring response into the answer sent to the client.",
            RT.list(
                    Symbol.intern(null, "respond"),
                    RT.vector(Symbol.intern(null, "body"), Symbol.intern(null, "context")),
                    "Call the Ring `:respond` callback in `context` with the `:response` map of `context`, its `:body`"
                            + " set to `body`, and return what the callback returns."));

    public Object invoke() {
        return ((IFn)const__0.getRawRoot()).invoke(const__1);
    }

}
