/*
 * Wraps the shared Aliyun download manager and keeps the local media cache database in step with
 * it. download() writes a row per item, then on a worker thread fetches credentials from the
 * server and asks the manager to prepare each vid. The manager answers in the listener's
 * onPrepared, which picks one track, sets its save path, starts it and stores the path. Later
 * listener callbacks write each state change to the row matching the vid. Resuming unfinished rows
 * and retrying one vid reuse the same credential steps through the private download(vid,
 * mediaType).
 */
package com.sylevia.study.aliyun

import android.app.Application
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener
import com.aliyun.vodplayer.downloader.AliyunDownloadManager
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVidSts
import com.aliyun.vodplayerview.view.download.DownloadDataProvider
import com.sylevia.study.https.HttpUtils
import com.cydadex.okhttp.http.HttpManage
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.media.FileCache
import com.sylevia.study.utils.FileUtils
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 *  阿里云下载管理
 */
class QxuAliyunDownloadManage private constructor(context: Application) {
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the first
     * getInstance call must run on a thread that has one.
     */
    var handler = Handler()
    /**
     * Holds the Application from the first getInstance call; contexts passed on later calls are
     * ignored because the instance is cached.
     */
    var context: Application = context
    private var dbManage: DBManage? = null
    private var downloadManager: AliyunDownloadManager? = null
    private var downloadDataProvider: DownloadDataProvider? = null
    /**
     * Assigned in initAliyunDownload during init, so it is set before any public method can run.
     */
    private lateinit var mMyAliyunDownloadInfoListener: MyAliyunDownloadInfoListener

    /**
     * dbManage must be set before initAliyunDownload registers the listener, because every state
     * callback writes through dbManage.
     */
    init {
        dbManage = DBManage.getInstance(context)
        initAliyunDownload()
    }

    /**
     * Registers this class's listener and refresh callback on the process-wide
     * AliyunDownloadManager instance.
     */
    private fun initAliyunDownload() {
        downloadManager = AliyunDownloadManager.getInstance(context)
        downloadDataProvider = DownloadDataProvider.getSingleton(context)

        mMyAliyunDownloadInfoListener = MyAliyunDownloadInfoListener()
        downloadManager!!.addDownloadInfoListener(mMyAliyunDownloadInfoListener)

        // The manager calls this callback when it needs a new play auth for a download it already
        // holds.
        downloadManager!!.setRefreshAuthCallBack(MYAliyunRefreshPlayAuthCallback())
    }

    /**
     * Returns the manager's own list of in-progress entries, which this class does not copy.
     */
    fun getDownloadingMedias(): List<AliyunDownloadMediaInfo> {
        return downloadManager!!.downloadingMedias

    }

    fun removeDownloadMedia(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo) {
        downloadManager!!.removeDownloadMedia(aliyunDownloadMediaInfo)
    }

    //点播 playAuth
    fun prepareDownloadMedia(playAuth: AliyunPlayAuth) {
        // Preparation is asynchronous: its result comes back in onPrepared, which chooses the
        // track to start.
        downloadManager!!.prepareDownloadMedia(playAuth)
    }

    //点播sts
    fun prepareDownloadMedia(aliyunVidSts: AliyunVidSts) {
        downloadManager!!.prepareDownloadMedia(aliyunVidSts)
    }

    /**
     * Clears every listener on the manager, including this class's. Since the singleton is never
     * recreated and the listener is added only in init, database state updates stop for the rest
     * of the process.
     */
    fun onDestroy() {
        downloadManager!!.clearDownloadInfoListener()
    }

