/*
 * Shows the logged-in user's balance. accountInfo is read from the AppContext singleton when the
 * activity object is constructed, before onCreate. onCreate inflates the layout, binds the views
 * in initViews and then copies the balance string into the text view.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.mother_tang.AppContext;
import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.bean.UserInfo;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText;
    private RelativeLayout balanceLayout;
    /**
     * Holds the user object AppContext returned when this activity was constructed; it is not
     * fetched again in onCreate or showBalance.
     */
    UserInfo accountInfo = AppContext.getInstance().getUserInfo();//用户余额信息
    private void initViews() {
        balanceText = (TextView) findViewById(R.id.tv_balance);
        balanceLayout = (RelativeLayout) findViewById(R.id.layout_balance);
    }

    private void showBalance() {
        balanceText.setText(accountInfo.getBalance());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        inflateContent(R.layout.activity_account_info);
        initViews();

        showBalance();

    }
}
