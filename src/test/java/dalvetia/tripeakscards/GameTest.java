/*
 * Plays the game through its real input paths: touches go to the views, and settle runs timer
 * frames until no card moves. startGame fixes the deck and the seed so that the deal repeats. The
 * helpers find fitting or wrong face-up table cards and the pile top. The last two tests instead
 * place cards by hand to check the face-up rule and the judging of a level.
 */
package dalvetia.tripeakscards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest
{
	MainActivity a;
	Vars v = Vars.getInstance();

	static void touch(View view, int x, int y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void touch(View view, gButton b)
	{
		touch(view, b.getRect().centerX(), b.getRect().centerY());
	}

	/** Runs the timer's frames until the cards rest. */
	void settle()
	{
		// Each pass queues one frame message and idles the looper to run it. The loop stops on the
		// first frame that leaves cardMoved false.
		do
		{
			new UpdateTimer().run();
			shadowOf(Looper.getMainLooper()).idle();
		} while (v.cardMoved);
	}

	/** Starts a game from the menu with a known deal; seed 6 deals a playable and a wrong face-up card, and is lost by drawing alone. */
	void startGame() throws Exception
	{
		a = AppTest.launch();
		// A fresh deck and a seeded Random before Start game make the shuffle, which uses the
		// Random in Vars, deal the same cards on each run.
		v.cardStack = new CardStack();
		v.random = new Random(6);
		touch(a.menuCanvas, a.button(v.START_GAME));
		settle();
	}

	boolean fits(Card c)
	{
		int d = Math.abs(c.getValue() - v.getCard(v.getCurrCard()).getValue());
		// A difference of 12 makes King and Ace neighbours: a current 12 fits a card of 0, as a
		// current 5 fits 4 or 6.
		return d == 1 || d == 12;
	}

	Card tableCard(boolean playable)
	{
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 0 && v.getCard(i).isValueVisible() && fits(v.getCard(i)) == playable)
				return v.getCard(i);
		return null;
	}

	Card pileTop()
	{
		// The last pile card in list order is taken as the top, since GameCanvas paints pile cards
		// in that order.
		Card top = null;
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 2) top = v.getCard(i);
		return top;
	}

	void touch(Card c)
	{
		touch(a.gameCanvas, c.getPx() + c.getWidth()/2, c.getPy() + c.getHeight()/2);
		settle();
	}

	@Test
	public void playsAFittingCardAndRefusesAWrongOne() throws Exception
	{
		startGame();
		assertEquals(Vars.GameState.Game, v.gameState);
		assertTrue(a.button(v.HINT).isVisible() && !a.button(v.START_GAME).isVisible());
		ShadowToneGenerator tones = Shadow.extract(SoundManager.getInstance().toneGenerator);
		int played = tones.getPlayedTones().size();

		Card wrong = tableCard(false);
		touch(wrong);
		// A wrong card stays on the table and the refusing tone plays.
		assertEquals(0, wrong.getStack());
		assertEquals(ToneGenerator.TONE_PROP_NACK, tones.getPlayedTones().get(played).type());

		Card good = tableCard(true);
		touch(good);
		assertSame(good, v.getCard(v.getCurrCard()));
		assertEquals(10, v.getScore());
		assertEquals("+10", v.getGameString(0).text);
		assertEquals(ToneGenerator.TONE_PROP_BEEP, tones.getPlayedTones().get(played + 1).type());
		assertEquals(50, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(AppTest.draw(a.gameCanvas).contains("Score: 10"));
	}

	@Test
	public void drawsFromThePileAndHints() throws Exception
	{
		startGame();
		Card top = pileTop();
		int left = v.getAvailableCardsCount();
		assertEquals(new android.graphics.Rect(top.getPx(), top.getPy(), top.getPx() + top.getWidth(), top.getPy() + top.getHeight()), v.getStack2Rect());
		assertTrue(AppTest.draw(a.gameCanvas).contains(String.valueOf(left)));
		touch(top);
		assertSame(top, v.getCard(v.getCurrCard()));
		assertTrue(top.isValueVisible());
		assertEquals(left - 1, v.getAvailableCardsCount());

		touch(a.gameCanvas, a.button(v.HINT));
		assertFalse(v.getHintList().isEmpty());
		for (Point p : v.getHintList())
			assertTrue(fitsAt(p) || p.equals(pileTop().getPx() + 10, pileTop().getPy() + 10));
	}

	boolean fitsAt(Point p)
	{
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 0 && p.equals(v.getCard(i).getPx(), v.getCard(i).getPy()))
				return v.getCard(i).isValueVisible() && fits(v.getCard(i));
		return false;
	}

	@Test
	public void clearedTableLeadsToTheNextLevel() throws Exception
	{
		startGame();
		touch(tableCard(true));
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 0) v.getCard(i).setStack(1);
		assertTrue(AppTest.draw(a.gameCanvas).contains("Level passed"));
		touch(a.gameCanvas, a.button(v.PLAY_NEXT_LEVEL));
		assertFalse(v.isLevelPassed());
		assertFalse(a.button(v.PLAY_NEXT_LEVEL).isVisible());
		assertEquals(10, v.getScore());
	}

	@Test
	public void lostPositionEndsTheGameAndANewOneIsPlayable() throws Exception
	{
		startGame();
		while (v.getAvailableCardsCount() > 0)
			touch(pileTop());
		// Drawing the frame is what ends the game and stores the score, so the draw comes before
		// the isGameOver check.
		assertTrue(AppTest.draw(a.gameCanvas).contains("Game over - score 0"));
		assertTrue(v.isGameOver());
		touch(a.gameCanvas, 400, 200);
		assertEquals(Vars.GameState.Highscores, v.gameState);
		assertTrue(AppTest.draw(a.menuCanvas).contains("0"));
		a.onBackPressed();
		touch(a.menuCanvas, a.button(v.RESET_ALL_LEVELS));
		assertTrue(a.getHighscores().isEmpty());
		touch(a.menuCanvas, a.button(v.START_GAME));
		settle();
		assertFalse(v.isGameOver());
		Card top = pileTop();
		touch(top);
		assertSame(top, v.getCard(v.getCurrCard()));
	}

	/** Takes every card off the table, out of sight, at rest; cards are 70 by 93. */
	void emptyTable()
	{
		v.cardStack = new CardStack();
		v.cardStack.setCardSize(70, 93);
		v.cardMoved = false;
		for (int i=0;i<v.getCardStackSize();i++)
			put(i, 0, -1000, 0, 1);
	}

	Card put(int i, int value, int x, int z, int stack)
	{
		Card c = v.getCard(i);
		c.value = value;
		// Position and destination are the same, so the timer leaves the card where it is put.
		c.SetPos(x, 0);
		c.setDestPos(x, 0);
		c.setZOrder(z);
		c.setStack(stack);
		return c;
	}

	@Test
	public void cardsTurnFaceUpOnceNoHigherCardCoversACorner()
	{
		emptyTable();
		Card low = put(0, 3, 0, 0, 0);
		Card high = put(1, 3, 35, 1, 0);
		v.showCardsOnTable();
		assertFalse(low.isValueVisible());
		assertTrue(high.isValueVisible());
		// At x 70 the high card's left edge lies on the low card's right edge, which still keeps
		// the low card face down. At x 71 the cards no longer touch.
		high.SetPos(70, 0);
		v.showCardsOnTable();
		assertFalse(low.isValueVisible());
		high.SetPos(71, 0);
		v.showCardsOnTable();
		assertTrue(low.isValueVisible());
	}

	@Test
	public void kingAndAceAreNeighboursAndTheLevelIsJudged()
	{
		emptyTable();
		assertTrue(v.isLevelPassed());
		v.currCard = 2;
		put(2, 12, 0, 0, 1);
		Card table = put(0, 0, 200, 0, 0);
		table.showValue(true);
		assertFalse(v.isLevelPassed());
		assertFalse(v.isLevelFailed());
		v.currCard = 0;
		put(0, 0, 200, 0, 1);
		table = put(2, 12, 300, 0, 0);
		table.showValue(true);
		assertFalse(v.isLevelFailed());
		// A current Ace against a face-up 2 differs by 2, so with an empty pile no move is left
		// and the level is failed.
		table.value = 2;
		assertTrue(v.isLevelFailed());
		table.showValue(false);
		// A face-down 1 would fit but can't be played, so the level stays failed.
		table.value = 1;
		assertTrue(v.isLevelFailed());
		// While cards are still moving, the level is not judged as failed.
		v.cardMoved = true;
		assertFalse(v.isLevelFailed());
		v.cardMoved = false;
		// A card left in the pile means a draw is still possible.
		put(5, 7, 0, 0, 2);
		assertFalse(v.isLevelFailed());
	}
}
