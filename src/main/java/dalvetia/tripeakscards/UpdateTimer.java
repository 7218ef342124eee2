package dalvetia.tripeakscards;

import android.os.Message;

import java.util.TimerTask;

/** Asks the Vars handler for a frame; runs on the timer's thread. */
public class UpdateTimer extends TimerTask 
{
	public void run()
	{
		// Never creates Vars here: its Handler would bind to this thread.
		Vars v = Vars.instance;
		if (v == null) return;
		Message msg = Message.obtain();
		msg.arg1 = Vars.UPDATE;
		v.getMessageHandler().sendMessage(msg);
	}
}
