/*
 * Switches the username field's icon between its normal and hover drawables as focus moves. On
 * gaining focus it also shows the clear icon, but only when the field already holds text.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;

class LoginUsernameFocusListener implements View.OnFocusChangeListener
{
    final LoginActivity activity;
    
    LoginUsernameFocusListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.usernameIcon.setBackgroundResource(R.drawable.login_user_hover);
            int length = activity.usernameEdit.getText().length();
            if (length > 0)
            {
                activity.usernameClearIcon.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Losing focus restores the icon but leaves the clear icon's visibility as it was.
            activity.usernameIcon.setBackgroundResource(R.drawable.login_user);
        }
    }
}
