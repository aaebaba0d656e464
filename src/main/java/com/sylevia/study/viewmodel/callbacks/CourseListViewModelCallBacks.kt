/*
 * One hook delivers a VideoItem; its empty default leaves the handling to subclasses.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback
import com.sylevia.study.entity.VideoItem

open class CourseListViewModelCallBacks : OnViewModelCallback() {
              open fun onVideoItem(mVideoItem: VideoItem) {}
}
