package f.f.i;

/**
 * Stand-in for RxHttp (not served): a POST request, its parameters sent as a form body.
 */
public class r extends p {
    r(String url) {
        super("POST", url);
    }
}
