/*
 * Defines a base Player.Listener that gives every ExoPlayer callback an empty body and adds hooks
 * that pair an ExoPlayer with PlayerConstants values from the android-youtube-player library. No
 * member holds state or calls another, so each event is a no-op until a subclass overrides it.
 * Overridden Player.Listener members stay open to subclasses, while the added hooks can be
 * overridden only where marked open. Deprecated callbacks are overridden as well, each keeping the
 * same Deprecated annotation.
 */
package com.daltanor.bianca.manager.exoplayer.listeners

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Gives every Player.Listener callback an empty body, so subclasses override only the events they
 * handle. Parameter types follow ExoPlayer's nullness: only onMediaItemTransition's item may be null.
 */
abstract class AbstractExoPlayerListener : Player.Listener {

    /**
     * The two-position form and the single-argument overload below are both empty and neither
     * forwards to the other, so a subclass must override whichever one it wants to receive.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * Not part of Player.Listener: these take an ExoPlayer and PlayerConstants types, and only these
     * and onError are open among the added hooks.
     */
    open fun onReady(rxoPlayer: ExoPlayer) {}
    open fun onStateChange(
        rxoPlayer: ExoPlayer,
        state: PlayerConstants.PlayerState
    ) {
    }

    /**
     * Without open, this and the members down to onApiChange (except onError) are final. Subclasses cannot override
     * them, and every call does nothing.
     */
    fun onPlaybackQualityChange(
        rxoPlayer: ExoPlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    fun onPlaybackRateChange(
        rxoPlayer: ExoPlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    /**
     * Open like onReady and onStateChange, but it takes a PlayerConstants.PlayerError rather than
     * the ExoPlaybackException that onPlayerError receives, and the two are not linked.
     */
    open fun onError(
        rxoPlayer: ExoPlayer,
        error: PlayerConstants.PlayerError
    ) {
    }

    fun onCurrentSecond(rxoPlayer: ExoPlayer, second: Float) {}
    fun onVideoDuration(rxoPlayer: ExoPlayer, duration: Float) {}
    fun onVideoLoadedFraction(rxoPlayer: ExoPlayer, loadedFraction: Float) {}
    fun onVideoId(rxoPlayer: ExoPlayer, videoId: String) {}
    fun onApiChange(rxoPlayer: ExoPlayer) {}

    /**
     * The player's text output: the cues shown now.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>) {
    }

    /**
     * playbackState is one of Player's STATE_ Int constants, distinct from the
     * PlayerConstants.PlayerState passed to onStateChange.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onMetadata(metadata: Metadata) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
    override fun onVolumeChanged(volume: Float) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {}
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

    /**
     * reason is one of Player's MEDIA_ITEM_TRANSITION_REASON_ Int constants.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    /**
     * Deprecated combined form; onPlayWhenReadyChanged and onPlaybackStateChanged above report the
     * same two values separately, and all three are empty here.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    /**
     * Receives the player together with the set of events that fired in one batch; left empty, so
     * nothing here reacts to grouped events.
     */
    override fun onEvents(player: Player, events: Player.Events) {
    }
}
