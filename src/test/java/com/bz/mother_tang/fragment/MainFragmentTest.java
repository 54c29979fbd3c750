package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFragmentTest {

    private final Host host = new Host();

    @Test
    public void explore() throws Exception {
        Host.signIn();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(4000);
        Host.draw(main, new File("/tmp/issue5/main.png"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_fragment_viewPager);
        System.out.println("pager count " + (pager.getAdapter() == null ? -1 : pager.getAdapter().getCount()));
        ListView list = (ListView) main.findViewById(R.id.main_fragment_list_view);
        System.out.println("list " + list.getVisibility() + " " + (list.getAdapter() == null ? -1 : list.getAdapter().getCount()));
        System.out.println("alarm " + ((TextView) main.findViewById(R.id.main_fragment_alarm_title)).getText());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("top " + host.top() + " now " + System.currentTimeMillis() + " real " + java.time.Instant.now());
        pager.setCurrentItem(1);
        System.out.println("btn " + ((TextView) main.findViewById(R.id.main_fragment_diet_title)).getText());
        Host.draw(main, new File("/tmp/issue5/main1.png"));
        pager.getChildAt(0).performClick();
        for (int i = 0; i < pager.getChildCount(); i++) System.out.println("child " + i + " " + pager.getChildAt(i));
        android.app.Activity a = host.run(2000);
        System.out.println("after page click " + a + " " + a.getIntent().getExtras());
        Host.draw(a, new File("/tmp/issue5/detail.png"));
        a.finish();
        host.run(300);
        list.performItemClick(list.getChildAt(0), 0, 0);
        a = host.run(2000);
        System.out.println("after record click " + a + " " + a.getIntent().getExtras());
        a.finish();
        host.run(300);
        main.findViewById(R.id.main_fragment_more).performClick();
        host.run(500);
        System.out.println("tab " + MainActivity.tabHost.getCurrentTab() + " " + MainActivity.tabHost.getCurrentTabTag());
    }
}
