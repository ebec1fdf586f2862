/*
 * Lets Clojure functions replace the methods of a Jetty AbstractHandler at run time. Each override
 * looks up a function in a shared map under its own method name. If one is found, it is called
 * with this instance first and the original arguments after; otherwise the inherited behaviour
 * runs. The map is the only state: __initClojureFnMappings sets it, __updateClojureFnMappings
 * merges into it, and every call reads it again, so changes apply to later calls at once.
 * Primitive arguments are boxed before a call, and results are cast or unboxed to the declared
 * return type. Only handle has no inherited fallback, so a handle function must be installed
 * before requests arrive.
 */
package ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler;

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
 * Implementing IProxy lets Clojure code install, merge and read the function map through the three
 * double-underscore methods.
 */
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {

	/**
	 * Maps method-name strings to IFn values. RT.get on a null map yields null, so until this is
	 * set every override takes its fallback path. It is volatile so that a map installed by one
	 * thread is seen by the threads serving requests.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public void __initClojureFnMappings(IPersistentMap __map) {
		// Replaces the whole map, so entries missing from __map stop overriding anything.
		__clojureFnMap = __map;
	}

	public void __updateClojureFnMappings(IPersistentMap __map) {
		// Conjoining a map onto a map merges the entries, and __map wins on equal keys. For
		// example, {"handle" f, "doStop" g} updated with {"handle" h} gives {"handle" h, "doStop"
		// g}. The field must already hold a map, so __initClojureFnMappings has to run first.
		__clojureFnMap = (IPersistentMap) ((IPersistentCollection) __clojureFnMap).cons(__map);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public Collection getContainedBeans(Class beanClass) {
		// Shares the "getContainedBeans" key with the two-argument overload, so one function
		// installed there must accept both arities: (this, beanClass) here and (this, beanClass,
		// out) there.
		IFn f = (IFn) RT.get(__clojureFnMap, "getContainedBeans");
		return (Collection) (f != null ? f.invoke(this, beanClass) : super.getContainedBeans(beanClass));
	}

	public void updateBeans(Object[] oldBeans, Object[] newBeans) {
		IFn f = (IFn) RT.get(__clojureFnMap, "updateBeans");
		if (f != null) f.invoke(this, oldBeans, newBeans);
		else super.updateBeans(oldBeans, newBeans);
	}

	public boolean isStarted() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isStarted");
		// A function installed for any boolean method must return a Boolean, because the result is
		// cast and unboxed without a check.
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isStarted();
	}

	public void addLifeCycleListener(LifeCycle.Listener listener) {
		IFn f = (IFn) RT.get(__clojureFnMap, "addLifeCycleListener");
		if (f != null) f.invoke(this, listener);
		else super.addLifeCycleListener(listener);
	}

	public void doStart() {
		// The try lets checked exceptions from the inherited doStart, or from the function, leave
		// this method unchanged, even though it declares none.
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "doStart");
			if (f != null) f.invoke(this);
			else super.doStart();
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public void setStopTimeout(long stopTimeout) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setStopTimeout");
		// The long is boxed with Numbers.num, so the function receives an ordinary Clojure number
		// rather than a raw primitive.
		if (f != null) f.invoke(this, Numbers.num(stopTimeout));
		else super.setStopTimeout(stopTimeout);
	}

	public boolean addBean(Object o) {
		IFn f = (IFn) RT.get(__clojureFnMap, "addBean");
		return f != null ? ((Boolean) f.invoke(this, o)).booleanValue() : super.addBean(o);
	}

	public void addManaged(LifeCycle l) {
		IFn f = (IFn) RT.get(__clojureFnMap, "addManaged");
		if (f != null) f.invoke(this, l);
		else super.addManaged(l);
	}

	public void dumpStdErr() {
		IFn f = (IFn) RT.get(__clojureFnMap, "dumpStdErr");
		if (f != null) f.invoke(this);
		else super.dumpStdErr();
	}

	public Server getServer() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getServer");
		return (Server) (f != null ? f.invoke(this) : super.getServer());
	}

	/**
	 * Uses the same "dump" key as dump(out) and dump(), so the installed function must dispatch on
	 * arity: three arguments here, two for dump(out) and one for dump().
	 */
	public void dump(Appendable out, String indent) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "dump");
			if (f != null) f.invoke(this, out, indent);
			else super.dump(out, indent);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public Object getBean(Class beanClass) {
		IFn f = (IFn) RT.get(__clojureFnMap, "getBean");
		// The result goes back without a cast because the declared type is Object, so any value
		// the function yields is returned as is.
		return f != null ? f.invoke(this, beanClass) : super.getBean(beanClass);
	}

	public int hashCode() {
		IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
		// Any Number result is narrowed with intValue. For example, a Long of 4294967297 becomes
		// 1, because only the low 32 bits are kept.
		return f != null ? ((Number) f.invoke(this)).intValue() : super.hashCode();
	}

	public boolean isRunning() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isRunning");
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isRunning();
	}

	public void manage(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "manage");
		if (f != null) f.invoke(this, bean);
		else super.manage(bean);
	}

	public void setServer(Server server) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setServer");
		if (f != null) f.invoke(this, server);
		else super.setServer(server);
	}

	public long getStopTimeout() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getStopTimeout");
		// Accepts any Number from the function and converts it to long, so an Integer or a Double
		// result also works.
		return f != null ? ((Number) f.invoke(this)).longValue() : super.getStopTimeout();
	}

	public void updateBean(Object oldBean, Object newBean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "updateBean");
		if (f != null) f.invoke(this, oldBean, newBean);
		else super.updateBean(oldBean, newBean);
	}

	public boolean isAuto(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "isAuto");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.isAuto(bean);
	}

	public void removeBeans() {
		IFn f = (IFn) RT.get(__clojureFnMap, "removeBeans");
		if (f != null) f.invoke(this);
		else super.removeBeans();
	}

	public void unmanage(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "unmanage");
		if (f != null) f.invoke(this, bean);
		else super.unmanage(bean);
	}

	public void start(LifeCycle object) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "start");
			if (f != null) f.invoke(this, object);
			else super.start(object);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public void dump(Appendable out) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "dump");
			if (f != null) f.invoke(this, out);
			else super.dump(out);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public String getState() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getState");
		// The result is cast to String, so the function must return a string or nil, and nil comes
		// back as null.
		return (String) (f != null ? f.invoke(this) : super.getState());
	}

	public boolean isStarting() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isStarting");
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isStarting();
	}

	public String toString() {
		IFn f = (IFn) RT.get(__clojureFnMap, "toString");
		return (String) (f != null ? f.invoke(this) : super.toString());
	}

	public boolean isUnmanaged(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "isUnmanaged");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.isUnmanaged(bean);
	}

	public void getContainedBeans(Class beanClass, Collection out) {
		IFn f = (IFn) RT.get(__clojureFnMap, "getContainedBeans");
		if (f != null) f.invoke(this, beanClass, out);
		else super.getContainedBeans(beanClass, out);
	}

	public void removeEventListener(Container.Listener listener) {
		IFn f = (IFn) RT.get(__clojureFnMap, "removeEventListener");
		if (f != null) f.invoke(this, listener);
		else super.removeEventListener(listener);
	}

	public String dumpSelf() {
		IFn f = (IFn) RT.get(__clojureFnMap, "dumpSelf");
		return (String) (f != null ? f.invoke(this) : super.dumpSelf());
	}

	public void stop(LifeCycle object) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "stop");
			if (f != null) f.invoke(this, object);
			else super.stop(object);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public boolean isFailed() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isFailed");
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isFailed();
	}

	public boolean addBean(Object bean, boolean managed) {
		IFn f = (IFn) RT.get(__clojureFnMap, "addBean");
		// Shares "addBean" with the one-argument overload. Here the flag arrives as Boolean.TRUE
		// or Boolean.FALSE, so the function sees three arguments here and two for addBean(o).
		return f != null ? ((Boolean) f.invoke(this, bean, managed ? Boolean.TRUE : Boolean.FALSE)).booleanValue() : super.addBean(bean, managed);
	}

	public boolean contains(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "contains");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.contains(bean);
	}

	public void addEventListener(Container.Listener listener) {
		IFn f = (IFn) RT.get(__clojureFnMap, "addEventListener");
		if (f != null) f.invoke(this, listener);
		else super.addEventListener(listener);
	}

	public void updateBean(Object oldBean, Object newBean, boolean managed) {
		IFn f = (IFn) RT.get(__clojureFnMap, "updateBean");
		// Shares "updateBean" with the two-bean overload. The boolean is passed as a canonical
		// Boolean, so the function receives four arguments here and three there.
		if (f != null) f.invoke(this, oldBean, newBean, managed ? Boolean.TRUE : Boolean.FALSE);
		else super.updateBean(oldBean, newBean, managed);
	}

	public String dump() {
		IFn f = (IFn) RT.get(__clojureFnMap, "dump");
		return (String) (f != null ? f.invoke(this) : super.dump());
	}

	public Collection getBeans() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getBeans");
		return (Collection) (f != null ? f.invoke(this) : super.getBeans());
	}

	public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "doError");
			// Passes the target, the Jetty request, the servlet request and the response in the
			// same order as the inherited signature, after this.
			if (f != null) f.invoke(this, target, baseRequest, request, response);
			else super.doError(target, baseRequest, request, response);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public Object clone() {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "clone");
			// Whatever the function returns is passed back as the clone without a cast. The catch
			// lets CloneNotSupportedException from the inherited clone escape undeclared.
			return f != null ? f.invoke(this) : super.clone();
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public void dumpBeans(Appendable out, String indent, Collection[] collections) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "dumpBeans");
			if (f != null) f.invoke(this, out, indent, collections);
			else super.dumpBeans(out, indent, collections);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public boolean isDumpable(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "isDumpable");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.isDumpable(bean);
	}

	public void destroy() {
		IFn f = (IFn) RT.get(__clojureFnMap, "destroy");
		if (f != null) f.invoke(this);
		else super.destroy();
	}

	public boolean isStopping() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isStopping");
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isStopping();
	}

	public boolean isStopped() {
		IFn f = (IFn) RT.get(__clojureFnMap, "isStopped");
		return f != null ? ((Boolean) f.invoke(this)).booleanValue() : super.isStopped();
	}

	public Collection getBeans(Class clazz) {
		// Shares "getBeans" with the no-argument getBeans, so the same function must accept (this)
		// and (this, clazz).
		IFn f = (IFn) RT.get(__clojureFnMap, "getBeans");
		return (Collection) (f != null ? f.invoke(this, clazz) : super.getBeans(clazz));
	}

	public boolean removeBean(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "removeBean");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.removeBean(bean);
	}

	public void removeLifeCycleListener(LifeCycle.Listener listener) {
		IFn f = (IFn) RT.get(__clojureFnMap, "removeLifeCycleListener");
		if (f != null) f.invoke(this, listener);
		else super.removeLifeCycleListener(listener);
	}

	public void dumpObjects(Appendable out, String indent, Object[] objects) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "dumpObjects");
			if (f != null) f.invoke(this, out, indent, objects);
			else super.dumpObjects(out, indent, objects);
		} catch (Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public void setBeans(Collection beans) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setBeans");
		if (f != null) f.invoke(this, beans);
		else super.setBeans(beans);
	}

	public void dumpThis(Appendable out) {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "dumpThis");
			if (f != null) f.invoke(this, out);
			else super.dumpThis(out);
		} catch(Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public void doStop() {
		try {
			IFn f = (IFn) RT.get(__clojureFnMap, "doStop");
			if (f != null) f.invoke(this);
			else super.doStop();
		} catch(Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public boolean equals(Object obj) {
		IFn f = (IFn) RT.get(__clojureFnMap, "equals");
		// Both equals and hashCode go through the map, so how this handler behaves as a key in
		// hash collections depends on which functions are installed.
		return f != null ? ((Boolean) f.invoke(this, obj)).booleanValue() : super.equals(obj);
	}

	public boolean isManaged(Object bean) {
		IFn f = (IFn) RT.get(__clojureFnMap, "isManaged");
		return f != null ? ((Boolean) f.invoke(this, bean)).booleanValue() : super.isManaged(bean);
	}

	public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		// Request dispatch comes here. The function receives this, the target, the Jetty request,
		// the servlet request and the response, and its return value is discarded.
		IFn f = (IFn) RT.get(__clojureFnMap, "handle");
		if (f != null) {
			f.invoke(this, target, baseRequest, request, response);
		} else {
			// Unlike every other override, handle has no inherited call to fall back on, so
			// without a "handle" function each request throws UnsupportedOperationException naming
			// the method.
			throw new UnsupportedOperationException("handle");
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast to T is erased at run time, so t is thrown unchanged, whether checked or not.
		// The declared RuntimeException is never actually returned; it only lets callers write
		// throw rethrow(ex), so the compiler sees that branch end.
		throw (T) t;
	}
}
