/*
 * Fetches channel ad data over HTTP and publishes it to observers: loadData runs the blocking call
 * on the IO dispatcher, parses the body with Gson, then sets the LiveData from the main thread.
 */
package app.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltelor.yes.uangcepat.App
import com.meltelor.yes.uangcepat.model.AdData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MainModel : ViewModel() {
    private val adData = MutableLiveData<AdData>()

    val adLiveData: LiveData<AdData> = adData

    fun loadData() {
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(App.SERVER + "/adportal/admin/welfare/getChannelData.json?channelId=CHANNEL_ID_PLACEHOLDER")
                .build()
        val call = okHttpClient.newCall(request)

        GlobalScope.launch(Dispatchers.Main) {
            val data =  GlobalScope.async (Dispatchers.IO){
                try {
                    val response: Response = call.execute()
                    val responseData = response.body?.string().toString()
                    return@async Gson().fromJson(responseData, AdData::class.java)
                }catch (e: Exception) {
                    // Any exception from the request or the parsing yields null, so observers of
                    // adLiveData receive null rather than an error.
                    return@async null
                }
            }.await()
            // Setting value must happen on the main thread, which the outer launch on
            // Dispatchers.Main provides.
            this@MainModel.adData.value = data
        }
    }
}
