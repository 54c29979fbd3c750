/*
 * Opens the recipe detail screen for a cookId extra after signing in, waits for loading and reads
 * its text views. Recipe 9 must fill every field and show a cover bitmap 320 pixels wide, while id
 * 999 gives a no-data toast and leaves the name empty.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CookDetailActivityTest {

    private final Host host = new Host();

    private CookDetailActivity open(int cookId) {
        Host.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookDetailActivity.class);
        CookDetailActivity detail = host.start(intent.putExtra("cookId", cookId));
        // 2000 ms gives the detail request and the cover image time to arrive before any field is
        // read.
        host.run(2000);
        return detail;
    }

    /**
     * Reads a TextView's text by id from the detail screen.
     */
    private static String text(CookDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChosenRecipe() {
        CookDetailActivity detail = open(9);
        assertEquals("芹菜炒豆干配杂粮饭", text(detail, R.id.cook_detail_tv_name));
        assertEquals("芹菜150克，豆干80克，杂粮饭80克", text(detail, R.id.cook_detail_tv_materials));
        assertEquals("盐少许，植物油5克", text(detail, R.id.cook_detail_tv_seansoners));
        assertEquals("芹菜切段与豆干同炒。", text(detail, R.id.cook_detail_tv_cookMethod));
        assertEquals("膳食纤维丰富，清淡易消化", text(detail, R.id.cook_detail_tv_effect));
        assertEquals("380千卡", text(detail, R.id.cook_detail_tv_energy));
        ImageView cover = (ImageView) detail.findViewById(R.id.cook_detail_iv);
        // The cover counts as loaded only when the ImageView holds a BitmapDrawable whose bitmap
        // is 320 wide.
        assertEquals(320, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unknownRecipeSaysNoData() {
        CookDetailActivity detail = open(999);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.cook_detail_tv_name));
    }
}
