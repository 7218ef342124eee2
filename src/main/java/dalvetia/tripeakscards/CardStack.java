package dalvetia.tripeakscards;

import java.util.ArrayList;
import java.util.Collections;

/** The 52 cards of the game, four of each value. */
public class CardStack 
{
	ArrayList<Card> cardList = new ArrayList<Card>();

	public CardStack()
	{
		for (int i=0;i<52;i++)
			cardList.add(new Card(i%13));
	}

	public ArrayList<Card> getCardList() { return cardList; }
	public Card getCard(int i) { return cardList.get(i); }

	public void setCardSize(int w, int h)
	{
		for (Card c : cardList)
			c.setSize(w, h);
	}

	/** Puts the cards in a random order, all of them not dealt and face down. */
	public void shuffle()
	{
		Collections.shuffle(cardList, Vars.getInstance().getRandom());
		for (Card c : cardList)
		{
			c.setStack(-1);
			c.showValue(false);
		}
	}
}