    /**
     * Scans in-progress entries for the first one whose vid matches and removes only that one. It
     * returns false when nothing matches, so the caller can tell whether anything was removed.
     */
    fun removeDownloadById(vid: String): Boolean {
        val mediaInfos = getDownloadingMedias()
        if (mediaInfos != null) {
            for (info in mediaInfos) {
                if (info.vid == vid) {
                    removeDownloadMedia(info)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 新下载
     */
    fun download(downloadList: List<VideoItem>, courseResourceType: Int) {
        // Called once before the loop; its return value is ignored.
        FileUtils.getFilesDir("VideoCache")
        Toast.makeText(context, "下载中,请在我的《离线缓存》中查看进度!", Toast.LENGTH_LONG).show()
        // syncPost blocks, so the whole list runs on one new thread, item after item. The toast is
        // shown before any request is made.
        Thread {//避免ANR
            for (video in downloadList) {
                // 存入数据库
                val cache = FileCache()
                cache.courseId = video.courseId
                cache.coverImage = video.imgUrl
                // Every row starts as Prepare; listener callbacks later overwrite the state,
                // matched by vid.
                cache.downloadState = AliyunDownloadMediaInfo.Status.Prepare.name
                cache.duration = video.courseVideoLength.toLong()
                cache.mediaId = video.id
                cache.mediaName = video.courseVideoName
                cache.mediaType = courseResourceType
                // courseVideoUrl is stored as vid and is also the key passed to
                // updateDownloadState and to the manager, so later callbacks find this row.
                cache.vid = video.courseVideoUrl
                // The row is inserted before credentials are fetched, so an empty server reply
                // leaves it in Prepare with no Error mark.
                dbManage!!.insertMediaCache(cache)
                val params = LinkedHashMap<String, Any>()
                params["CourseVideoUrl"] = video.courseVideoUrl
                var urlStr = HttpUtils.AddressUrl.GET_VIDEO_AUTH
                // 1 为音频
                if (courseResourceType == 1) {
                    urlStr = HttpUtils.AddressUrl.GET_MUSIC_AUTH
                }
                val auth = HttpManage.get().syncPost(urlStr, params)
                // An empty reply skips this item without touching its row, and the loop goes on to
                // the next one.
                if (!TextUtils.isEmpty(auth)) {
                    //下载视频
                    try {
                        val jsonObject = JSONObject(auth)
                        if (courseResourceType == 1) {
                            // For audio, Data is itself a JSON string holding the three STS
                            // fields. A missing field throws JSONException and ends in the catch.
                            val data = jsonObject.getString("Data")
                            val jsonObjectData = JSONObject(data)
                            val accessKeyId = jsonObjectData.getString("AccessKeyId")
                            val accessKeySecret = jsonObjectData.getString("AccessKeySecret")
                            val securityToken = jsonObjectData.getString("SecurityToken")
                            val vidSts = AliyunVidSts()
                            vidSts.setVid(video.courseVideoUrl) //设置vid
                            vidSts.setAcId(accessKeyId) //临时AccessKeyId
                            vidSts.setAkSceret(accessKeySecret) //临时AccessKeySecret
                            vidSts.setSecurityToken(securityToken) //临时SecurityToken
                            prepareDownloadMedia(vidSts)
                        } else {
                            val playAuth = jsonObject.getString("Data")
                            // An empty Data string for video prepares nothing and leaves the row
                            // in Prepare.
                            if (!TextUtils.isEmpty(playAuth)) {
                                val aliyunPlayAuthBuilder =
                                    AliyunPlayAuth.AliyunPlayAuthBuilder()
                                // 设置videoId
                                aliyunPlayAuthBuilder.setVid(video.courseVideoUrl)
                                // 设置视频清晰度，SD：标清 HD：高清
                                aliyunPlayAuthBuilder.setQuality("LD")
                                // The "LD" quality set above is the same value onPrepared filters
                                // for.
                                aliyunPlayAuthBuilder.setPlayAuth(playAuth)
                                val aliyunPlayAuth =
                                    aliyunPlayAuthBuilder.build()
                                prepareDownloadMedia(aliyunPlayAuth)
                            }
                        }
                    } catch (e: Exception) {
                        // A bad auth reply marks the row failed, so it can be downloaded again.
                        dbManage!!.updateDownloadState(AliyunDownloadMediaInfo.Status.Error.name, video.courseVideoUrl)
                    }
                }
            }
        }.start()
    }

    /**
     * 重新下载未完成的文件
     */
    fun downloadAgainStopFile() {
        // Waits one second on a new thread, then reads every row the database reports as still
        // downloading.
        Thread{
            // 把缓存数据库中正在进行的 一直进行啊
            Thread.sleep(1000)
            val allDownloadingFileCache = dbManage!!.allDownloadingFileCache
            //循坏开始
            if (allDownloadingFileCache != null) {
                for (fileCache in allDownloadingFileCache) {
                    // Each row requests fresh credentials through the private download; no new row
                    // is inserted, so updates land on the existing one.
                    download(fileCache.vid, fileCache.mediaType)
                }
            }
        }.start()
    }

    //重新下载
    fun reloadDownload(vid: String, mediaType: Int) {
        // Runs on a new thread because the private download blocks on the network.
        Thread { download(vid, mediaType) }.start() //避免ANR
    }

    /**
     * 已知vid下载
     */
    private fun download(vid: String, mediaType: Int) {
        // Uses the same credential steps as the public download loop, but inserts no row, so state
        // updates only land if a row with this vid already exists.
        val params = LinkedHashMap<String, Any>()
        params["CourseVideoUrl"] = vid
        var url = HttpUtils.AddressUrl.GET_VIDEO_AUTH
        // 1 为音频
        if (mediaType == 1) {
            url = HttpUtils.AddressUrl.GET_MUSIC_AUTH
        }
        // An empty reply returns without changing the row's state.
        val auth = HttpManage.get().syncPost(url, params)
        if (!TextUtils.isEmpty(auth)) {
            try {
                //下载视频
                val jsonObject = JSONObject(auth)
                if (mediaType == 1) {
                    val data = jsonObject.getString("Data")
                    val jsonObjectData = JSONObject(data)
                    val accessKeyId = jsonObjectData.getString("AccessKeyId")
                    val accessKeySecret = jsonObjectData.getString("AccessKeySecret")
                    val securityToken = jsonObjectData.getString("SecurityToken")
                    val vidSts = AliyunVidSts()
                    vidSts.setVid(vid) //设置vid
                    vidSts.setAcId(accessKeyId) //临时AccessKeyId
                    vidSts.setAkSceret(accessKeySecret) //临时AccessKeySecret
                    vidSts.setSecurityToken(securityToken) //临时SecurityToken
                    prepareDownloadMedia(vidSts)
                } else {
                    val playAuth = jsonObject.getString("Data")
                    if (!TextUtils.isEmpty(playAuth)) {
                        val aliyunPlayAuthBuilder =
                            AliyunPlayAuth.AliyunPlayAuthBuilder()
                        // 设置videoId
                        aliyunPlayAuthBuilder.setVid(vid)
                        // 设置视频清晰度，SD：标清 HD：高清
                        aliyunPlayAuthBuilder.setQuality("LD")
                        aliyunPlayAuthBuilder.setPlayAuth(playAuth)
                        val aliyunPlayAuth =
                            aliyunPlayAuthBuilder.build()
                        prepareDownloadMedia(aliyunPlayAuth)
                    }
                }
            } catch (e: Exception) {
                // A bad auth reply marks the row failed instead of leaving it unfinished.
                dbManage!!.updateDownloadState(AliyunDownloadMediaInfo.Status.Error.name, vid)
            }
        }
    }

    companion object {
        val CACHE_VIDEO_FORMAT = ".mp4"

        @Volatile
        private var instance: QxuAliyunDownloadManage? = null

        fun getInstance(context: Application): QxuAliyunDownloadManage {
            if (instance == null) {
                synchronized(QxuAliyunDownloadManage::class) {
                    if (instance == null) {
                        instance =
                            QxuAliyunDownloadManage(
                                context
                            )
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * 下载的事件状态
     */
    private inner class MyAliyunDownloadInfoListener : AliyunDownloadInfoListener {
        /**
         * Each callback dereferences the media info with !!, so a null from the SDK throws here.
         */
        override fun onWait(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?) {
            Log.i("qxudownload", "onWait>" + aliyunDownloadMediaInfo!!.title)
            dbManage!!.updateDownloadState(
                AliyunDownloadMediaInfo.Status.Wait.name,
                aliyunDownloadMediaInfo.vid
            )
        }

        /**
         * Marks the row Error and then removes the entry from the manager. After that,
         * removeDownloadById will not find it, and reloadDownload prepares it from scratch.
         */
        override fun onError(
            aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?,
            code: Int,
            msg: String?,
            requestId: String?
        ) {
            Log.i("qxudownload", "onError>" + aliyunDownloadMediaInfo!!.title + ">>>" + msg)
            dbManage!!.updateDownloadState(
                AliyunDownloadMediaInfo.Status.Error.name,
                aliyunDownloadMediaInfo.vid
            )
            removeDownloadMedia(aliyunDownloadMediaInfo)
        }

        override fun onM3u8IndexUpdate(
            aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?,
            index: Int
        ) {
            Log.i("qxudownload", "onM3u8IndexUpdate>" + aliyunDownloadMediaInfo!!.title)
        }

        /**
         * Progress is only logged; the database keeps the state name but not the percentage.
         */
        override fun onProgress(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?, progress: Int) {
            Log.i("qxudownload", "onProgress>" + aliyunDownloadMediaInfo!!.title + "download" + progress)
        }

        override fun onStart(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?) {
            Log.i("qxudownload", "onStart>" + aliyunDownloadMediaInfo!!.title)
            dbManage!!.updateDownloadState(
                AliyunDownloadMediaInfo.Status.Start.name,
                aliyunDownloadMediaInfo.vid
            )
        }

        /**
         * Completion only updates the stored state, keyed by vid.
         */
        override fun onCompletion(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?) {
            // 下载成功
            val state = AliyunDownloadMediaInfo.Status.Complete.name
            dbManage!!.updateDownloadState(state, aliyunDownloadMediaInfo!!.vid)
        }

        override fun onStop(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?) {
            Log.i("qxudownload", "onStop>" + aliyunDownloadMediaInfo!!.title)
            dbManage!!.updateDownloadState(
                AliyunDownloadMediaInfo.Status.Stop.name,
                aliyunDownloadMediaInfo.vid
            )
        }

        /**
         * Starts only the first prepared track whose quality is "LD" or whose format is "mp3",
         * then stops looking. For example, with SD, LD and HD mp4 tracks, only LD is started; if
         * nothing matches, nothing starts and the row keeps its last state.
         */
        override fun onPrepared(arrayList: List<AliyunDownloadMediaInfo>?) {
            // 剔除清晰度
            if (arrayList != null) {
                for (info in arrayList) {
                    val quality = info.quality
                    val format = info.format
                    if (quality == "LD" || format == "mp3") {
                        // Worked example: the title "Lesson1.mp4" gives "Lesson1" and the path
                        // ".../Qxu/VideoCache/Lesson1.mp4". A title with no dot makes lastIndexOf
                        // return -1, so substring throws and the whole title is used.
                        var fileName: String? = ""
                        try {
                            val title = info.title
                            val index = title.lastIndexOf(".")
                            fileName = title.substring(0, index)
                        } catch (e: java.lang.Exception) {
                            fileName = info.title ?: ""
                        }
                        val savePath = (Environment.getExternalStorageDirectory().absolutePath
                                + "/Qxu/VideoCache/" + fileName
                                + "." + format)
                        info.savePath = savePath
                        // The entry is added to the manager before it is started, and the save
                        // path is written to the database only after starting.
                        downloadManager!!.addDownloadMedia(info)
                        //开始下载
                        downloadManager!!.startDownloadMedia(info)
                        dbManage!!.updateMediaFileSavePath(info.savePath, info.vid)
                        break
                    }
                }
            }
        }
    }


    /**
     * 获取播放凭证方法
     */
    private inner class MYAliyunRefreshPlayAuthCallback : AliyunRefreshPlayAuthCallback {
        /**
         * Always calls the video auth endpoint, whatever the format. If the reply is empty or has
         * no Data, the auth is built with an empty play-auth string.
         */
        override fun refreshPlayAuth(
            vid: String?,
            quality: String?,
            format: String?,
            title: String?,
            encript: Boolean
        ): AliyunPlayAuth {
            val params = LinkedHashMap<String, Any>()
            if (vid != null) {
                params["CourseVideoUrl"] = vid
                val post = HttpManage.get().syncPost(
                    HttpUtils.AddressUrl.GET_VIDEO_AUTH,
                    params
                )
                var aliPlayAuth = ""
                if (!TextUtils.isEmpty(post)) {
                    aliPlayAuth = try {
                        val jsonObject = JSONObject(post)
                        jsonObject.getString("Data")
                    } catch (e: Exception) {
                        print("")
                        ""
                    }
                }
                val aliPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                aliPlayAuthBuilder.setPlayAuth(aliPlayAuth)
                aliPlayAuthBuilder.setVid(vid)
                aliPlayAuthBuilder.setTitle(title)
                aliPlayAuthBuilder.setQuality(quality)
                aliPlayAuthBuilder.setFormat(format)
                aliPlayAuthBuilder.setIsEncripted(if (encript) 1 else 0)

                return aliPlayAuthBuilder.build()
            }
            // A null vid returns a builder result with no fields set.
            val aliPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            return aliPlayAuthBuilder.build()
        }
    }
}
