/*
 * Refers every public clojure.core var into the current namespace, the first step a namespace
 * takes while loading.
 */
package metabase.server;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The namespace's loading fn: refers clojure.core with Compiler.LOADER bound to this class's loader.
public final class protocols$loading__6721__auto____23129 extends AFunction {

    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final AFn const__1 = Symbol.intern(null, "clojure.core");

    public Object invoke() {
        // Binding Compiler.LOADER makes class loading during refer go through the loader of this
        // class; popping in finally restores the previous bindings even if refer throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn)const__0.getRawRoot()).invoke(const__1);
        } finally {
            Var.popThreadBindings();
        }
    }

}
