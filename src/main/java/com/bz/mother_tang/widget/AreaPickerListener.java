/*
 * Receives the three names chosen in AreaPickerDialog, province first.
 */
package com.bz.mother_tang.widget;

public interface AreaPickerListener {
	void onAreaPicked(String province, String city, String district);
}
