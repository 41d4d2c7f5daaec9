package shared.core.app.info.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.meltelor.yes.uangcepat.ui.SecondActivity

// web links stay in the WebView; other links (market:, intent:, whatsapp:...) go to the app that handles them
class InfoWebViewClient(private val activity: SecondActivity) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null URL is left to the WebView to handle.
        val uri = Uri.parse(url ?: return false)
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ignore: ActivityNotFoundException) {
        }
        // True even when no app takes the link, so the WebView never tries to load it.
        return true
    }
}
