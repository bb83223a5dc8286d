/*
 * Application subclass whose onCreate adds nothing to the platform's default startup.
 */
package sy.net.alsultan.education;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
