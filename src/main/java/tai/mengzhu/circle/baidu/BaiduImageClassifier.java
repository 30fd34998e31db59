/*
 * Runs a two-step Baidu AI image recognition call: an OAuth token request, then a form POST of the
 * image with that token, each reported through a StringCallback. Both requests are bound to the
 * given LifecycleOwner with RxLife and deliver results on the main thread, so the nested callbacks
 * can touch the UI. The second request starts only after the token callback succeeds. A failure in
 * either step reaches the caller's onError as a fixed message, not the exception.
 */
package tai.mengzhu.circle.baidu;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import org.json.JSONObject;

public class BaiduImageClassifier {

    // Fetches an OAuth access token first, then submits the image to the general recognition endpoint.
    public static void classifyImage(LifecycleOwner owner,String image, final StringCallback callback) {
        // The caller's callback may be null. Every forward below checks it, and results are then
        // dropped.
        requestAccessToken(owner,"YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", new StringCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Runs only on the token success path, so a failed token request never sends the
                // image.
                requestClassification(owner,new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }, accessToken,image);
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private static void requestAccessToken(LifecycleOwner owner,String appKey, String secretKey, final StringCallback callback) {
        // Uses the client-credentials grant, passing the key and secret as query parameters of a
        // GET request.
        RxHttpNoBodyParam request = RxHttp.get("https://aip.baidubce.com/oauth/2.0/token");
        request.add("grant_type", "client_credentials");
        request.add("client_id", appKey);
        request.add("client_secret", secretKey);
        request.asString()
                .to(RxLife.toMain(owner))
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("accessToken request error");
                        }
                    }

                    // Each request emits a single string, so all handling happens in onNext and
                    // completion needs no action.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        // getString throws when access_token is absent, for example on an error
                        // body. The catch reports that as a token failure.
                        try {
                            JSONObject json = new JSONObject(s);
                            String accessToken = json.getString("access_token");
                            if (callback != null) {
                                callback.onSuccess(accessToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("accessToken is null");
                            }
                        }
                    }
                });
    }

    /**
     * Exceptions thrown while building or subscribing are caught below. Failures of the request
     * itself arrive in onError instead.
     */
    private static void requestClassification(LifecycleOwner owner, final StringCallback callback, String accessToken,String image) {
        try {

            RxHttpFormParam request = RxHttp.postForm("https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general");
            request.add("access_token", accessToken);
            request.add("image",image);
            request.add("baike_num", 10);
            request.asString()
                    .to(RxLife.toMain(owner))
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("请求错误");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(String s) {
                            // The raw JSON response is passed on unparsed, so the caller reads the
                            // recognition results itself.
                            if (callback != null) {
                                callback.onSuccess(s);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("异常错误");
            }
        }
    }

}
