/*
 * Text-to-speech control state: playback flags, speed, position and total duration in
 * milliseconds, and voice choices.
 */
package org.dortavik.kiwixmobile.core.main.reader

  /**
   * selectedVoiceName may be null; availableVoices holds voice names as plain strings, compared
   * element by element.
   */
  data class TtsControlsItem(
    val isTtsPlaying: Boolean,
    val isTtsPaused: Boolean,
    val ttsSpeed: Float,
    val contentDescription: String,
    val currentPositionMs: Long,
    val totalDurationMs: Long,
    val availableVoices: List<String>,
    val selectedVoiceName: String?,
    val showVoiceSelectionDialog: Boolean,
    val showTtsControlsOverlay: Boolean
  )
