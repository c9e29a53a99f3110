package com.daltanor.bianca.manager.exoplayer.listeners

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.r
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.daltanor.bianca.manager.youtube.player.PlayerConstants

/**
 * Gives every Player.Listener callback an empty body, so subclasses override only the events they
 * handle. Parameters are declared nullable, so an override here accepts a null from the Java side
 * without a generated null check.
 */
abstract class AbstractExoPlayerListener : Player.Listener {
    override fun onCues(cueGroup: CueGroup?) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo?,
        newPosition: Player.PositionInfo?,
        reason: Int
    ) {
    }

    /**
     * ExoPlayer still dispatches this alongside the three-argument overload, so logic placed in
     * both runs twice for one discontinuity.
     */
    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * Not part of Player.Listener: these take an r and PlayerConstants types, and only these two
     * are open among the added hooks.
     */
    open fun onReady(rxoPlayer: r) {}
    open fun onStateChange(
        rxoPlayer: r,
        state: PlayerConstants.PlayerState
    ) {
    }

    /**
     * Without open, this and the members down to onApiChange are final. Subclasses cannot override
     * them, and every call does nothing.
     */
    fun onPlaybackQualityChange(
        rxoPlayer: r,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    fun onPlaybackRateChange(
        rxoPlayer: r,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    fun onError(
        rxoPlayer: r,
        error: PlayerConstants.PlayerError
    ) {
    }

    fun onCurrentSecond(rxoPlayer: r, second: Float) {}
    fun onVideoDuration(rxoPlayer: r, duration: Float) {}
    fun onVideoLoadedFraction(rxoPlayer: r, loadedFraction: Float) {}
    fun onVideoId(rxoPlayer: r, videoId: String) {}
    fun onApiChange(rxoPlayer: r) {}

    /**
     * Dispatched together with onCues(CueGroup), so code placed in both runs twice for one cue
     * update.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>?) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onMetadata(metadata: Metadata?) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes?) {}
    override fun onVolumeChanged(volume: Float) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo?) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize?) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onRenderedFirstFrame() {}

    @Deprecated("Deprecated in Java")
    override fun onSeekProcessed() {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onPlayerError(error: PlaybackException?) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata?) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands?) {
    }

    override fun onTimelineChanged(timeline: Timeline?, reason: Int) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters?) {
    }

    override fun onTracksChanged(tracks: Tracks?) {
    }

    /**
     * Still dispatched next to onPlaybackStateChanged and onPlayWhenReadyChanged, so logic in both
     * runs twice for one change.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    /**
     * ExoPlayer calls this after the individual callbacks for the same batch of changes, passing
     * the set of events that fired.
     */
    override fun onEvents(player: Player?, events: Player.Events?) {
    }
}
