/*
 * Reacts to the install-referrer client's setup result: only an OK code passes the activity to
 * MainActivity.trackInstallReferrer, while any other code and a later disconnect do nothing.
 */
package app.loan.core.base

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.meltelor.yes.uangcepat.MainActivity

class ReferrerStateListener(private val activity: MainActivity) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            MainActivity.trackInstallReferrer(activity)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
