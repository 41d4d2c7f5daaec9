package shared.core.app.info.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.meltelor.yes.uangcepat.ui.SecondActivity

// drives the page's progress bar, hidden once the page has loaded
class InfoWebChromeClient(private val activity: SecondActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        activity.progressBar.progress = newProgress
        // At 100 the page is loaded and the bar hides; lower progress from a new load shows it
        // again.
        activity.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
