package org.dortavik.kiwixmobile.core.main.reader.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Read aloud: speaks a page's text through Android's TextToSpeech one sentence at a time, from a
 * position in the text that pause, the 10 s skips and the slider move. Times are estimated from
 * the number of characters at the speed set. [onChange] hears of every change, on the main thread.
 */
class ReadAloudManager(
  private val context: Context,
  private val onChange: () -> Unit,
  private val onLanguageMissing: () -> Unit,
) {
  private val main = Handler(Looper.getMainLooper())
  private var tts: TextToSpeech? = null
  private var ready = false
  private var text = ""
  private var locale: Locale = Locale.getDefault()
  private var start = 0
  private var end = 0
  private var utterance = 0
  private var position = 0
  var isPlaying = false
    private set
  var isPaused = false
    private set
  var speed = 1f
    private set
  var voice: String? = null
    private set

  /** The engine's voices for the page's language. */
  val voices: List<String>
    get() = if (ready) tts?.voices.orEmpty().filter { it.locale.isO3Language == locale.isO3Language }.map { it.name }.sorted() else emptyList()
  val positionMs get() = millis(position)
  val durationMs get() = millis(text.length)

  private fun millis(chars: Int) = (chars * 1000L / (CHARS_PER_SECOND * speed)).toLong()

  private val progress = object : UtteranceProgressListener() {
    override fun onStart(id: String) = Unit

    override fun onRangeStart(id: String, from: Int, to: Int, frame: Int) {
      main.post {
        if (id == "$utterance") position = start + from
        onChange()
      }
    }

    override fun onDone(id: String) {
      main.post {
        if (id == "$utterance" && isPlaying && !isPaused) {
          position = end
          speak()
        }
      }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(id: String) = Unit
  }

  /** Reads [text] from its start in the language of [locale], once the engine is ready. */
  fun read(text: String, locale: Locale) {
    this.text = text
    this.locale = locale
    position = 0
    isPlaying = true
    isPaused = false
    if (ready) begin()
    if (tts == null) {
      tts = TextToSpeech(context) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready && isPlaying) begin()
      }.apply { setOnUtteranceProgressListener(progress) }
    }
    onChange()
  }

  private fun begin() {
    val engine = tts ?: return
    if (engine.isLanguageAvailable(locale) < 0) {
      isPlaying = false
      onLanguageMissing()
    } else {
      engine.language = locale
      engine.voices.orEmpty().find { it.name == voice }?.let { engine.voice = it }
      engine.setSpeechRate(speed)
      speak()
    }
    onChange()
  }

  /** Speaks the sentence at the position; past the end, reading stops. */
  private fun speak() {
    if (position >= text.length) return stop()
    start = position
    end = SENTENCE_END.find(text, start)?.range?.last?.plus(1)?.coerceAtMost(start + MAX_INPUT) ?: text.length
    tts?.speak(text.substring(start, end), TextToSpeech.QUEUE_FLUSH, null, "${++utterance}")
    onChange()
  }

  private fun restart() {
    if (ready && isPlaying && !isPaused) speak() else onChange()
  }

  /** Pauses, or goes on from where it paused. */
  fun pause() {
    isPaused = !isPaused
    if (isPaused) tts?.stop()
    restart()
  }

  fun stop() {
    isPlaying = false
    isPaused = false
    position = 0
    tts?.stop()
    onChange()
  }

  /** Moves [ms] back or forward, to the start of a word. */
  fun skip(ms: Long) = moveTo(position + (ms * CHARS_PER_SECOND * speed / 1000).toInt())

  /** Moves to [fraction] of the text. */
  fun seekTo(fraction: Float) = moveTo((fraction * text.length).toInt())

  private fun moveTo(target: Int) {
    position = if (target >= text.length) text.length else text.lastIndexOf(' ', target.coerceAtLeast(0)) + 1
    restart()
  }

  fun setSpeed(value: Float) {
    speed = value
    tts?.setSpeechRate(value)
    restart()
  }

  fun selectVoice(name: String) {
    voice = name
    tts?.voices.orEmpty().find { it.name == name }?.let { tts?.voice = it }
    restart()
  }

  fun shutdown() {
    tts?.shutdown()
    tts = null
  }

  companion object {
    private const val CHARS_PER_SECOND = 15
    private const val MAX_INPUT = 3900
    private val SENTENCE_END = Regex("[.!?\\n]+\\s")
  }
}
