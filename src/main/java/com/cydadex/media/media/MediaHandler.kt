/*
 * Keeps six lists of playback listeners that callers register and unregister, and exposes
 * read-only views of the playback state stored in static members of MusicPlayService. The lists
 * are public and mutable, so code that raises events can iterate them directly; this class only
 * manages who is in them. The getters keep no state of their own and re-read the service fields on
 * every access, so they always return the service's current values.
 */
package com.cydadex.media.media

import com.cydadex.media.media.interfaces.OnCompleteListener
import com.cydadex.media.media.interfaces.OnErrorListener
import com.cydadex.media.media.interfaces.OnPlayChangeListener
import com.cydadex.media.media.interfaces.OnPlayPositionChangeListener
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.cydadex.media.media.interfaces.OnProgressChangeListener
import com.cydadex.media.service.MusicPlayService

class MediaHandler {
   /**
    * Each list keeps insertion order and accepts duplicates, so a listener added twice appears
    * twice and needs two removals.
    */
   val mProgressChangeListenerList: MutableList<OnProgressChangeListener> = ArrayList()
   val mCompleteListenerList: MutableList<OnCompleteListener> = ArrayList()
   val mErrorListenerList: MutableList<OnErrorListener> = ArrayList()
   val mPreparedListenerList: MutableList<OnPreparedListener> = ArrayList()
   val mPlayChangeListener: MutableList<OnPlayChangeListener> = ArrayList()
   val mPlayPositionChangeListener: MutableList<OnPlayPositionChangeListener> = ArrayList()

   fun addProgressChangeListener(mOnProgressChangeListener: OnProgressChangeListener) {
      mProgressChangeListenerList.add(mOnProgressChangeListener)
   }

   fun addCompleteListener(mOnCompleteListener: OnCompleteListener) {
      mCompleteListenerList.add(mOnCompleteListener)
   }

   fun addErrorListener(mOnErrorListener: OnErrorListener) {
      mErrorListenerList.add(mOnErrorListener)
   }

   fun addPreparedListener(mOnPreparedListener: OnPreparedListener) {
      mPreparedListenerList.add(mOnPreparedListener)
   }

   fun addPlayChangeListener(mOnPlayChangeListener: OnPlayChangeListener) {
      mPlayChangeListener.add(mOnPlayChangeListener)
   }

   fun addPlayPositionChangeListener(mOnPlayPositionChangeListener: OnPlayPositionChangeListener) {
      mPlayPositionChangeListener.add(mOnPlayPositionChangeListener)
   }

   /**
    * Removal drops only the first element equal to the argument, and does nothing if the listener
    * is not in the list.
    */
   fun removeProgressChangeListener(mOnProgressChangeListener: OnProgressChangeListener) {
      mProgressChangeListenerList.remove(mOnProgressChangeListener)
   }

   fun removeCompleteListener(mOnCompleteListener: OnCompleteListener) {
      mCompleteListenerList.remove(mOnCompleteListener)
   }

   fun removeErrorListener(mOnErrorListener: OnErrorListener) {
      mErrorListenerList.remove(mOnErrorListener)
   }

   fun removePreparedListener(mOnPreparedListener: OnPreparedListener) {
      mPreparedListenerList.remove(mOnPreparedListener)
   }

   fun removePlayChangeListener(mOnPlayChangeListener: OnPlayChangeListener) {
      mPlayChangeListener.remove(mOnPlayChangeListener)
   }

   fun removePlayPositionChangeListener(mOnPlayPositionChangeListener: OnPlayPositionChangeListener) {
      mPlayPositionChangeListener.remove(mOnPlayPositionChangeListener)
   }

   val playPosition: Int get() {
      return MusicPlayService.mPlayPosition
   }

   fun isPlaying(): Boolean {
      return MusicPlayService.isPlaying
   }

   /**
    * Returns the same value as isPlaying(); the JvmName gives this getter a distinct JVM name so
    * it does not clash with the function's identical signature.
    */
   val isPlaying: Boolean @JvmName("isPlayingProperty") get() = MusicPlayService.isPlaying

   val media: MediaList? get() {
      return MusicPlayService.mCurrentPlayMedia
   }

   val totalDuration: Int get() {
      return MusicPlayService.mTotalDuration
   }
}
