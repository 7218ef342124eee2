package dalvetia.tripeakscards;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One playing card: its value (0 = Ace .. 12 = King), where it is and where it flies to, its layer,
 * and the stack it belongs to (-1 not dealt, 0 table, 1 played or current, 2 draw pile).
 */
public class Card 
{
	static final String[] RANKS = {"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
	int value;
	int px, py, destX, destY;
	int width, height;
	int zOrder = 0;
	int stack = -1;
	boolean valueVisible = false;
	boolean visible = false;

	public Card(int value) { this.value = value; }

	public int getValue() { return value; }
	public void SetPos(int x, int y) { px = x; py = y; }
	public int getPx() { return px; }
	public int getPy() { return py; }
	public void setDestPos(int x, int y) { destX = x; destY = y; }
	public void setSize(int w, int h) { width = w; height = h; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public void setZOrder(int z) { zOrder = z; }
	public int getZOrder() { return zOrder; }
	public void setStack(int s) { stack = s; }
	public int getStack() { return stack; }
	public void showValue(boolean show) { valueVisible = show; }
	public boolean isValueVisible() { return valueVisible; }
	public void show() { visible = true; }
	public void hide() { visible = false; }

	/** Moves a third of the way to the destination, the last few pixels at once; true while it moved. */
	public boolean update()
	{
		int dx = destX - px;
		int dy = destY - py;
		if (dx == 0 && dy == 0) return false;
		px += Math.abs(dx) < 4 ? dx : dx/3;
		py += Math.abs(dy) < 4 ? dy : dy/3;
		return true;
	}

	public boolean checkSelection(int x, int y)
	{
		return visible && x >= px && x <= px + width && y >= py && y <= py + height;
	}

	public void draw(Canvas c, Paint p)
	{
		if (!visible) return;
		p.setColor(valueVisible ? 0xFFFFFFF0 : 0xFF1E3C9A);
		c.drawRect(px, py, px + width, py + height, p);
		p.setColor(0xFF000000);
		p.setStyle(Paint.Style.STROKE);
		c.drawRect(px, py, px + width, py + height, p);
		p.setStyle(Paint.Style.FILL);
		if (!valueVisible) return;
		p.setColor(value == 0 || value > 9 ? 0xFFB00000 : 0xFF000000);
		p.setTextSize(width/2.5f);
		c.drawText(RANKS[value], px + width/10f, py + width/2.5f, p);
	}
}
