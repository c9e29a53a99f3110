/*
 * Provides a concrete, open listener that extends AbstractExoPlayerListener and redeclares every
 * Player.Listener callback, plus the open onReady and onStateChange, with empty bodies, then adds
 * onCheckedMuteSetting. An instance can be created directly as a listener that ignores all events,
 * or subclassed so callers override only the events they need. Kotlin overrides stay open unless
 * marked final, so each override here can still be replaced further down. onError is not
 * redeclared and keeps the parent's empty open body, while the parent's final hooks remain closed.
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
import com.daltanor.bianca.manager.exoplayer.RazerExoPlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

open class RazerExoPlayerListener : AbstractExoPlayerListener() {
    /**
     * Extra hook not in Player.Listener. It receives the RazerExoPlayer rather than an ExoPlayer, together
     * with the mute state.
     */
    open fun onCheckedMuteSetting(
        razerExoPlayer: RazerExoPlayer,
        isMuted: Boolean
    ) {
    }

    /**
     * Redeclared with the same empty body as the parent, so behaviour is unchanged; a subclass may
     * still override it.
     */
    override fun onReady(rxoPlayer: ExoPlayer) {}
    override fun onStateChange(
        rxoPlayer: ExoPlayer,
        state: PlayerConstants.PlayerState
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>) {}

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    /**
     * ExoPlayer reports each batch here in addition to the individual callbacks, so an override
     * should avoid handling the same event in both places.
     */
    override fun onEvents(player: Player, events: Player.Events) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    /**
     * ExoPlayer errors arrive here as ExoPlaybackException; the PlayerConstants-based onError
     * inherited from the parent is a separate empty hook.
     */
    override fun onPlayerError(error: ExoPlaybackException) {}

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    override fun onVideoSizeChanged(videoSize: VideoSize) {}
    override fun onVolumeChanged(volume: Float) {}
}
