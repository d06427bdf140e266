// Stand-in for the LitePal ORM's Application base class: it only remembers the application
// Context so that LitePal can find assets/litepal.xml and the databases folder.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sLitePalContext;

    public LitePalApplication() {
        // Usable as a Context once attached; onCreate replaces it with the application context.
        sLitePalContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLitePalContext = getApplicationContext();
    }

    /** The Context LitePal opens its databases with. */
    public static Context getContext() {
        return sLitePalContext;
    }
}
