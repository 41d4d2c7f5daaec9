package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-in for Google Play's install-referrer service, a device service that Robolectric lacks:
 * makes com.android.vending known to Robolectric's package manager and binds, for the referrer
 * client's intent, a binder that answers the referrer given here.
 */
public final class PlayReferrer {
    private static final String VENDING = "com.android.vending";
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    public static void install(Application app, String referrer) {
        PackageInfo vending = new PackageInfo();
        vending.packageName = VENDING;
        vending.versionCode = 80837300;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(vending);

        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName(VENDING, SERVICE));
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = VENDING;
        resolved.serviceInfo.name = SERVICE;
        packageManager.addResolveInfoForIntent(bind, resolved);

        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        // The bundle carries only the install_referrer key. The real Play service
                        // also returns the referrer click and install-begin timestamps.
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }
}
