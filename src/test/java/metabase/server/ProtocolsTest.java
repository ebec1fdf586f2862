/*
 * Requires the protocols namespace, checks that loaded-libs lists it, then calls respond through
 * its var. The context's :respond is identity, so each call returns the response map with :body
 * replaced.
 */
package metabase.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;

import org.junit.jupiter.api.Test;

class ProtocolsTest {

    static Object eval(String code) {
        return Clojure.var("clojure.core", "load-string").invoke(code);
    }

    @Test
    void requireDefinesRespondForNilAndObjects() {
        eval("(require 'metabase.server.protocols)");
        assertTrue((Boolean)eval("(contains? (loaded-libs) 'metabase.server.protocols)"));
        IFn respond = Clojure.var("metabase.server.protocols", "respond");
        // The old body "old" must be replaced in both calls, by nil in the first and by a map in
        // the second.
        Object context = eval("{:respond identity :response {:status 200 :body \"old\"}}");
        assertEquals(eval("{:status 200 :body nil}"), respond.invoke(null, context));
        assertEquals(eval("{:status 200 :body {:rows [1 2]}}"), respond.invoke(eval("{:rows [1 2]}"), context));
    }

}
