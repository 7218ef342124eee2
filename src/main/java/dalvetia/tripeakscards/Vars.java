/*
 * Keeps the whole card game's state in one lazily created singleton: screen size, menu buttons,
 * floating score texts, hint points, the card stack, the current card index and the score. The
 * constructor schedules a Timer task every 50 ms and creates a Handler that calls advanceFrame
 * when a message's arg1 equals UPDATE; advanceFrame steps card or button movement and asks the
 * active canvas to redraw. Each card carries a stack number: 0 on the table, 1 once played (the
 * latest is currCard), 2 in the draw pile. A table card is playable when its value is one above or
 * below currCard's, with 0 and 12 counted as neighbours. screenSize must run before newGame,
 * because the layout and pile positions come from screenWidth and screenHeight.
 */
package dalvetia.tripeakscards;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class Vars 
{
	/**
	 * advanceFrame only animates and redraws in Menu and Game.
	 */
	public enum GameState { Menu, Game, Highscores, HowPlay, Settings } 
	public int painting = 0;
	public GameState gameState;	
	/**
	 * Value a message must carry in arg1 for the handler to advance a frame.
	 */
	public static final int UPDATE = 100;
	ArrayList<gButton> buttonList;
	ArrayList<GameString> gameStringList;
	/**
	 * Either 1 or 2, set by screenSize; it scales the "+10" text size and the spacing of draw-pile
	 * cards.
	 */
	int scaleFactor = 1;
	/**
	 * Top-left points of cards to highlight; hint fills it, and clickOnCard and newGame empty it.
	 */
	ArrayList<Point> hintList;
	
	boolean game_over = false;
	Handler messageHandler = null;
	
	CardStack cardStack;
	/**
	 * Index into cardStack of the card new plays are matched against.
	 */
	int currCard;
	

	/**
	 * True while some card's update reported movement in the last frame; clickOnCard ignores taps
	 * and isLevelFailed answers false while it holds.
	 */
	boolean cardMoved;
	int screenHeight;

	Timer updateTimer;

	public Handler getMessageHandler() 
	{ 
		return messageHandler; 
	
	}

	public void advanceFrame()
	{
		if (gameState == GameState.Menu || gameState == GameState.Game)
		{
			if (gameState == GameState.Game)
			{
				// The previous value lets the true-to-false change be caught, so table cards are
				// checked again once they sit at their final positions.
				boolean prev_val = cardMoved;
				// Reset before OR-ing, so the flag reflects only this frame's updates.
				cardMoved = false;				
				for (int i=0;i<cardStack.getCardList().size();i++)
					cardMoved |= cardStack.getCard(i).update();
				
				// cards have just stopped moving: reveal the ones no longer covered
				if (prev_val && !cardMoved)
					showCardsOnTable();
				
				// postInvalidate, unlike invalidate, may be called from a thread other than the UI
				// thread.
				GameCanvas.getInstance().postInvalidate();
			}
			if (gameState == GameState.Menu)
			{
				for(int i=0;i<buttonList.size();i++)
				{
					getButton(i).updatePosition();
				}
				MenuCanvas.getInstance().postInvalidate();
			}
		}
	
	}	


	public ArrayList<gButton> getButtonList()
	{
		return buttonList;
	}
	

	/**
	 * Returns null rather than throwing for an index outside the list.
	 */
	public gButton getButton(int index)
	{
		if (index >= 0 && index < buttonList.size())
			return buttonList.get(index);
		else
			return null;
	}

	public ArrayList<GameString> getGameStringList()
	{
		return gameStringList;
	}
	public GameString getGameString(int index)
	{
		if (index >=0 && index < gameStringList.size())
				return gameStringList.get(index);
		else
				return null;
	}
	/**
	 * Width is estimated as characters times (int)(size*0.8); for "+10" at size 20 that is 3 * 16
	 * = 48 wide and 20 high.
	 */
	public void addGameString(String s, int size, int color, Point p)
	{
		GameString gs = new GameString();
		gs.setText(s);
		gs.setSize(size);
		gs.setColor(color);
		gs.SetPos(p.x,p.y);
		gs.setSize(s.length() * (int)(size*0.8), size);
		gameStringList.add(gs);
	}

	/**
	 * Same as the other overload but with separate alpha, red, green and blue parts; clickOnCard
	 * uses this one for its score text.
	 */
	public void addGameString(String s, int size, int a, int r, int g, int b, Point p)
	{
		GameString gs = new GameString();
		gs.setText(s);
		gs.setSize(size);
		gs.setColor(a,r,g,b);
		gs.SetPos(p.x,p.y);
		gs.setSize(s.length() * (int)(size*0.8), size);
		gameStringList.add(gs);
	}

	/**
	 * Drops strings whose timer has gone negative; the i-- keeps the element that shifts into slot
	 * i from being skipped.
	 */
	public void clearGameStrings()
	{
		for(int i=0;i<gameStringList.size();i++)
		{
			if (getGameString(i).getTimer() < 0)
				gameStringList.remove(i--);
		}
	}

	public void hideAllButtons()
	{
		for (int i=0;i<buttonList.size();i++)
			getButton(i).hide();
	}

	int screenWidth;
	
	public void initLevel() 
	{

	}

	int scores = 0;

	public int getScore() 
	{
		return scores;
	}


	
	public void setScores(int score) {
		this.scores = score;
	}


	  
	/**
	 * Handler's no-argument constructor binds to the calling thread's Looper, so the first
	 * getInstance call must come from a thread that has one.
	 */
	public Vars() 
	{ 
		buttonList = new ArrayList<gButton>();
		cardStack = new CardStack();
		gameStringList = new ArrayList<GameString>();
		hintList = new ArrayList<Point>();
		random = new Random();
		updateTimer = new Timer();
		// First run after 10 ms, then every 50 ms.
		updateTimer.schedule(new UpdateTimer(), 10, 50);
		messageHandler = new Handler() {
	   		public void handleMessage(Message msg) 
	   		{
	   			if (msg.arg1 == UPDATE)
	   				advanceFrame();
	    	}
	    };
	} 


		
	/**
	 * Picks one of 14 layer combinations at random and places cards from index 0 upward, one per 1
	 * in each 5x11 grid. The stack must hold at least as many cards as the chosen layers have 1s.
	 * With screenWidth 800: width 69, height (int)(69*4/3) = 92, spacing 69/50 = 1.
	 */
	public void layoutCards()
	{
		double cardRatio = 4.0/3;
		int card_width = (int)(screenWidth/11.5);
		int card_height = (int)(card_width*cardRatio);
		int x_spacing = card_width/50;
		
		int[][] layout_scheme1 = new int[][]{				// 1
				{0,0,0,1,0,1,0,1,0,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,0,1,0,1,0,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,0,1,0,1,0,1,0}};
		int[][] layout_scheme2 = new int[][]{				// 2
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,1,1,1,1,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,1,1,1,1,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0}};
		int[][] layout_scheme3 = new int[][]{				// 3
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,0,1,0,1,0,1,0,1},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0}};
		int[][] layout_scheme4 = new int[][]{				// 4
				{0,0,1,0,1,0,1,0,1,0,1},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,0,1,0,1,0,1,0,1}};
		int[][] layout_scheme5 = new int[][]{				// 5
				{0,0,0,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,0,1,0,1,0,1,0,1},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,0,1,0,1,0,0}};
		int[][] layout_scheme6 = new int[][]{				// 6
				{0,0,0,1,0,1,0,1,0,0,0},
				{0,0,1,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,0,1,0,1,0,1,0},
				{0,0,0,0,1,0,1,0,1,0,0}};
		int[][] layout_scheme7 = new int[][]{				// 7
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,0,1,0,1,0,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,0,1,0,1,0,1,0,0}};
		int[][] layout_scheme8 = new int[][]{				// 8
				{0,0,0,0,0,1,1,1,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,1,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,1,1,1,0,0,0}};
		int[][] layout_scheme9 = new int[][]{				// 9
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,1,1,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,1,1,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0}};
		int[][] layout_scheme10 = new int[][]{				// 10
				{0,0,0,1,1,1,0,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,0,1,1,1,0}};
		int[][] layout_scheme11 = new int[][]{				// 11
				{0,0,0,1,1,1,0,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,0,1,1,1,0}};
		int[][] layout_scheme12 = new int[][]{				// 12
				{0,0,0,0,0,0,1,0,0,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,1,1,1,1,1,1,1,0}};
		int[][] layout_scheme13 = new int[][]{				// 13
				{0,0,0,1,1,1,1,1,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,0,1,0,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,1,0,0,0,0}};
		int[][] layout_scheme14 = new int[][]{				// 14
				{0,0,0,0,1,1,0,0,1,1,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,0,1,1,1,1,0,0},
				{0,0,0,0,0,0,0,0,0,0,0},
				{0,0,0,0,1,1,0,0,1,1,0}};
		int[][] layout1 = null;
		int[][] layout2 = null;
		int[][] layout3 = null;
		int[][] layout4 = null;
		int[][] layout5 = null;
		// l is 0..13, so exactly one branch below assigns. Only l == 3 sets a fourth layer, and
		// layers left null are skipped.
		int l = nextInt(14);
		if (l==0) { layout1 = layout_scheme1; layout2 = layout_scheme2; layout3 = layout_scheme3;}
		if (l==1) { layout1 = layout_scheme3; layout2 = layout_scheme2; layout3 = layout_scheme4;}
		if (l==2) { layout1 = layout_scheme4; layout2 = layout_scheme3; layout3 = layout_scheme2;}
		if (l==3) { layout1 = layout_scheme5; layout2 = layout_scheme6; layout3 = layout_scheme3; layout4 = layout_scheme1;}
		if (l==4) { layout1 = layout_scheme7; layout2 = layout_scheme2; layout3 = layout_scheme3;}
		if (l==5) { layout1 = layout_scheme8; layout2 = layout_scheme9; layout3 = layout_scheme3;}
		if (l==6) { layout1 = layout_scheme3; layout2 = layout_scheme9; layout3 = layout_scheme1;}
		if (l==7) { layout1 = layout_scheme10; layout2 = layout_scheme9; layout3 = layout_scheme3;}
		if (l==8) { layout1 = layout_scheme12; layout2 = layout_scheme9; layout3 = layout_scheme8;}
		if (l==9) { layout1 = layout_scheme13; layout2 = layout_scheme9; layout3 = layout_scheme8;}
		if (l==10) { layout1 = layout_scheme14; layout2 = layout_scheme9; layout3 = layout_scheme8;}
		if (l==11) { layout1 = layout_scheme8; layout2 = layout_scheme9; layout3 = layout_scheme14;}
		if (l==12) { layout1 = layout_scheme4; layout2 = layout_scheme9; layout3 = layout_scheme8;}
		if (l==13) { layout1 = layout_scheme9; layout2 = layout_scheme3; layout3 = layout_scheme14;}
		int[][] chosenLayout = null;
		int index = 0;
		cardStack.setCardSize(card_width, card_height);
		// each layer gets a higher z-order; odd layers are shifted by half a card
		for(int i=0;i<5;i++)
		{
			if (i==0) chosenLayout = layout1;
			if (i==1) chosenLayout = layout2;
			if (i==2) chosenLayout = layout3;
			if (i==3) chosenLayout = layout4;
			if (i==4) chosenLayout = layout5;
			if (chosenLayout==null) continue;
			// With width 69 and spacing 1, odd layers move (69+1)/2 = 35 px right and even layers
			// do not move.
			int x_shift = (((i%2)*(card_width+x_spacing))/2);
			int y_off = card_width/5;
			for(int y=0;y<chosenLayout.length;y++)
				for(int x=0;x<chosenLayout[y].length;x++)
				{
					if (chosenLayout[y][x] == 0) continue;
					// Rows step by the card width, not its height, so cards in neighbouring rows
					// overlap by height minus width. Every card starts a quarter width to the left
					// of its column.
					cardStack.getCard(index).SetPos(x*card_width+x*x_spacing+x_shift-card_width/4, y*card_width+y_off);
					// Destination equals the start position, so no move is pending for the card.
					cardStack.getCard(index).setDestPos(cardStack.getCard(index).getPx(), cardStack.getCard(index).getPy());
					cardStack.getCard(index).showValue(false);
					cardStack.getCard(index).show();
					// The layer number is the z-order that showCardsOnTable uses to decide which
					// card covers which.
					cardStack.getCard(index).setZOrder(i);
					cardStack.getCard(index).setStack(0);
					index++;
				}

		}

	}

	/**
	 * Only ever turns table cards face up, never face down. Cards on layer 4 are shown outright.
	 * Positions are read from current, not destination, coordinates, which is why advanceFrame
	 * calls this again once movement stops.
	 */
	public void showCardsOnTable()
	{
		for(int c=0;c<cardStack.getCardList().size();c++)
		{
			if (cardStack.getCard(c).getStack() != 0) continue;
			if (cardStack.getCard(c).getZOrder() == 4)
			{
				cardStack.getCard(c).showValue(true);
				continue;
			}
			int cx1 = cardStack.getCard(c).getPx();
			int cx2 = cardStack.getCard(c).getPx() + cardStack.getCard(c).getWidth();
			int cy1 = cardStack.getCard(c).getPy();
			int cy2 = cardStack.getCard(c).getPy() + cardStack.getCard(c).getHeight();
			int z = cardStack.getCard(c).getZOrder();
			boolean hidden = false;
			// a card stays face down while any of its corners lies under a card of a higher layer
			for(int j=0;j<cardStack.getCardList().size();j++)
			{
				if (j==c) continue;
				int jx1 = cardStack.getCard(j).getPx();
				int jx2 = cardStack.getCard(j).getPx() + cardStack.getCard(j).getWidth();
				int jy1 = cardStack.getCard(j).getPy();
				int jy2 = cardStack.getCard(j).getPy() + cardStack.getCard(j).getHeight();
				if ((cx1 >= jx1) && (cx1 <= jx2) && (cy1 >= jy1) && (cy1 <= jy2) && (z < cardStack.getCard(j).getZOrder())) hidden = true;
				if ((cx2 >= jx1) && (cx2 <= jx2) && (cy1 >= jy1) && (cy1 <= jy2) && (z < cardStack.getCard(j).getZOrder())) hidden = true;
				if ((cx1 >= jx1) && (cx1 <= jx2) && (cy2 >= jy1) && (cy2 <= jy2) && (z < cardStack.getCard(j).getZOrder())) hidden = true;
				if ((cx2 >= jx1) && (cx2 <= jx2) && (cy2 >= jy1) && (cy2 <= jy2) && (z < cardStack.getCard(j).getZOrder())) hidden = true;
				if (hidden) break;
			}
			if (!hidden) cardStack.getCard(c).showValue(true);
		}

	}
	
	public boolean isMovePossible()
	{
		return true;
	}

	/**
	 * The level counts as failed only when nothing moves, the draw pile is empty and no face-up
	 * table card is playable. For example, current value 12 with a face-up table 0 is still
	 * playable, so this returns false.
	 */
	public boolean isLevelFailed()
	{
		if (cardMoved) return false;
		
		boolean stack2_empty = true;
		
		for(int i=0;i<cardStack.getCardList().size();i++)
			if (cardStack.getCard(i).getStack() == 2)
			{
				stack2_empty = false;
				break;
			}
		if (!stack2_empty) return false;
		
		for(int i=0;i<cardStack.getCardList().size();i++)
		{
			if (cardStack.getCard(i).getStack() == 0 && cardStack.getCard(i).isValueVisible())
				if ((cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()-1) ||
					(cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()+1) ||
					(cardStack.getCard(currCard).getValue() == 12 && cardStack.getCard(i).getValue() == 0) ||
					(cardStack.getCard(i).getValue() == 12 && cardStack.getCard(currCard).getValue() == 0)
					)
				{
					return false;
				}
		}
		
		return true;
	}
	
	
	
	/**
	 * True once no card has stack 0, which includes an empty card list.
	 */
	public boolean isLevelPassed()
	{
		for(int i=0;i<cardStack.getCardList().size();i++)
			if (cardStack.getCard(i).getStack() == 0)
				return false;
		return true;
	}
	
	ArrayList<Point> getHintList()
	{
		return hintList;
	}
	
	/**
	 * Collects the position of each playable face-up table card.
	 */
	public void hint()
	{
		hintList.clear();
		for(int i=0;i<cardStack.getCardList().size();i++)
		{
			if (cardStack.getCard(i).getStack() == 0 && cardStack.getCard(i).isValueVisible())
				if ((cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()-1) ||
					(cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()+1) ||
					(cardStack.getCard(currCard).getValue() == 12 && cardStack.getCard(i).getValue() == 0) ||
					(cardStack.getCard(i).getValue() == 12 && cardStack.getCard(currCard).getValue() == 0)
					)
				{
					Point p = new Point(cardStack.getCard(i).getPx(),cardStack.getCard(i).getPy());
					hintList.add(p);
				}
		}
		// no playable card on the table: point at the draw pile
		if (hintList.size() == 0)
		{
			// Keeps the highest-index pile card, the same card clickOnCard draws, and offsets the
			// point 10 px into it.
			int s2_card = -1;
			for(int i=0;i<cardStack.getCardList().size();i++)
				if (cardStack.getCard(i).getStack() == 2)
					s2_card = i;
			if (s2_card >= 0)
			{
				Point p = new Point(cardStack.getCard(s2_card).getPx()+10,cardStack.getCard(s2_card).getPy()+10);
				hintList.add(p);
			}
		}
	}
	
	/**
	 * Taps are ignored while cards move. Every card under the tap is tried in index order. A
	 * face-up table card that doesn't match plays sound 2 and the loop goes on, so an overlapping
	 * card can still take the tap.
	 */
	public void clickOnCard(int x,int y)
	{
		if (cardMoved) return;
		hintList.clear();
		for(int i=0;i<cardStack.getCardList().size();i++)
		{
			if (cardStack.getCard(i).checkSelection(x,y))
			{
				if (cardStack.getCard(i).getStack() == 0 && cardStack.getCard(i).isValueVisible())
				{
					if ((cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()-1) ||
						(cardStack.getCard(i).getValue() == cardStack.getCard(currCard).getValue()+1) ||
						(cardStack.getCard(currCard).getValue() == 12 && cardStack.getCard(i).getValue() == 0) ||
						(cardStack.getCard(i).getValue() == 12 && cardStack.getCard(currCard).getValue() == 0)
						)
					{
						// The played card heads for currCard's position and becomes the new
						// currCard; the old one is sent to x = -200.
						cardStack.getCard(i).setDestPos(cardStack.getCard(currCard).getPx(),cardStack.getCard(currCard).getPy());
						cardStack.getCard(i).setStack(1);
						scores += 10;
						// The text appears where the card sits before its move begins.
						addGameString("+10", 20*scaleFactor, 255, 255, 235, 59, new Point(cardStack.getCard(i).getPx(), cardStack.getCard(i).getPy()));
						cardStack.getCard(currCard).setDestPos(-200,cardStack.getCard(currCard).getPy());
						currCard = i;
						showCardsOnTable();
						SoundManager.getInstance().playSound(1);
						MainActivity.getInstance().vibrate(50);
						return;
					}
					else
					{
						SoundManager.getInstance().playSound(2);
					}
				}
				
				// A tap on any pile card draws the highest-index pile card, not necessarily the
				// one tapped. The old current card is hidden rather than moved, and no points are
				// given.
				if (cardStack.getCard(i).getStack() == 2)
				{
					int last_card = -1;
					for(int c=cardStack.getCardList().size()-1;c>=0;c--)
					{
						if (cardStack.getCard(c).getStack() == 2)
						{
							last_card = c;
							break;
						}
					}
					if (last_card >= 0)
					{
						cardStack.getCard(last_card).setDestPos(cardStack.getCard(currCard).getPx(),cardStack.getCard(currCard).getPy());
						cardStack.getCard(last_card).setStack(1);
						cardStack.getCard(last_card).showValue(true);
						cardStack.getCard(currCard).hide();
						currCard = last_card;
						showCardsOnTable();
						SoundManager.getInstance().playSound(1);
						MainActivity.getInstance().vibrate(50);
						break;
					}
				}
				
			}
		}
	}
	
	/**
	 * Bounds of the highest-index pile card. When the pile is empty the rectangle
	 * (-1000,-1000,0,0) lies above and left of the screen origin.
	 */
	public Rect getStack2Rect()
	{
		Rect r = new Rect(-1000,-1000,0,0);
		for(int i=0;i<cardStack.getCardList().size();i++)
		{
			if (cardStack.getCard(i).getStack() == 2)
			{
				r.left = cardStack.getCard(i).getPx();
				r.top = cardStack.getCard(i).getPy();
				r.right = r.left + cardStack.getCard(i).getWidth();
				r.bottom = r.top + cardStack.getCard(i).getHeight();
			}
		}
		return r;
	}
	
	public int getCurrCard()
	{
		return currCard;
	}
	
	/**
	 * The order matters: cards must be shuffled and laid out before showCardsOnTable can reveal
	 * uncovered ones. Only cards with a negative stack afterwards are taken for the current card
	 * and the pile.
	 */
	public void newGame()
	{
		hintList.clear();
		game_over = false;
		cardStack.shuffle();
		layoutCards();
		showCardsOnTable();
		
		// first card not placed on the table becomes the current card
		for(int i=0;i<cardStack.getCardList().size();i++)
			if (cardStack.getCard(i).getStack() < 0)
			{
				currCard = i;
				cardStack.getCard(i).setStack(1);
				cardStack.getCard(i).showValue(true);
				// The current card is placed directly at (10, screenHeight/2+10), for example (10,
				// 250) on a 480 px high screen.
				cardStack.getCard(i).SetPos(10,screenHeight/2+10);
				cardStack.getCard(i).setDestPos(10,screenHeight/2+10);
				cardStack.getCard(i).show();
				break;
			}
		
		// the remaining cards form the draw pile
		int inx=0;
		for(int i=0;i<cardStack.getCardList().size();i++)
			if (cardStack.getCard(i).getStack() < 0)
			{
				cardStack.getCard(i).setStack(2);
				// Pile cards get only a destination, so they move there from wherever they were.
				// Each destination lies 2*scaleFactor px higher than the one before; with height
				// 480 and card height 92 the first is 240 - 110 + 10 = 140, then 138, 136 and so
				// on at scale 1.
				cardStack.getCard(i).setDestPos(10,screenHeight/2-
						(int)(cardStack.getCard(i).getHeight()*1.2)-inx+10);
				cardStack.getCard(i).showValue(false);
				cardStack.getCard(i).show();
				inx+=2*getScaleFactor();
			}
	}
	
	/**
	 * Number of cards still in the draw pile.
	 */
	public int getAvailableCardsCount()
	{
		int cnt = 0;
		for(int i=0;i<cardStack.getCardList().size();i++)
			if (cardStack.getCard(i).getStack() == 2)
				cnt++;
		return cnt;
	}
	
	
	public Card getCard(int i) { return cardStack.getCard(i); }
	public int getCardStackSize() { return cardStack.getCardList().size(); } 

	public void addButton(gButton b) { buttonList.add(b); }
	public int getScreenWidth() { return screenWidth; }
	public int getScreenHeight() { return screenHeight; }
	
	static Vars instance = null;

	public void init() 
	{ 
		random = new Random();

	}

	Random random;

	/**
	 * max 0 is treated as 1 and so gives 0. The result lies in 0..|max|-1; for example max 5 and a
	 * raw value of -7 give |-2| = 2.
	 */
	public int GetNextInt(int max) 
	{ 
		if (max == 0) max = 1;   
		return Math.abs(random.nextInt()%max); 
	}
	
	public Random getRandom()
	{
		return random;
	}

	/**
	 * scaleFactor becomes 2 when the shorter side exceeds 400 px: 480x800 gives 2, 320x480 gives
	 * 1. A square screen keeps 1 at any size.
	 */
	public void screenSize(int w, int h) 
	{ 
		screenWidth = w; 
		screenHeight = h;	
		scaleFactor = 1;
		if (w < h && w > 400) scaleFactor = 2;
		if (w > h && h > 400) scaleFactor = 2;
	}

	/**
	 * Created on first call with no locking, so that call also picks the thread whose Looper the
	 * Handler uses.
	 */
	public static Vars getInstance()
	{
		if (instance == null)
		{
			instance = new Vars();
			instance.init();
		}
		return instance;
		
	}

	public int getScaleFactor()
	{
		return scaleFactor;
	}

	/**
	 * Returns 0 for max below 1, otherwise a uniform value from 0 to max-1; layoutCards calls it
	 * with 14.
	 */
	public int nextInt(int max) 
	{ 
		if (max<1)
				return 0;
		else
			return random.nextInt(max); 
				
	}
	
	public int SOUND_SETTINGS = 1001;	
	public int RESET_ALL_LEVELS = 1002;
	public int START_GAME = 100;	
	public int GO_TO_MOBILSOFT = 101;	
	public int HOWTOPLAY = 102;		
	public int TWITTER = 103;
	public int OTHER_APP1 = 104;
	public int OTHER_APP2 = 105;
	public int OTHER_APP3 = 106;
	public int OTHER_APP4 = 107;
	public int PLAY_NEXT_LEVEL = 200;
	public int HINT = 201;
	
	/**
	 * newGame clears the flag again.
	 */
	public void gameOver() 
	{
		game_over = true;
	}

	public boolean isGameOver() { return game_over; }

}
