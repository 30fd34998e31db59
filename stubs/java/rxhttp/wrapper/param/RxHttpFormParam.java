package rxhttp.wrapper.param;

/**
 * Stand-in for RxHttp (not served): a POST request, its parameters sent as a form body.
 */
public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super("POST", url);
    }
}
