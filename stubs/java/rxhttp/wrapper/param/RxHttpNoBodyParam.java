package rxhttp.wrapper.param;

/**
 * Stand-in for RxHttp (not served): a GET request, its parameters sent in the query.
 */
public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String url) {
        super("GET", url);
    }
}
