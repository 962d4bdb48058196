/*
 * Checks that the launcher intent opens MainActivity and that each of its four menu buttons starts
 * its own screen.
 */
package com.renbeto.android.islamictabu.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renbeto.android.islamictabu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsMainMenuWhoseButtonsOpenEachScreen() {
		// The package's launch intent, which resolves to the activity the manifest marks as the
		// launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		int[] buttons = { R.id.newGameButton, R.id.settingsButton, R.id.howToPlayButton, R.id.suggestQuestionButton };
		Class<?>[] screens = { TeamNameInputPage.class, SettingsPage.class, HowToPlayPage.class,
				SuggestQuestionPage.class };
		// buttons and screens pair by index; getNextStartedActivity removes the intent it returns,
		// so each check sees only that click's screen.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
