package com.bz.mother_tang.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderFragmentTest {

    private final Host host = new Host();

    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++)
        { v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 30f, 0));
            System.out.println("  move " + i + " " + ((PullToRefreshListView) v).getState() + " " + f(v, "mIsBeingDragged") + " " + f(v, "mLastMotionY") + " slop " + f(v, "mTouchSlop") + " ready " + r(v) + " cur " + ((PullToRefreshListView) v).getCurrentMode() + " init " + f(v, "mInitialMotionY") + " scrollY " + v.getScrollY()); }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static Object f(View v, String n) { try { java.lang.reflect.Field x = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField(n); x.setAccessible(true); return x.get(v);} catch (Exception e) { return e; } }
    static Object r(View v) { try { java.lang.reflect.Method x = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredMethod("isReadyForPull"); x.setAccessible(true); return x.invoke(v);} catch (Exception e) { return e; } }
    private static void dump(ListView lv) {
        StringBuilder b = new StringBuilder("rows " + lv.getAdapter().getCount() + ":");
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView n = (TextView) lv.getChildAt(i).findViewById(R.id.fragment_order_list_view_tv_name);
            if (n != null) b.append(' ').append(n.getText());
        }
        System.out.println(b);
    }

    @Test
    public void explore() throws Exception {
        Host.signIn();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(1000);
        MainActivity.tabHost.setCurrentTab(1);
        host.run(2000);
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.fragment_order_list_view);
        ListView lv = ptr.getRefreshableView();
        dump(lv);
        Host.draw(main, new File("/tmp/issue5/order.png"));
        lv.setSelection(lv.getAdapter().getCount() - 1); host.run(300);
        System.out.println("last " + lv.getLastVisiblePosition() + " count " + lv.getCount() + " first " + lv.getFirstVisiblePosition() + " childBottom " + lv.getChildAt(lv.getChildCount()-1).getBottom() + " lvBottom " + lv.getBottom() + " ptr h " + ptr.getHeight() + " mode " + ptr.getMode() + " cur " + ptr.getCurrentMode());
        View fl = (View) f(ptr, "mFooterLayout"); View hl = (View) f(ptr, "mHeaderLayout");
        System.out.println("footer " + fl.getHeight() + " inner " + fl.findViewById(com.handmark.pulltorefresh.library.R.id.fl_inner).getHeight() + " header " + hl.getHeight() + " inner " + hl.findViewById(com.handmark.pulltorefresh.library.R.id.fl_inner).getHeight() + " parent " + fl.getParent());
        pull(ptr, -600);
        host.run(2000);
        dump(lv);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " state " + ptr.getState());
        lv.setSelection(lv.getAdapter().getCount() - 1); host.run(300);
        pull(ptr, -600);
        host.run(2000);
        dump(lv);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " state " + ptr.getState());
        lv.setSelection(0); host.run(200);
        pull(ptr, 600);
        host.run(2000);
        dump(lv);
        System.out.println("state " + ptr.getState());
        main.findViewById(R.id.fragment_order_layout_lunch).performClick();
        host.run(2000);
        dump(lv);
        Host.draw(main, new File("/tmp/issue5/order_lunch.png"));
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        android.app.Activity a = host.run(2000);
        System.out.println("after click " + a + " " + a.getIntent().getExtras());
    }
}
