package host.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the host program: the game whose shell this app is. This is its main Activity (the launcher),
 * showing a plain screen and nothing more; the shell waits for it and decorates it.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setGravity(Gravity.CENTER);
        screen.setText("Game");
        setContentView(screen);
    }
}
