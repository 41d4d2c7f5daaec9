/*
 * One listener class serves both items of the main screen's menu popup, choosing its action from
 * kind when clicked.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.meltelor.yes.uangcepat.MainActivity
import com.meltelor.yes.uangcepat.ui.AboutUsActivity

// kind 0 closes the menu popup, kind 1 opens the About screen
class PopupClickListener(private val kind: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other kind does nothing, and with kind 0 a popupWindow that is still null also does
        // nothing.
        when (kind) {
            0 -> activity.popupWindow?.dismiss()
            1 -> activity.startActivity(Intent(activity, AboutUsActivity::class.java))
        }
    }
}
