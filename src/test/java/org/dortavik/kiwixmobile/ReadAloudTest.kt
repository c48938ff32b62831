/*
 * Tests read-aloud against ShadowTextToSpeech, using a one-page book of two sentences. The first
 * test starts reading, completes engine start-up by hand and pauses at once, then changes the
 * speed and voice, stops, and reads again to the end. It then checks that the speed is saved in
 * the data store and restored in a newly launched activity. The second test drives
 * ReadAloudManager directly to check the duration it works out and how skips are snapped and
 * clamped.
 */
package org.dortavik.kiwixmobile

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel
import org.dortavik.kiwixmobile.core.main.reader.CoreReaderViewModel.ReaderAction
import org.dortavik.kiwixmobile.core.main.reader.helper.ReadAloudManager
import org.dortavik.kiwixmobile.main.DortavikMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ReadAloudTest {
  private val app get() = ApplicationProvider.getApplicationContext<DortavikApp>()

  @get:Rule(order = 0)
  val book = object : ExternalResource() {
    override fun before() {
      ZimFiles.make(
        File(app.getExternalFilesDir(null), "wiki.zim"),
        mapOf(
          "index.html" to "<html><head><title>Home</title></head><body><p>First sentence here. Second one follows.</p></body></html>",
          "ill.png" to ZimFiles.png,
        ),
        "--title=Wiki", "--description=A wiki", "--name=wiki", "--illustration=ill.png",
      )
    }
  }

  @get:Rule(order = 0)
  val introSeen = IntroSeen()

  @get:Rule(order = 1)
  val compose = createAndroidComposeRule<DortavikMainActivity>()

  private val model get() = ViewModelProvider(compose.activity, app.viewModelFactory)[CoreReaderViewModel::class.java]

  private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000, condition)

  private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

  @Test
  fun readsThePagePausesAndKeepsTheSpeedAndVoice() {
    // Registers English and a named voice, so the engine reports them available and the voice
    // picker lists "en-x-test".
    ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
    ShadowTextToSpeech.addVoice(Voice("en-x-test", Locale.ENGLISH, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
    compose.onNodeWithText("Not now").performClick()
    compose.onNodeWithText("Wiki").performClick()
    waitFor { model.uiState.value.tabsState.webViews.isNotEmpty() }

    compose.onNodeWithContentDescription("Read aloud").performClick()
    val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
    // The engine is ready; the pause comes before it has said the first sentence (reaching the
    // activity would let the main looper run on).
    val reader = model
    compose.runOnUiThread {
      shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
      reader.onAction(ReaderAction.PauseTts)
    }
    // Only the first sentence was spoken before the pause stopped the engine.
    assertEquals("First sentence here.", shadowOf(tts).lastSpokenText.trim())
    assertTrue(shadowOf(tts).isStopped)
    // The position is 0:00 of the 0:02 total worked out for the page text.
    compose.onNodeWithText("0:00 / 0:02").assertExists()

    // Tapping the speed label steps it from 1.0x to 1.25x.
    compose.onNodeWithText("1.0x").performClick()
    waitFor { shows("1.25x") }
    // Reads the engine's private parameter bundle, where the speed is kept as a percentage: 1.25
    // gives 125.
    assertEquals(125, ReflectionHelpers.getField<Bundle>(tts, "mParams").getInt("rate"))
    compose.onNodeWithText("…").performClick()
    compose.onNodeWithText("en-x-test").performClick()
    assertEquals("en-x-test", shadowOf(tts).currentVoice.name)

    // Stop removes the controls, so the play button is gone.
    compose.onNodeWithText("■").performClick()
    compose.onNodeWithText("▶").assertDoesNotExist()
    // Read again, to the end this time.
    compose.onNodeWithContentDescription("Read aloud").performClick()
    compose.waitForIdle()
    // Every utterance is kept: the first sentence from the paused run, then both sentences from
    // the second run.
    assertEquals(listOf("First sentence here.", "First sentence here.", "Second one follows."), shadowOf(tts).spokenTextList.map { it.trim() })
    assertTrue(shadowOf(tts).isStopped)
    // Closing the activity means the relaunch below builds a fresh view model, which must read the
    // speed back from the data store.
    compose.activityRule.scenario.close()

    assertEquals(1.25f, runBlocking { app.dortavikDataStore.ttsSpeed.first() })
    ActivityScenario.launch(DortavikMainActivity::class.java).onActivity { activity ->
      val restored = ViewModelProvider(activity, app.viewModelFactory)[CoreReaderViewModel::class.java]
      waitFor { restored.uiState.value.ttsControlsItem.ttsSpeed == 1.25f }
    }
  }

  @Test
  fun skipsMoveByTheSpeedsCharactersToAWordStartWithinTheText() {
    // Empty callbacks, since this test reads only positions and the duration.
    val reader = ReadAloudManager(app, {}, {})
    reader.read("word ".repeat(100), Locale.ENGLISH)
    // The text is 500 characters; 33,333 ms implies 15 characters per second at speed 1 (500 / 15
    // = 33.333 s).
    assertEquals(33_333L, reader.durationMs)
    // 10 s is 150 characters, which is already a word start (words are 5 characters long), so the
    // position is exactly 10,000 ms.
    reader.skip(10_000)
    assertEquals(10_000L, reader.positionMs)
    // 10,000 − 3,500 = 6,500 ms is 97.5 characters, which snaps back to the word start at 95
    // characters: 95 / 15 s = 6,333 ms.
    reader.skip(-3_500)
    assertEquals(6_333L, reader.positionMs)
    // Skipping back past the start clamps to 0.
    reader.skip(-20_000)
    assertEquals(0L, reader.positionMs)
    reader.setSpeed(2f)
    // At double speed a minute goes past the end of the text, so the position clamps to the
    // duration.
    reader.skip(60_000)
    assertEquals(reader.durationMs, reader.positionMs)
  }
}
