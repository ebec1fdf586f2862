package metabase.server;

import clojure.lang.AFunction;

// respond for nil: the Object respond, with a nil body.
public final class protocols$fn__23260 extends AFunction {

    public static final AFunction const__0 = new protocols$fn__23264();

    public Object invoke(Object body, Object context) {
        // Sharing the Object path keeps nil and non-nil bodies alike. The body argument is
        // dropped, and null is passed instead.
        return const__0.invoke(null, context);
    }

}
