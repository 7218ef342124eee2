package dalvetia.tripeakscards;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A touch button with one of the Vars ids and a word on it, placed by its centre as a share of the
 * screen. Shown on the menu, it slides in from the right, a step each updatePosition.
 */
public class gButton 
{
	int id;
	String text;
	float fx, fy;
	int color = 0xFF2E7D32;
	boolean visible = false;
	int slide = 0;

	public gButton(int id, String text, float fx, float fy)
	{
		this.id = id;
		this.text = text;
		this.fx = fx;
		this.fy = fy;
	}

	public int getId() { return id; }
	public void setText(String s) { text = s; }
	public void setColor(int c) { color = c; }
	public boolean isVisible() { return visible; }
	public void hide() { visible = false; }

	public void show()
	{
		visible = true;
		slide = Vars.getInstance().gameState == Vars.GameState.Menu ? 10 : 0;
	}

	public void updatePosition()
	{
		if (slide > 0) slide--;
	}

	public Rect getRect()
	{
		int w = Vars.getInstance().getScreenWidth();
		int h = Vars.getInstance().getScreenHeight();
		int left = (int)(fx*w) - w/8 + slide*w/10;
		int top = (int)(fy*h) - h/20;
		return new Rect(left, top, left + w/4, top + h/10);
	}

	public boolean contains(int x, int y)
	{
		return visible && getRect().contains(x, y);
	}

	public void draw(Canvas c, Paint p)
	{
		if (!visible) return;
		Rect r = getRect();
		p.setColor(color);
		c.drawRect(r.left, r.top, r.right, r.bottom, p);
		p.setColor(0xFFFFFFFF);
		p.setTextSize(r.height()/2f);
		c.drawText(text, r.left + r.height()/4f, r.bottom - r.height()/3f, p);
	}
}
