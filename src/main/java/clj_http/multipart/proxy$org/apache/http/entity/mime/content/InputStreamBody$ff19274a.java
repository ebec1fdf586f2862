/*
 * Lets the multipart InputStreamBody's content methods be swapped at runtime for Clojure
 * functions, held in a volatile map keyed by method name. Each override looks up its name: when a
 * function is found, it is called with the instance and the arguments; otherwise the superclass
 * method runs. The four constructors only forward to the superclass, so an instance behaves like a
 * plain InputStreamBody until __initClojureFnMappings installs a map. __updateClojureFnMappings
 * merges further functions in and needs that map to exist first.
 */
package clj_http.multipart.proxy$org.apache.http.entity.mime.content;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

public class InputStreamBody$ff19274a extends InputStreamBody implements IProxy {
   private volatile IPersistentMap __clojureFnMap;

   public void __initClojureFnMappings(IPersistentMap m) {
      this.__clojureFnMap = m;
   }

   public void __updateClojureFnMappings(IPersistentMap m) {
      this.__clojureFnMap = (IPersistentMap)((IPersistentCollection)this.__clojureFnMap).cons(m);
   }

   public IPersistentMap __getClojureFnMappings() {
      return this.__clojureFnMap;
   }

   public InputStreamBody$ff19274a(InputStream in, String mimeType, String filename) {
      super(in, mimeType, filename);
   }

   public InputStreamBody$ff19274a(InputStream in, ContentType contentType) {
      super(in, contentType);
   }

   public InputStreamBody$ff19274a(InputStream in, ContentType contentType, String filename) {
      super(in, contentType, filename);
   }

   public InputStreamBody$ff19274a(InputStream in, String filename) {
      super(in, filename);
   }

   public long getContentLength() {
      Object v = RT.get(this.__clojureFnMap, "getContentLength");
      // Any Number result is narrowed with longValue, so a function returning 12.7 reports a
      // length of 12.
      return v != null ? ((Number)((IFn)v).invoke(this)).longValue() : super.getContentLength();
   }

   public void writeTo(OutputStream out) {
      // super.writeTo declares IOException, which this signature omits. The catch hands that
      // exception, or any failure from the mapped function, to rethrow so it reaches the caller
      // unwrapped.
      try {
         Object v = RT.get(this.__clojureFnMap, "writeTo");
         if (v != null) {
            ((IFn)v).invoke(this, out);
         } else {
            super.writeTo(out);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }

   }

   public String getSubType() {
      Object v = RT.get(this.__clojureFnMap, "getSubType");
      return v != null ? (String)((IFn)v).invoke(this) : super.getSubType();
   }

   public int hashCode() {
      Object v = RT.get(this.__clojureFnMap, "hashCode");
      // Narrowed with intValue, so a function returning the Long 4294967297 gives hash 1.
      return v != null ? ((Number)((IFn)v).invoke(this)).intValue() : super.hashCode();
   }

   public String getFilename() {
      Object v = RT.get(this.__clojureFnMap, "getFilename");
      return v != null ? (String)((IFn)v).invoke(this) : super.getFilename();
   }

   public String toString() {
      Object v = RT.get(this.__clojureFnMap, "toString");
      return v != null ? (String)((IFn)v).invoke(this) : super.toString();
   }

   public InputStream getInputStream() {
      Object v = RT.get(this.__clojureFnMap, "getInputStream");
      return v != null ? (InputStream)((IFn)v).invoke(this) : super.getInputStream();
   }

   public String getCharset() {
      Object v = RT.get(this.__clojureFnMap, "getCharset");
      return v != null ? (String)((IFn)v).invoke(this) : super.getCharset();
   }

   public ContentType getContentType() {
      Object v = RT.get(this.__clojureFnMap, "getContentType");
      return v != null ? (ContentType)((IFn)v).invoke(this) : super.getContentType();
   }

   public Object clone() {
      try {
         Object v = RT.get(this.__clojureFnMap, "clone");
         return v != null ? ((IFn)v).invoke(this) : super.clone();
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getTransferEncoding() {
      Object v = RT.get(this.__clojureFnMap, "getTransferEncoding");
      return v != null ? (String)((IFn)v).invoke(this) : super.getTransferEncoding();
   }

   public String getMediaType() {
      Object v = RT.get(this.__clojureFnMap, "getMediaType");
      return v != null ? (String)((IFn)v).invoke(this) : super.getMediaType();
   }

   public boolean equals(Object other) {
      Object v = RT.get(this.__clojureFnMap, "equals");
      // Unboxed from Boolean, so the mapped function must return true or false; null throws
      // NullPointerException.
      return v != null ? (Boolean)((IFn)v).invoke(this, other) : super.equals(other);
   }

   public String getMimeType() {
      Object v = RT.get(this.__clojureFnMap, "getMimeType");
      return v != null ? (String)((IFn)v).invoke(this) : super.getMimeType();
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites and the cast is erased, so the
      // original throwable leaves untouched. Callers still write throw so the compiler sees the
      // path end.
      throw (T)thrown;
   }
}
