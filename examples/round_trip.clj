;; One round trip through the project's four proxy classes and the metabase.server.protocols namespace.
;; Run with: mvn -q compile exec:java -Dexec.mainClass=clojure.main -Dexec.args=examples/round_trip.clj

(require 'metabase.server.protocols)

(ns metabase.server
  (:require [metabase.server.protocols :as server.protocols])
  (:import (javax.servlet.http HttpServletResponse)
           (org.eclipse.jetty.server Request)
           (org.eclipse.jetty.server.handler AbstractHandler)))

(defn- write-response!
  "Writes a Ring response map to the servlet response and marks the request handled."
  [^Request base-request ^HttpServletResponse response {:keys [status body]}]
  (.setStatus response status)
  (.write (.getWriter response) (str body))
  (.setHandled base-request true))

(def api-handler
  "Answers every path under /api through `respond`."
  (proxy [AbstractHandler] []
    (handle [^String target base-request request response]
      (when (.startsWith target "/api")
        (server.protocols/respond (str "metabase.server answers " target)
                                  {:respond  (partial write-response! base-request response)
                                   :response {:status 200}})))))

(ns ring.adapter.jetty
  (:import (javax.servlet.http HttpServletRequest HttpServletResponse)
           (org.eclipse.jetty.server Request)
           (org.eclipse.jetty.server.handler AbstractHandler)))

(def echo-handler
  "Answers every other path with the request's method, path and number of body bytes."
  (proxy [AbstractHandler] []
    (handle [target ^Request base-request ^HttpServletRequest request ^HttpServletResponse response]
      (let [n (alength (.readAllBytes (.getInputStream request)))]
        (.setStatus response 200)
        (.write (.getWriter response) (str (.getMethod request) " " target " " n " bytes"))
        (.setHandled base-request true)))))

(ns clj-http.core
  (:import (java.net URI)
           (org.apache.http.client.methods HttpRequestBase)))

(defn request
  "A request with any method, even one that HttpClient has no class for."
  [method ^String uri]
  (doto (proxy [HttpRequestBase] []
          (getMethod [] method))
    (.setURI (URI. uri))))

(ns clj-http.multipart
  (:import (java.io ByteArrayInputStream)
           (org.apache.http.entity.mime.content InputStreamBody)))

(defn stream-part
  "A multipart part read from a stream whose length is known."
  [^bytes data filename]
  (proxy [InputStreamBody] [(ByteArrayInputStream. data) filename]
    (getContentLength [] (alength data))))

(ns round-trip
  (:import (java.net InetSocketAddress)
           (org.apache.http.client.methods HttpGet HttpPost HttpUriRequest)
           (org.apache.http.entity.mime MultipartEntityBuilder)
           (org.apache.http.impl.client HttpClients)
           (org.apache.http.util EntityUtils)
           (org.eclipse.jetty.server Handler Server ServerConnector)
           (org.eclipse.jetty.server.handler HandlerList)))

(defn- call! [client ^HttpUriRequest request proxy-object]
  (with-open [response (.execute client request)]
    (println (.getName (class proxy-object)))
    (println "  " (.getMethod request) (str (.getURI request)) "->"
             (.getStatusCode (.getStatusLine response)) (EntityUtils/toString (.getEntity response)))))

(let [server (doto (Server. (InetSocketAddress. "127.0.0.1" 0))
               (.setHandler (HandlerList. (into-array Handler [metabase.server/api-handler
                                                               ring.adapter.jetty/echo-handler])))
               (.start))
      base   (str "http://127.0.0.1:" (.getLocalPort ^ServerConnector (first (.getConnectors server))))
      purge  (clj-http.core/request "PURGE" (str base "/cache/42"))
      part   (clj-http.multipart/stream-part (.getBytes "a,b\n1,2\n") "table.csv")
      upload (doto (HttpPost. (str base "/upload"))
               (.setEntity (.build (doto (MultipartEntityBuilder/create) (.addPart "file" part)))))]
  (try
    (with-open [client (HttpClients/createDefault)]
      (call! client (HttpGet. (str base "/api/health")) metabase.server/api-handler)
      (call! client purge purge)
      (call! client (HttpGet. (str base "/home")) ring.adapter.jetty/echo-handler)
      (call! client upload part))
    (finally
      (.stop server))))
