/*
 * Fetches the text introduction of one video as soon as the view model is initialised, with the id
 * formatted into the request URL. A non-empty reply is handed to the view through onContent.
 */
package com.sylevia.study.viewmodel

import android.text.TextUtils
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.viewmodel.callbacks.ManuscriptDetailViewModelCallBacks
import okhttp3.Request

//视频内容
class ManuscriptDetailViewModel(val id: String) : ViewModel<ManuscriptDetailViewModelCallBacks>() {

    override fun init() {
        getManuscriptContent()
    }

    private fun getManuscriptContent() {
        HttpRequest.getInstance().getRequest(String.format(HttpUtils.AddressUrl.GET_VIDEO_INTRODUCE, id), null, object : RequestCallBack<String?>() {
            override fun onResponse(response: String?) {
                print("")
                // Null or empty replies are dropped, so onContent never receives an empty string.
                if (onViewModelCallback != null && !TextUtils.isEmpty(response)) {
                    onViewModelCallback.onContent(response!!)
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }
}
