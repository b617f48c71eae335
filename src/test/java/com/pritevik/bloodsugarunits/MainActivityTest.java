package com.pritevik.bloodsugarunits;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheConverter() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTextNumber1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTextNumber2).getVisibility());
    }
}
