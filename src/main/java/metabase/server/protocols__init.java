package metabase.server;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.concurrent.Callable;

public class protocols__init {

    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Var const__4;
    public static Keyword const__5;
    public static Object const__6;

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.server.protocols__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            IFn loading = new protocols$loading__6721__auto____23129();
            loading.invoke();
            if (!((Symbol)(const__1)).equals(const__2)) {
                LockingTransaction.runInTransaction((Callable) new protocols$fn__23238());
            }
            IFn toCompile = new protocols$fn__23240();
            toCompile.invoke();
            ((IFn)const__3.getRawRoot()).invoke(
                    null,
                    const__4.getRawRoot(),
                    RT.mapUniqueKeys(const__5, new protocols$fn__23260()));
            Object objectClass = protocols__init.const__6;
            ((IFn)const__3.getRawRoot()).invoke(
                    objectClass,
                    const__4.getRawRoot(),
                    RT.mapUniqueKeys(const__5, new protocols$fn__23264()));

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = (AFn)Symbol.intern(null, "metabase.server.protocols");
        const__2 = (AFn)Symbol.intern(null, "clojure.core");
        const__3 = (Var)RT.var("clojure.core", "extend");
        const__4 = (Var)RT.var("metabase.server.protocols", "Respond");
        const__5 = (Keyword)RT.keyword(null, "respond");
        const__6 = RT.classForName("java.lang.Object");
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
