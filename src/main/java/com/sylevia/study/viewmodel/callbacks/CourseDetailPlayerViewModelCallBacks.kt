/*
 * Adds course detail, join, cart and play-permission hooks to the player callbacks; each default
 * body is empty.
 */
package com.sylevia.study.viewmodel.callbacks

import com.sylevia.study.entity.CourseDetail

open class CourseDetailPlayerViewModelCallBacks : PlayerViewModelCallBacks() {
              open fun onCourseDetail(mCourseDetail: CourseDetail) {}

              open fun onCourseJoinSuccess(){}// 加入课程成功

              open fun addShopingSuccess(){} // 加入购物车成功

              open fun onPlayPermission(isPlay:Boolean){}//是否有权限播放音频
}
