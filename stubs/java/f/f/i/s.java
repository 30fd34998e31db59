package f.f.i;

/**
 * Stand-in for RxHttp (not served): a GET request, its parameters sent in the query.
 */
public class s extends p {
    s(String url) {
        super("GET", url);
    }
}
