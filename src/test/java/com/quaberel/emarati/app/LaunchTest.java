package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaberel.emarati.app.IntroScreen2.IntroScreenFragment;
import com.quaberel.emarati.app.helper.PreferenceApp;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void englishOpensTheIntroWithoutHeaderAndFooter() {
        launch();
        assertEquals("En", new PreferenceApp(activity).getValue("lang"));
        assertTrue(shown() instanceof IntroScreenFragment);
        assertEquals(0, activity.findViewById(R.id.top_menu).getLayoutParams().height);
        assertEquals(0, activity.findViewById(R.id.bottom_menu).getLayoutParams().height);
    }
}
