/*
 * Three-level picker that shows one AlertDialog per level and calls the listener after the third
 * pick. create loads every line of the asset as an array of space-separated fields. show starts at
 * level 0. Each click stores the choice in picked and opens the next level, filtered by the
 * choices made so far.
 */
package com.bz.mother_tang.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地区选择：依次选省、市、区，数据来自assets/area.txt（每行“省 市 区”）
 */
public class AreaPickerDialog implements DialogInterface.OnClickListener {

	private final Context context;
	private final List<String[]> areas = new ArrayList<String[]>();
	/**
	 * picked[0..step-1] hold the choices so far. Entries at and beyond step may be left from an
	 * earlier run, but each is overwritten before it is compared.
	 */
	private final String[] picked = new String[3];
	/**
	 * The items of the dialog now on screen, kept so onClick can map the clicked position back to
	 * its name.
	 */
	private List<String> items;
	private int step;
	private AreaPickerListener listener;

	private AreaPickerDialog(Context context) {
		this.context = context;
	}

	public static AreaPickerDialog create(Context context) {
		AreaPickerDialog dialog = new AreaPickerDialog(context);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("area.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				dialog.areas.add(line.split(" "));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public void setAreaPickerListener(AreaPickerListener listener) {
		this.listener = listener;
	}

	public void show() {
		step = 0;
		showStep();
	}

	private void showStep() {
		items = new ArrayList<String>();
		for (String[] area : areas) {
			// Keeps the lines whose first step fields match the picks so far. At step 0 both
			// sublists are empty, so every line matches. Each name is added once, in file order.
			if (Arrays.asList(area).subList(0, step).equals(Arrays.asList(picked).subList(0, step))
					&& !items.contains(area[step])) {
				items.add(area[step]);
			}
		}
		new AlertDialog.Builder(context).setItems(items.toArray(new String[items.size()]), this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picked[step] = items.get(which);
		// The pre-increment moves to the next level. After the third pick step is 3, and the
		// listener receives all three names.
		if (++step < 3) {
			showStep();
		} else {
			listener.onAreaPicked(picked[0], picked[1], picked[2]);
		}
	}
}
