package org.talnonor.buscrusher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The menu and launcher. Play starts the game, and MainActivity.quit brings this screen back.
 */
public class StartActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		findViewById(R.id.play).setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
	}
}
