/*
 * Adds class-detail and join-success hooks to the player callbacks; both do nothing unless
 * overridden.
 */
package com.sylevia.study.viewmodel.callbacks

import com.sylevia.study.entity.ClassDetail

/**
 * 音视频播放相关
 */
open class ClassDetailPlayerViewModelCallBacks : PlayerViewModelCallBacks() {

                open fun onClassDetail(mClassDetail: ClassDetail) {}

                open fun onJoinClassSuccess() {}
}
