package metabase.server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;

// respond for any Object: answers the response with the object as its body.
public final class protocols$fn__23264 extends AFunction {

    public static final Keyword const__0 = RT.keyword(null, "respond");
    public static final Keyword const__1 = RT.keyword(null, "response");
    public static final Keyword const__2 = RT.keyword(null, "body");

    public Object invoke(Object body, Object context) {
        // Only :body of :response is replaced, and other keys stay, so {:status 200 :body "old"}
        // becomes {:status 200 :body nil}. Without :respond, invoke hits a null.
        return ((IFn)RT.get(context, const__0)).invoke(RT.assoc(RT.get(context, const__1), const__2, body));
    }

}
