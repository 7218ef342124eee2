/*
 * Holds one text with its size, colour and place, and draws it 2 pixels higher on each call while
 * its timer counts down from 20.
 */
package dalvetia.tripeakscards;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A floating message that rises and lives for a number of drawn frames. */
public class GameString 
{
	String text = "";
	int size, color, x, y, width, height;
	int timer = 20;

	public void setText(String s) { text = s; }
	public void setSize(int size) { this.size = size; }
	public void setSize(int w, int h) { width = w; height = h; }
	public void setColor(int color) { this.color = color; }
	public void setColor(int a, int r, int g, int b) { color = Color.argb(a, r, g, b); }
	public void SetPos(int x, int y) { this.x = x; this.y = y; }
	public int getTimer() { return timer; }

	public void draw(Canvas c, Paint p)
	{
		p.setColor(color);
		p.setTextSize(size);
		// With height 30 and y 100, the first draw is at 130, the second at 128 and the twentieth
		// at 92.
		c.drawText(text, x, y + height - (20 - timer)*2, p);
		timer--;
	}
}
