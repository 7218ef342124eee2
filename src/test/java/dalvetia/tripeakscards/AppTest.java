/*
 * Robolectric tests that start the app from its launcher intent and check the menu, moving between
 * screens, the sound setting and the highscores. launch builds and resumes the activity, then
 * idles the main looper so that queued frames run. draw records the texts that one frame of a view
 * paints, and the tests read those texts in place of pixels.
 */
package dalvetia.tripeakscards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppTest
{
	static MainActivity launch() throws Exception
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("dalvetia.tripeakscards");
		// The activity class comes from the launch intent, so the test runs whichever activity the
		// manifest starts.
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity a = (MainActivity) Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The texts that one frame of the view draws. */
	static ArrayList<String> draw(View view)
	{
		ArrayList<String> texts = new ArrayList<String>();
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override public void drawText(String text, float x, float y, Paint p) { texts.add(text); }
			@Override public void drawRect(float l, float t, float r, float b, Paint p) { }
		});
		return texts;
	}

	@Test
	public void launcherOpensMenuWithSlidingButtons() throws Exception
	{
		MainActivity a = launch();
		Vars v = Vars.getInstance();
		assertEquals(Vars.GameState.Menu, v.gameState);
		assertSame(a.menuCanvas, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		ArrayList<String> texts = draw(a.menuCanvas);
		// Only the menu's buttons are shown, so Hint's text is absent.
		assertTrue(texts.toString(), texts.contains("Start game") && texts.contains("How to play"));
		assertFalse(texts.contains("Hint"));
		// a warm launch is quick: the buttons still stand off their places
		a = launch();
		// A button at fx 0.5 rests with its left edge at half the width less an eighth, which is
		// 300 on an 800 wide screen. At slide 10 it sits a full width further right, at 1100.
		int place = v.getScreenWidth()/2 - v.getScreenWidth()/8;
		assertTrue(a.button(v.START_GAME).getRect().left > place);
		// The timer's messages wait on the main looper and run when it is idled; by then the
		// buttons must have taken all their slide steps.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(place, a.button(v.START_GAME).getRect().left);
		assertEquals(place, a.button(v.HOWTOPLAY).getRect().left);
	}

	@Test
	public void howToPlayAndBackFromEachScreen() throws Exception
	{
		MainActivity a = launch();
		Vars v = Vars.getInstance();
		GameTest.touch(a.menuCanvas, a.button(v.HOWTOPLAY));
		assertEquals(Vars.GameState.HowPlay, v.gameState);
		ArrayList<String> texts = draw(a.menuCanvas);
		assertTrue(texts.contains("the current card; King and Ace are neighbours.") && !texts.contains("Start game"));
		// On the how-to-play page any press returns to the menu, even one away from every button.
		GameTest.touch(a.menuCanvas, 10, 10);
		assertEquals(Vars.GameState.Menu, v.gameState);

		GameTest.touch(a.menuCanvas, a.button(v.HOWTOPLAY));
		a.onBackPressed();
		assertEquals(Vars.GameState.Menu, v.gameState);
		GameTest.touch(a.menuCanvas, a.button(v.START_GAME));
		a.onBackPressed();
		assertEquals(Vars.GameState.Menu, v.gameState);
		assertTrue(a.button(v.START_GAME).isVisible() && !a.button(v.HINT).isVisible());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void soundSettingSilencesTheGameAndIsKept() throws Exception
	{
		MainActivity a = launch();
		Vars v = Vars.getInstance();
		GameTest.touch(a.menuCanvas, a.button(v.SOUND_SETTINGS));
		assertTrue(draw(a.menuCanvas).contains("Sound: off"));
		ShadowToneGenerator tones = Shadow.extract(SoundManager.getInstance().toneGenerator);
		int played = tones.getPlayedTones().size();
		// With sound off, playSound returns early, so the tone count stays the same.
		SoundManager.getInstance().playSound(1);
		assertEquals(played, tones.getPlayedTones().size());

		// Turning sound on only in memory and then relaunching shows that onCreate reads the
		// stored off value back.
		SoundManager.getInstance().soundOn = true;
		a = launch();
		assertFalse(SoundManager.getInstance().soundOn);
		GameTest.touch(a.menuCanvas, a.button(v.SOUND_SETTINGS));
		SoundManager.getInstance().playSound(1);
		assertEquals(played + 1, tones.getPlayedTones().size());
	}

	@Test
	public void highscoresKeepTheFiveBestFirst() throws Exception
	{
		MainActivity a = launch();
		// Seven scores go in, and 10 and 0 fall outside the best five.
		for (int s : new int[] {30, 10, 60, 0, 50, 20, 40})
			a.addHighscore(s);
		assertEquals(Arrays.asList(60, 50, 40, 30, 20), a.getHighscores());
	}
}
