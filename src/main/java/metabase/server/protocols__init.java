/*
 * Loads the metabase.server.protocols namespace. The static block resolves the needed vars,
 * symbols, keyword and class, then runs load under a pushed namespace and class-loader binding.
 * load switches into the namespace and runs its setup functions. It then extends the Respond
 * protocol with one :respond implementation for nil and another for java.lang.Object, which
 * together cover every value.
 */
package metabase.server;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class protocols__init {

    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Var const__4;
    public static Keyword const__5;
    public static Object const__6;

    static {
        // __init0 has to run first because load reads each const__ field it fills.
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.server.protocols__init").getClassLoader());
        try {
            load();
        } finally {
            // Sits in finally so the pushed bindings are removed even when load throws.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            new protocols$loading__6721__auto____23129().invoke();
            // The two symbols differ (metabase.server.protocols versus clojure.core), so the
            // transaction always runs.
            if (!const__1.equals(const__2)) {
                LockingTransaction.runInTransaction(new protocols$fn__23238());
            }
            new protocols$fn__23240().invoke();
            ((IFn)const__3.getRawRoot()).invoke(
                    null,
                    const__4.getRawRoot(),
                    RT.mapUniqueKeys(const__5, new protocols$fn__23260()));
            ((IFn)const__3.getRawRoot()).invoke(
                    const__6,
                    const__4.getRawRoot(),
                    RT.mapUniqueKeys(const__5, new protocols$fn__23264()));

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "metabase.server.protocols");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("clojure.core", "extend");
        const__4 = RT.var("metabase.server.protocols", "Respond");
        const__5 = RT.keyword(null, "respond");
        const__6 = RT.classForName("java.lang.Object");
    }

    /**
     * Rethrows t unwrapped; the unchecked generic cast lets checked exceptions leave load, which
     * declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
