package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this build): a plain
 * dark view stands where the game's GL view would be.
 */
public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike cocos2d-x, nothing native loads and no GL view exists.
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(20, 40, 80));
		setContentView(gameView);
	}
}
