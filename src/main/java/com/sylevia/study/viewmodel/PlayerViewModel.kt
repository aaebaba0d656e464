/*
 * Requests playback authorization for a video id and passes the returned string to the screen's
 * onPlayerInfo callback. The class is open and generic over its callback type, so subclasses whose
 * callbacks extend PlayerViewModelCallBacks share getVideoPlayAuth.
 */
package com.sylevia.study.viewmodel

import android.text.TextUtils
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.viewmodel.callbacks.PlayerViewModelCallBacks
import okhttp3.Request

open class PlayerViewModel<VC : PlayerViewModelCallBacks> : ViewModel<VC>() {
    fun getVideoPlayAuth(id: String) {
        params.clear()
        // The id argument is sent under the CourseVideoUrl key.
        params["CourseVideoUrl"] = id
        HttpRequest.getInstance()
            .postRequest(HttpUtils.AddressUrl.GET_VIDEO_AUTH, params, object : RequestCallBack<String?>() {
                override fun onResponse(response: String?) {
                    // Copying the inherited property into a local lets the null check below
                    // smart-cast it.
                    val onViewModelCallback = onViewModelCallback
                    // Null or empty replies are dropped without notifying the screen.
                    if (onViewModelCallback != null && !TextUtils.isEmpty(response)) {
                        onViewModelCallback.onPlayerInfo(response ?: return)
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
