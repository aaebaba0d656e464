/*
 * Turns playback commands into MediaControl objects and broadcasts each one to the registered
 * observers through java.util.Observable. Each public method builds a fresh MediaControl and sets
 * the command type. For seek and select it also fills in the position, then hands the object to
 * sendControl.
 */
package com.cydadex.media.media

import java.util.Observable

/**
 * 功　　能: 媒体操作
 * 每个操作生成一个 MediaControl 通知观察者（MusicPlayService.update）
 */
class MediaOperation : Observable() {

    /**
     * 播放
     */
    fun play() {
        send(MediaControl.MediaControlType.play)
    }

    /**
     * 暂停
     */
    fun pause() {
        send(MediaControl.MediaControlType.pause)
    }

    /**
     * 上一首
     */
    fun back() {
        send(MediaControl.MediaControlType.back)
    }

    /**
     * 下一首
     */
    fun next() {
        send(MediaControl.MediaControlType.next)
    }

    /**
     * 设置播放进度(毫秒)
     */
    fun seekTo(position: Int) {
        val control = MediaControl()
        control.mMediaControlType = MediaControl.MediaControlType.seek
        control.mSeekToPosition = position
        sendControl(control)
    }

    /**
     * 选择播放位置
     */
    fun selectPosition(position: Int) {
        val control = MediaControl()
        control.mMediaControlType = MediaControl.MediaControlType.select
        control.mSelectPosition = position
        sendControl(control)
    }

    private fun send(type: MediaControl.MediaControlType) {
        val control = MediaControl()
        control.mMediaControlType = type
        sendControl(control)
    }

    private fun sendControl(control: MediaControl) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so every send needs setChanged first.
        setChanged()
        notifyObservers(control)
    }
}
