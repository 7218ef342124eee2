/*
 * Draws the screens that share this view, choosing the text lines by the game state: the rules,
 * the stored highscores or the title, with any shown buttons on top. On the menu a press goes to
 * the buttons; on any other screen a press returns to the menu.
 */
package dalvetia.tripeakscards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/** Draws the main menu and the how-to-play and highscores pages. */
public class MenuCanvas extends View 
{
	static final String[] RULES = {
		"Clear the table of cards.",
		"Play a face-up card one rank above or below",
		"the current card; King and Ace are neighbours.",
		"Touch the pile to draw a new current card.",
		"The Hint button marks a card you can play.",
		"Clear the table to pass the level.",
		"No move left and an empty pile ends the game."};
	Paint paint = new Paint();

	public MenuCanvas(Context context) { super(context); }

	public static MenuCanvas getInstance() { return MainActivity.getInstance().menuCanvas; }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Both views report their size, so Vars knows it whichever view is shown first.
		Vars.getInstance().screenSize(w, h);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		Vars v = Vars.getInstance();
		c.drawColor(0xFF0B5D1E);
		ArrayList<String> lines = new ArrayList<String>();
		if (v.gameState == Vars.GameState.HowPlay)
			lines.addAll(Arrays.asList(RULES));
		else if (v.gameState == Vars.GameState.Highscores)
		{
			lines.add("Highscores");
			for (int s : MainActivity.getInstance().getHighscores())
				lines.add(String.valueOf(s));
		}
		else
			lines.add("Card Peaks");
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(v.getScreenHeight()/16f);
		for (int i=0;i<lines.size();i++)
			c.drawText(lines.get(i), v.getScreenWidth()/20f, v.getScreenHeight()*(i+2)/12f, paint);
		for (gButton b : v.getButtonList())
			b.draw(c, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Only a press acts; other events are still consumed.
		if (e.getAction() != MotionEvent.ACTION_DOWN) return true;
		if (Vars.getInstance().gameState == Vars.GameState.Menu)
			MainActivity.getInstance().touchButtons((int)e.getX(), (int)e.getY());
		else
			MainActivity.getInstance().openMenu();
		return true;
	}
}
