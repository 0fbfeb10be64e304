/*
 * Stand-in for the Unity engine, which is not part of this project: an empty player view, and
 * UnitySendMessage logs each message sent to the game, one line each, e.g. "Game.OnAd(1)".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * Only logs here; real Unity calls that method on the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
