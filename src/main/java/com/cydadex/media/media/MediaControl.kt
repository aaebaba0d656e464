/*
 * Carries one control command for the player: its type plus a seek target and a selected index,
 * both starting at 0.
 */
package com.cydadex.media.media

/**
 * 功　　能: 媒体控制
 *
 */
class MediaControl {

    var mMediaControlType: MediaControlType? = null

    var mSeekToPosition: Int = 0

    var mSelectPosition: Int = 0

    enum class MediaControlType(type: Int, value: String) { play(0, "播放"), pause(1, "暂停"), stop(3, "停止"), seek(4, "缩进"), back(25, "了一步"), next(6, "下一步"), select(7, "选择") }

}
