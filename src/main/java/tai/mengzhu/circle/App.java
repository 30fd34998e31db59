package tai.mengzhu.circle;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application: opens the reminder database and keeps the context for the data files.
 */
public class App extends Application {
    /**
     * Null until onCreate runs; DataRepository reads the assets through it, so it can only be used
     * after the application has started.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }
}
