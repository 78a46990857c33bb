package com.kx.emotiontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.http.HttpData;
import com.yc.basis.http.BaseHttpListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestBase {

    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kx.emotiontest"));
    }

    /** The view of the main screen's page at that position. */
    static View page(Activity main, int position) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position).getView();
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

    @Test
    public void qaListShowsPageOneAndAppendsPageTwoAtItsEnd() throws Exception {
        RecyclerView list = (RecyclerView) page(launch(), 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("情感问答1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_item_name)).getText().toString());
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void testGridShowsTheTestsAndATapOpensOne() throws Exception {
        RecyclerView grid = (RecyclerView) page(launch(), 1);
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_news_item_vip).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_news_item_vip).getVisibility());
        grid.getChildAt(2).performClick();
        Intent intent = started();
        assertEquals("com.kx.emotiontest.ui.TestOneActivity", intent.getComponent().getClassName());
        assertEquals("依恋类型", ((DataEntity) intent.getSerializableExtra("DataEntity")).name);
    }

    @Test
    public void aReplyWithAnotherCodeShowsItsMessageAndReachesTheListener() {
        String[] error = {null};
        HttpData.psyDetail("0", new BaseHttpListener() {
            public void success(Object o) {
            }

            public void error(String e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("测试不存在", error[0]);
        assertEquals("测试不存在", toast());
    }
}
