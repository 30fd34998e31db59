/*
 * Single-result callback whose onError defaults to a no-op, so only onSuccess must be implemented.
 */
package tai.mengzhu.circle.baidu;

public interface StringCallback {
    void onSuccess(String result);

    default void onError(String error) {
    }
}
