/*
 * Lets each overridable method of the HttpClient request base be replaced at runtime by a Clojure
 * function. Every override reads the volatile function map and looks up a function under the
 * method's name as a string. If one is found, it is invoked with the instance followed by the
 * call's arguments; otherwise the superclass method runs. The map is installed through
 * __initClojureFnMappings, and __updateClojureFnMappings can only merge into it once it exists.
 * getMethod is the one method with no superclass fallback: calling it without a mapped function
 * throws.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpRequestBase$ff19274a extends HttpRequestBase implements IProxy {
   /**
    * Maps method-name strings to functions, and is volatile so a map swapped in on one thread is
    * seen by calls on others. While it is null, RT.get returns null for every name, so every
    * method except getMethod runs the superclass code.
    */
   private volatile IPersistentMap __clojureFnMap;

   public void __initClojureFnMappings(IPersistentMap m) {
      // Replaces the whole map, dropping any functions set earlier.
      this.__clojureFnMap = m;
   }

   public void __updateClojureFnMappings(IPersistentMap m) {
      // Merges the entries of m into the current map, and a function under an existing name
      // replaces the old one. The field must already be non-null, or the cast-and-cons throws
      // NullPointerException.
      this.__clojureFnMap = (IPersistentMap)((IPersistentCollection)this.__clojureFnMap).cons(m);
   }

   public IPersistentMap __getClojureFnMappings() {
      return this.__clojureFnMap;
   }

   public RequestLine getRequestLine() {
      // The key is the plain method name, and the function's result is cast to the declared return
      // type, so a function returning another type fails here with ClassCastException.
      Object v = RT.get(this.__clojureFnMap, "getRequestLine");
      return v != null ? (RequestLine)((IFn)v).invoke(this) : super.getRequestLine();
   }

   public void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) {
      Object v = RT.get(this.__clojureFnMap, "setReleaseTrigger");
      // Void overrides discard whatever the mapped function returns.
      if (v != null) {
         ((IFn)v).invoke(this, releaseTrigger);
      } else {
         super.setReleaseTrigger(releaseTrigger);
      }
   }

   public void setHeader(Header header) {
      // Shares the key "setHeader" with the two-argument overload below, so one mapped function
      // must accept both (this, header) and (this, name, value).
      Object v = RT.get(this.__clojureFnMap, "setHeader");
      if (v != null) {
         ((IFn)v).invoke(this, header);
      } else {
         super.setHeader(header);
      }
   }

   public HeaderIterator headerIterator(String name) {
      // The no-argument headerIterator uses the same key, so the mapped function is called with
      // either (this, name) or just (this).
      Object v = RT.get(this.__clojureFnMap, "headerIterator");
      return v != null ? (HeaderIterator)((IFn)v).invoke(this, name) : super.headerIterator(name);
   }

   public void setHeader(String name, String value) {
      Object v = RT.get(this.__clojureFnMap, "setHeader");
      if (v != null) {
         ((IFn)v).invoke(this, name, value);
      } else {
         super.setHeader(name, value);
      }
   }

   public Header[] getHeaders(String name) {
      Object v = RT.get(this.__clojureFnMap, "getHeaders");
      return v != null ? (Header[])((IFn)v).invoke(this, name) : super.getHeaders(name);
   }

   public RequestConfig getConfig() {
      Object v = RT.get(this.__clojureFnMap, "getConfig");
      return v != null ? (RequestConfig)((IFn)v).invoke(this) : super.getConfig();
   }

   public int hashCode() {
      Object v = RT.get(this.__clojureFnMap, "hashCode");
      // The result may be any Number and is narrowed with intValue, so a function returning
      // 4294967297 yields hash 1, the low 32 bits.
      return v != null ? ((Number)((IFn)v).invoke(this)).intValue() : super.hashCode();
   }

   public void removeHeaders(String name) {
      Object v = RT.get(this.__clojureFnMap, "removeHeaders");
      if (v != null) {
         ((IFn)v).invoke(this, name);
      } else {
         super.removeHeaders(name);
      }
   }

   public boolean containsHeader(String name) {
      Object v = RT.get(this.__clojureFnMap, "containsHeader");
      // The result is unboxed from Boolean, so a function returning null throws
      // NullPointerException and one returning a non-Boolean throws ClassCastException.
      return v != null ? (Boolean)((IFn)v).invoke(this, name) : super.containsHeader(name);
   }

   public void setURI(URI uri) {
      Object v = RT.get(this.__clojureFnMap, "setURI");
      if (v != null) {
         ((IFn)v).invoke(this, uri);
      } else {
         super.setURI(uri);
      }
   }

   public void setCancellable(Cancellable cancellable) {
      Object v = RT.get(this.__clojureFnMap, "setCancellable");
      if (v != null) {
         ((IFn)v).invoke(this, cancellable);
      } else {
         super.setCancellable(cancellable);
      }
   }

   public HttpParams getParams() {
      Object v = RT.get(this.__clojureFnMap, "getParams");
      return v != null ? (HttpParams)((IFn)v).invoke(this) : super.getParams();
   }

   public HeaderIterator headerIterator() {
      Object v = RT.get(this.__clojureFnMap, "headerIterator");
      return v != null ? (HeaderIterator)((IFn)v).invoke(this) : super.headerIterator();
   }

   public String toString() {
      Object v = RT.get(this.__clojureFnMap, "toString");
      return v != null ? (String)((IFn)v).invoke(this) : super.toString();
   }

   public URI getURI() {
      Object v = RT.get(this.__clojureFnMap, "getURI");
      return v != null ? (URI)((IFn)v).invoke(this) : super.getURI();
   }

   public void addHeader(Header header) {
      // Keyed the same as addHeader(String, String) near the end of the class, so the function is
      // called with either two or three arguments.
      Object v = RT.get(this.__clojureFnMap, "addHeader");
      if (v != null) {
         ((IFn)v).invoke(this, header);
      } else {
         super.addHeader(header);
      }
   }

   public void setParams(HttpParams params) {
      Object v = RT.get(this.__clojureFnMap, "setParams");
      if (v != null) {
         ((IFn)v).invoke(this, params);
      } else {
         super.setParams(params);
      }
   }

   public void removeHeader(Header header) {
      Object v = RT.get(this.__clojureFnMap, "removeHeader");
      if (v != null) {
         ((IFn)v).invoke(this, header);
      } else {
         super.removeHeader(header);
      }
   }

   public Header[] getAllHeaders() {
      Object v = RT.get(this.__clojureFnMap, "getAllHeaders");
      return v != null ? (Header[])((IFn)v).invoke(this) : super.getAllHeaders();
   }

   public boolean isAborted() {
      Object v = RT.get(this.__clojureFnMap, "isAborted");
      return v != null ? (Boolean)((IFn)v).invoke(this) : super.isAborted();
   }

   public void started() {
      Object v = RT.get(this.__clojureFnMap, "started");
      if (v != null) {
         ((IFn)v).invoke(this);
      } else {
         super.started();
      }
   }

   public void setHeaders(Header[] headers) {
      Object v = RT.get(this.__clojureFnMap, "setHeaders");
      if (v != null) {
         ((IFn)v).invoke(this, headers);
      } else {
         super.setHeaders(headers);
      }
   }

   public void abort() {
      Object v = RT.get(this.__clojureFnMap, "abort");
      if (v != null) {
         ((IFn)v).invoke(this);
      } else {
         super.abort();
      }
   }

   public Object clone() {
      // super.clone declares CloneNotSupportedException, which this signature does not. Catching
      // Throwable and passing it to rethrow lets that checked exception, or anything the mapped
      // function throws, reach the caller unchanged and unwrapped.
      try {
         Object v = RT.get(this.__clojureFnMap, "clone");
         return v != null ? ((IFn)v).invoke(this) : super.clone();
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public Header getFirstHeader(String name) {
      Object v = RT.get(this.__clojureFnMap, "getFirstHeader");
      return v != null ? (Header)((IFn)v).invoke(this, name) : super.getFirstHeader(name);
   }

   public void completed() {
      Object v = RT.get(this.__clojureFnMap, "completed");
      if (v != null) {
         ((IFn)v).invoke(this);
      } else {
         super.completed();
      }
   }

   public void releaseConnection() {
      Object v = RT.get(this.__clojureFnMap, "releaseConnection");
      if (v != null) {
         ((IFn)v).invoke(this);
      } else {
         super.releaseConnection();
      }
   }

   public void reset() {
      Object v = RT.get(this.__clojureFnMap, "reset");
      if (v != null) {
         ((IFn)v).invoke(this);
      } else {
         super.reset();
      }
   }

   public ProtocolVersion getProtocolVersion() {
      Object v = RT.get(this.__clojureFnMap, "getProtocolVersion");
      return v != null ? (ProtocolVersion)((IFn)v).invoke(this) : super.getProtocolVersion();
   }

   public void setConnectionRequest(ClientConnectionRequest connRequest) {
      Object v = RT.get(this.__clojureFnMap, "setConnectionRequest");
      if (v != null) {
         ((IFn)v).invoke(this, connRequest);
      } else {
         super.setConnectionRequest(connRequest);
      }
   }

   public void setConfig(RequestConfig config) {
      Object v = RT.get(this.__clojureFnMap, "setConfig");
      if (v != null) {
         ((IFn)v).invoke(this, config);
      } else {
         super.setConfig(config);
      }
   }

   public boolean equals(Object other) {
      Object v = RT.get(this.__clojureFnMap, "equals");
      return v != null ? (Boolean)((IFn)v).invoke(this, other) : super.equals(other);
   }

   public Header getLastHeader(String name) {
      Object v = RT.get(this.__clojureFnMap, "getLastHeader");
      return v != null ? (Header)((IFn)v).invoke(this, name) : super.getLastHeader(name);
   }

   public void setProtocolVersion(ProtocolVersion version) {
      Object v = RT.get(this.__clojureFnMap, "setProtocolVersion");
      if (v != null) {
         ((IFn)v).invoke(this, version);
      } else {
         super.setProtocolVersion(version);
      }
   }

   public void addHeader(String name, String value) {
      Object v = RT.get(this.__clojureFnMap, "addHeader");
      if (v != null) {
         ((IFn)v).invoke(this, name, value);
      } else {
         super.addHeader(name, value);
      }
   }

   public String getMethod() {
      Object v = RT.get(this.__clojureFnMap, "getMethod");
      // getMethod is abstract in HttpRequestBase, so there is no superclass code to fall back to.
      // The request method name can only come from the map, and the exception message carries the
      // method name.
      if (v != null) {
         return (String)((IFn)v).invoke(this);
      } else {
         throw new UnsupportedOperationException("getMethod");
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At each call site T is inferred as RuntimeException and the cast is erased, so the
      // original throwable is thrown as it is. The RuntimeException return type only lets callers
      // write throw rethrow(t), so the compiler treats that path as ending.
      throw (T)thrown;
   }
}
