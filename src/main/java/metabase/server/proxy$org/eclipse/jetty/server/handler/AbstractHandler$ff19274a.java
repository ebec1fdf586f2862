/*
 * Jetty handler whose methods are each supplied by a Clojure function map. Every override looks up
 * the function stored under its own method name in __clojureFnMap and, if one is present, calls it
 * with this followed by the method's arguments. Otherwise it falls back to the AbstractHandler
 * behaviour, except handle, which has no fallback and throws. The map is installed through
 * __initClojureFnMappings and can later be merged into through __updateClojureFnMappings, so
 * behaviour can change while the handler is running.
 */
package metabase.server.proxy$org.eclipse.jetty.server.handler;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.component.Container;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Implementing IProxy lets Clojure code read and replace the function map through the three __
 * methods below.
 */
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {

    /**
     * Maps method-name strings to functions. It is volatile so that a map swapped in on one thread
     * is seen by the request threads calling the overrides. Until it is set the field is null, and
     * RT.get on null yields null, so every override takes its fallback path.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap m) {
        // Replaces the whole mapping, so any method name absent from m reverts to its fallback.
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // Conjoining a map onto a persistent map adds each of its entries: keys in m override
        // existing ones and other keys stay. For example, {handle f} updated with {doStop g} holds
        // both entries. This calls cons on the current map, so __initClojureFnMappings must have
        // stored a non-null map first or this throws a NullPointerException.
        __clojureFnMap = (IPersistentMap)((IPersistentCollection)__clojureFnMap).cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    /**
     * The function receives this, the target, the Jetty base request, the servlet request and the
     * response, and its return value is ignored.
     */
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "handle");
        if (fn != null) {
            fn.invoke(this, target, baseRequest, request, response);
        } else {
            // With no handle entry every call throws UnsupportedOperationException naming the
            // method, instead of reaching a superclass implementation.
            throw new UnsupportedOperationException("handle");
        }
    }

    /**
     * Shares the getContainedBeans key with the two-argument overload further down, so one
     * function serves both and must accept either arity.
     */
    public Collection getContainedBeans(Class clazz) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getContainedBeans");
        if (fn != null) {
            return (Collection)fn.invoke(this, clazz);
        }
        return super.getContainedBeans(clazz);
    }

    public void updateBeans(Object[] oldBeans, Object[] newBeans) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "updateBeans");
        if (fn != null) {
            fn.invoke(this, oldBeans, newBeans);
            return;
        }
        super.updateBeans(oldBeans, newBeans);
    }

    public boolean isStarted() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isStarted");
        if (fn != null) {
            // The result is cast to Boolean and unboxed, so the function must return a
            // java.lang.Boolean. Any other type, or nil, throws on the cast or the unboxing, and
            // the same holds for every boolean override.
            return (Boolean)fn.invoke(this);
        }
        return super.isStarted();
    }

    public void addLifeCycleListener(LifeCycle.Listener listener) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "addLifeCycleListener");
        if (fn != null) {
            fn.invoke(this, listener);
            return;
        }
        super.addLifeCycleListener(listener);
    }

    /**
     * Both the inherited doStart and the mapped function can throw checked exceptions. Catching
     * Throwable and passing it to sneakyThrow rethrows it unchanged even though this override
     * declares no throws clause.
     */
    public void doStart() {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "doStart");
            if (fn != null) {
                fn.invoke(this);
                return;
            }
            super.doStart();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void setStopTimeout(long timeout) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "setStopTimeout");
        if (fn != null) {
            // The primitive long is boxed with Numbers.num before the call because functions take
            // objects, so a timeout of 5000 arrives as a Long.
            fn.invoke(this, Numbers.num(timeout));
            return;
        }
        super.setStopTimeout(timeout);
    }

    public boolean addBean(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "addBean");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.addBean(bean);
    }

    public void addManaged(LifeCycle lc) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "addManaged");
        if (fn != null) {
            fn.invoke(this, lc);
            return;
        }
        super.addManaged(lc);
    }

    public void dumpStdErr() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "dumpStdErr");
        if (fn != null) {
            fn.invoke(this);
            return;
        }
        super.dumpStdErr();
    }

    public Server getServer() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getServer");
        if (fn != null) {
            return (Server)fn.invoke(this);
        }
        return super.getServer();
    }

    /**
     * All three dump overloads (this one, dump(Appendable) and dump()) look up the same "dump"
     * key. A single function must therefore handle two, one and zero extra arguments, and return a
     * String in the zero-argument case.
     */
    public void dump(Appendable out, String indent) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "dump");
            if (fn != null) {
                fn.invoke(this, out, indent);
                return;
            }
            super.dump(out, indent);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Object getBean(Class clazz) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getBean");
        if (fn != null) {
            return fn.invoke(this, clazz);
        }
        return super.getBean(clazz);
    }

    public int hashCode() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "hashCode");
        if (fn != null) {
            // Any Number the function returns is narrowed with intValue, so a Long result such as
            // 4294967297 becomes 1.
            return ((Number)fn.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    public boolean isRunning() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isRunning");
        if (fn != null) {
            return (Boolean)fn.invoke(this);
        }
        return super.isRunning();
    }

    public void manage(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "manage");
        if (fn != null) {
            fn.invoke(this, bean);
            return;
        }
        super.manage(bean);
    }

    public void setServer(Server server) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "setServer");
        if (fn != null) {
            fn.invoke(this, server);
            return;
        }
        super.setServer(server);
    }

    public long getStopTimeout() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getStopTimeout");
        if (fn != null) {
            // Accepts any Number result and converts it with longValue, so either an Integer or a
            // Long works.
            return ((Number)fn.invoke(this)).longValue();
        }
        return super.getStopTimeout();
    }

    public void updateBean(Object oldBean, Object newBean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "updateBean");
        if (fn != null) {
            fn.invoke(this, oldBean, newBean);
            return;
        }
        super.updateBean(oldBean, newBean);
    }

    public boolean isAuto(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isAuto");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.isAuto(bean);
    }

    public void removeBeans() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "removeBeans");
        if (fn != null) {
            fn.invoke(this);
            return;
        }
        super.removeBeans();
    }

    public void unmanage(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "unmanage");
        if (fn != null) {
            fn.invoke(this, bean);
            return;
        }
        super.unmanage(bean);
    }

    /**
     * Starts the given LifeCycle through the mapped function when there is one, otherwise through
     * the inherited start; checked exceptions pass through sneakyThrow.
     */
    public void start(LifeCycle lc) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "start");
            if (fn != null) {
                fn.invoke(this, lc);
                return;
            }
            super.start(lc);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void dump(Appendable out) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "dump");
            if (fn != null) {
                fn.invoke(this, out);
                return;
            }
            super.dump(out);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String getState() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getState");
        if (fn != null) {
            return (String)fn.invoke(this);
        }
        return super.getState();
    }

    public boolean isStarting() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isStarting");
        if (fn != null) {
            return (Boolean)fn.invoke(this);
        }
        return super.isStarting();
    }

    public String toString() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "toString");
        if (fn != null) {
            return (String)fn.invoke(this);
        }
        return super.toString();
    }

    public boolean isUnmanaged(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isUnmanaged");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.isUnmanaged(bean);
    }

    /**
     * This void overload fills collection instead of returning one. It uses the same key as
     * getContainedBeans(Class), so the mapped function is called here with three arguments and
     * there with two.
     */
    public void getContainedBeans(Class clazz, Collection collection) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getContainedBeans");
        if (fn != null) {
            fn.invoke(this, clazz, collection);
            return;
        }
        super.getContainedBeans(clazz, collection);
    }

    public void removeEventListener(Container.Listener listener) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "removeEventListener");
        if (fn != null) {
            fn.invoke(this, listener);
            return;
        }
        super.removeEventListener(listener);
    }

    public String dumpSelf() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "dumpSelf");
        if (fn != null) {
            return (String)fn.invoke(this);
        }
        return super.dumpSelf();
    }

    public void stop(LifeCycle lc) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "stop");
            if (fn != null) {
                fn.invoke(this, lc);
                return;
            }
            super.stop(lc);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean isFailed() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isFailed");
        if (fn != null) {
            return (Boolean)fn.invoke(this);
        }
        return super.isFailed();
    }

    public boolean addBean(Object bean, boolean managed) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "addBean");
        if (fn != null) {
            // The boolean flag is passed as the shared Boolean.TRUE or Boolean.FALSE. This
            // overload shares the addBean key with addBean(Object), so the function sees either
            // one or two arguments after this.
            return (Boolean)fn.invoke(this, bean, managed ? Boolean.TRUE : Boolean.FALSE);
        }
        return super.addBean(bean, managed);
    }

    public boolean contains(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "contains");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.contains(bean);
    }

    public void addEventListener(Container.Listener listener) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "addEventListener");
        if (fn != null) {
            fn.invoke(this, listener);
            return;
        }
        super.addEventListener(listener);
    }

    public void updateBean(Object oldBean, Object newBean, boolean managed) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "updateBean");
        if (fn != null) {
            // managed is boxed the same way as in addBean. This call passes three arguments after
            // this, while updateBean(Object, Object) passes two under the same key.
            fn.invoke(this, oldBean, newBean, managed ? Boolean.TRUE : Boolean.FALSE);
            return;
        }
        super.updateBean(oldBean, newBean, managed);
    }

    public String dump() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "dump");
        if (fn != null) {
            return (String)fn.invoke(this);
        }
        return super.dump();
    }

    /**
     * getBeans() and getBeans(Class) share one key. The result is cast to Collection, so the
     * function must return a java.util.Collection or nil.
     */
    public Collection getBeans() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getBeans");
        if (fn != null) {
            return (Collection)fn.invoke(this);
        }
        return super.getBeans();
    }

    /**
     * Receives the same arguments as handle, but unlike handle it falls back to the inherited
     * doError when unmapped; checked exceptions are rethrown unchanged.
     */
    public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "doError");
            if (fn != null) {
                fn.invoke(this, target, baseRequest, request, response);
                return;
            }
            super.doError(target, baseRequest, request, response);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * super.clone can throw the checked CloneNotSupportedException, and sneakyThrow lets it reach
     * the caller even though this override declares none.
     */
    public Object clone() {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "clone");
            if (fn != null) {
                return fn.invoke(this);
            }
            return super.clone();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The collections array is passed to the function as one array argument, not spread into
     * separate arguments.
     */
    public void dumpBeans(Appendable out, String indent, Collection[] collections) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "dumpBeans");
            if (fn != null) {
                fn.invoke(this, out, indent, collections);
                return;
            }
            super.dumpBeans(out, indent, collections);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean isDumpable(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isDumpable");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.isDumpable(bean);
    }

    public void destroy() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "destroy");
        if (fn != null) {
            fn.invoke(this);
            return;
        }
        super.destroy();
    }

    public boolean isStopping() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isStopping");
        if (fn != null) {
            return (Boolean)fn.invoke(this);
        }
        return super.isStopping();
    }

    public boolean isStopped() {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isStopped");
        if (fn != null) {
            return (Boolean)fn.invoke(this);
        }
        return super.isStopped();
    }

    public Collection getBeans(Class byClass) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "getBeans");
        if (fn != null) {
            return (Collection)fn.invoke(this, byClass);
        }
        return super.getBeans(byClass);
    }

    public boolean removeBean(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "removeBean");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.removeBean(bean);
    }

    public void removeLifeCycleListener(LifeCycle.Listener listener) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "removeLifeCycleListener");
        if (fn != null) {
            fn.invoke(this, listener);
            return;
        }
        super.removeLifeCycleListener(listener);
    }

    /**
     * objs is likewise handed over as a single Object[] argument.
     */
    public void dumpObjects(Appendable out, String indent, Object[] objs) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "dumpObjects");
            if (fn != null) {
                fn.invoke(this, out, indent, objs);
                return;
            }
            super.dumpObjects(out, indent, objs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void setBeans(Collection beans) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "setBeans");
        if (fn != null) {
            fn.invoke(this, beans);
            return;
        }
        super.setBeans(beans);
    }

    public void dumpThis(Appendable out) {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "dumpThis");
            if (fn != null) {
                fn.invoke(this, out);
                return;
            }
            super.dumpThis(out);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A mapped doStop replaces the inherited one entirely; the superclass version runs only when
     * there is no doStop entry.
     */
    public void doStop() {
        try {
            IFn fn = (IFn)RT.get(__clojureFnMap, "doStop");
            if (fn != null) {
                fn.invoke(this);
                return;
            }
            super.doStop();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * equals and hashCode are looked up under separate keys, so mapping one without the other
     * leaves the other on its inherited behaviour.
     */
    public boolean equals(Object obj) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "equals");
        if (fn != null) {
            return (Boolean)fn.invoke(this, obj);
        }
        return super.equals(obj);
    }

    public boolean isManaged(Object bean) {
        IFn fn = (IFn)RT.get(__clojureFnMap, "isManaged");
        if (fn != null) {
            return (Boolean)fn.invoke(this, bean);
        }
        return super.isManaged(bean);
    }

    /**
     * Throws t as it is. Java's unchecked generic cast lets checked exceptions leave methods that
     * do not declare them, and the RuntimeException return type only lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
