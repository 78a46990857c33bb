package com.kx.emotiontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestBase {

    private static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kx.emotiontest"));
    }

    @Test
    public void startShowsThreeTabsAndATapSelectsOne() throws Exception {
        Activity main = launch();
        assertSame(main.getApplication(), MyApp.context);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        TextView three = main.findViewById(R.id.tv_main_three);
        click(main.getWindow().getDecorView(), R.id.tv_main_three);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), three.getCurrentTextColor());
        assertEquals(main.getColor(R.color.color_CCCCCC), ((TextView) main.findViewById(R.id.tv_main_one)).getCurrentTextColor());
    }
}
