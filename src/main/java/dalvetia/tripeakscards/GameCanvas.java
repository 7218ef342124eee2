/*
 * Paints each game frame from the state in Vars and passes touches on. onDraw stacks the table
 * cards by layer, then the pile, the played cards and the current card, then texts, hints and
 * buttons. The same pass judges the level and, the first time a loss is seen, ends the game and
 * stores its score. A press goes to the buttons before the cards.
 */
package dalvetia.tripeakscards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/** Draws the game each frame, judges a passed or lost level, and hands touches on. */
public class GameCanvas extends View 
{
	Paint paint = new Paint();

	public GameCanvas(Context context) { super(context); }

	public static GameCanvas getInstance() { return MainActivity.getInstance().gameCanvas; }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		Vars.getInstance().screenSize(w, h);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		Vars v = Vars.getInstance();
		c.drawColor(0xFF0B5D1E);
		// Layers 0 to 4 are painted in order, so a card with a higher layer covers the cards under
		// it.
		for (int z=0;z<5;z++)
			for (int i=0;i<v.getCardStackSize();i++)
				if (v.getCard(i).getStack() == 0 && v.getCard(i).getZOrder() == z)
					v.getCard(i).draw(c, paint);
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 2)
				v.getCard(i).draw(c, paint);
		for (int i=0;i<v.getCardStackSize();i++)
			if (v.getCard(i).getStack() == 1 && i != v.getCurrCard())
				v.getCard(i).draw(c, paint);
		// The current card is painted last so that no other played card hides it.
		v.getCard(v.getCurrCard()).draw(c, paint);

		int text = v.getScreenHeight()/16;
		paint.setTextSize(text);
		paint.setColor(0xFFFFFFFF);
		Rect r = v.getStack2Rect();
		c.drawText(String.valueOf(v.getAvailableCardsCount()), r.right + text/2, r.centerY(), paint);
		paint.setColor(0xFFFF1744);
		for (Point p : v.getHintList())
			c.drawCircle(p.x, p.y, text/2, paint);
		for (GameString gs : v.getGameStringList())
			gs.draw(c, paint);
		v.clearGameStrings();

		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(text);
		c.drawText("Score: " + v.getScore(), v.getScreenWidth()/3, v.getScreenHeight() - text, paint);
		if (v.isLevelPassed())
		{
			c.drawText("Level passed", v.getScreenWidth()/3, v.getScreenHeight()/3, paint);
			MainActivity.getInstance().button(v.PLAY_NEXT_LEVEL).show();
		}
		else if (v.isGameOver() || v.isLevelFailed())
		{
			// Only the first lost frame gets here before gameOver is called, so the score enters
			// the highscores once.
			if (!v.isGameOver())
			{
				v.gameOver();
				MainActivity.getInstance().addHighscore(v.getScore());
			}
			c.drawText("Game over - score " + v.getScore(), v.getScreenWidth()/3, v.getScreenHeight()/3, paint);
		}
		for (gButton b : v.getButtonList())
			b.draw(c, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		if (e.getAction() != MotionEvent.ACTION_DOWN) return true;
		Vars v = Vars.getInstance();
		// Once the game is over, any press opens the highscores with no buttons shown.
		if (v.isGameOver())
			MainActivity.getInstance().open(Vars.GameState.Highscores);
		else if (!MainActivity.getInstance().touchButtons((int)e.getX(), (int)e.getY()))
			v.clickOnCard((int)e.getX(), (int)e.getY());
		return true;
	}
}
