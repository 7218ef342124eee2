/*
 * Builds the six buttons into the Vars list, keeps the sound setting and the highscores in shared
 * preferences, and switches between the menu and game views. Every screen change goes through
 * open, which sets the state, hides all buttons and shows only the named ones. Back returns to the
 * menu, or closes the activity from the menu.
 */
package dalvetia.tripeakscards;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Collections;

/** Creates the game, its buttons and its two screens, and handles the buttons and Back. */
public class MainActivity extends Activity 
{
	static MainActivity instance = null;
	MenuCanvas menuCanvas;
	GameCanvas gameCanvas;
	SharedPreferences prefs;

	public static MainActivity getInstance() { return instance; }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		prefs = getSharedPreferences("settings", MODE_PRIVATE);
		// Vars binds its Handler to this, the main thread
		Vars v = Vars.getInstance();
		SoundManager.getInstance().soundOn = prefs.getBoolean("sound", true);
		// Cleared so that each onCreate starts from exactly these six buttons, even when Vars
		// already holds a list.
		v.getButtonList().clear();
		v.addButton(new gButton(v.START_GAME, "Start game", 0.5f, 0.3f));
		v.addButton(new gButton(v.HOWTOPLAY, "How to play", 0.5f, 0.45f));
		v.addButton(new gButton(v.SOUND_SETTINGS, "", 0.5f, 0.6f));
		v.addButton(new gButton(v.RESET_ALL_LEVELS, "Reset scores", 0.5f, 0.75f));
		v.addButton(new gButton(v.HINT, "Hint", 0.85f, 0.9f));
		// This button shares its place with the sound button, and open never shows both.
		v.addButton(new gButton(v.PLAY_NEXT_LEVEL, "Next level", 0.5f, 0.6f));
		showSoundSetting();
		menuCanvas = new MenuCanvas(this);
		gameCanvas = new GameCanvas(this);
		openMenu();
	}

	public void vibrate(int ms)
	{
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(ms);
	}

	gButton button(int id)
	{
		for (gButton b : Vars.getInstance().getButtonList())
			if (b.getId() == id) return b;
		return null;
	}

	/** Switches to a state, with only the given buttons shown. */
	void open(Vars.GameState state, int... shown)
	{
		// The state is set before any button is shown because show slides a button in only while
		// the state is Menu. Each id must belong to a button made in onCreate, since button
		// returns null for any other id.
		Vars.getInstance().gameState = state;
		Vars.getInstance().hideAllButtons();
		for (int id : shown)
			button(id).show();
		setContentView(state == Vars.GameState.Game ? gameCanvas : menuCanvas);
	}

	void openMenu()
	{
		Vars v = Vars.getInstance();
		open(Vars.GameState.Menu, v.START_GAME, v.HOWTOPLAY, v.SOUND_SETTINGS, v.RESET_ALL_LEVELS);
	}

	void showSoundSetting()
	{
		boolean on = SoundManager.getInstance().soundOn;
		button(Vars.getInstance().SOUND_SETTINGS).setText(on ? "Sound: on" : "Sound: off");
		button(Vars.getInstance().SOUND_SETTINGS).setColor(on ? 0xFF2E7D32 : 0xFF616161);
	}

	/** Handles a touch on a shown button; false when none is under the point. */
	boolean touchButtons(int x, int y)
	{
		Vars v = Vars.getInstance();
		for (gButton b : v.getButtonList())
		{
			// contains is false for hidden buttons, so only the shown ones answer, and the first
			// hit handles the touch and returns.
			if (!b.contains(x, y)) continue;
			int id = b.getId();
			if (id == v.START_GAME)
			{
				v.setScores(0);
				v.newGame();
				open(Vars.GameState.Game, v.HINT);
			}
			if (id == v.HOWTOPLAY) open(Vars.GameState.HowPlay);
			if (id == v.SOUND_SETTINGS)
			{
				SoundManager.getInstance().soundOn = !SoundManager.getInstance().soundOn;
				prefs.edit().putBoolean("sound", SoundManager.getInstance().soundOn).apply();
				showSoundSetting();
			}
			if (id == v.RESET_ALL_LEVELS) prefs.edit().remove("highscores").apply();
			if (id == v.HINT) v.hint();
			if (id == v.PLAY_NEXT_LEVEL)
			{
				// Unlike Start game, this keeps the score, so it carries over to the next level.
				b.hide();
				v.newGame();
			}
			return true;
		}
		return false;
	}

	/** The five best scores, best first. */
	ArrayList<Integer> getHighscores()
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Scores are kept as a comma-ended string such as "60,50,". The empty piece after the last
		// comma, or a missing key, adds nothing.
		for (String s : prefs.getString("highscores", "").split(","))
			if (s.length() > 0) list.add(Integer.parseInt(s));
		return list;
	}

	void addHighscore(int score)
	{
		ArrayList<Integer> list = getHighscores();
		list.add(score);
		// With 60,50,30,10,0 stored, adding 20 sorts to 60,50,30,20,10,0, and the loop keeps the
		// first five, dropping 0.
		Collections.sort(list, Collections.reverseOrder());
		String s = "";
		for (int i=0;i<list.size() && i<5;i++)
			s += list.get(i) + ",";
		prefs.edit().putString("highscores", s).apply();
	}

	@Override
	public void onBackPressed()
	{
		if (Vars.getInstance().gameState == Vars.GameState.Menu)
			finish();
		else
			openMenu();
	}
}
