/*
 * onBind gives a bare Binder that answers no delegation calls, unlike the library's service.
 */
package base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the Trusted Web Activity helper library's delegation service: the browser binds
 * it; it starts and does nothing more.
 */
public class DelegationServiceBase extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
