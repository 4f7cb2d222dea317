/*
 * Hosts a navigation drawer and swaps nine content fragments into one frame, each keyed by its
 * menu position 0 to 8 and tagged with that position as a string. Menu clicks and onResume both go
 * through fragmentSelected, which reloads the page on reselect and otherwise replaces the fragment
 * and updates the BTSPPServer fragment state. It also keeps direct references to the gamepad page
 * (3) and the axis page (4). Those references and the index field route gamepad motion and key
 * events from the activity to the visible page. A reboot request from SendComManager comes in
 * through rebootGamePad, is posted to mHandler, and shows a dialog whose button ends the process.
 */
package com.zenlafen.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlafen.adapter.MenuAdapter;
import com.zenlafen.axis.BaseAxis;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.command.CommendRebootDao;
import com.zenlafen.command.ConnectInterface;
import com.zenlafen.command.SendComManager;
import com.zenlafen.fragment.FragmentAxis;
import com.zenlafen.fragment.FragmentFeatured;
import com.zenlafen.fragment.FragmentGamepad;
import com.zenlafen.fragment.FragmentGamesmart;
import com.zenlafen.fragment.FragmentGetting;
import com.zenlafen.fragment.FragmentHome;
import com.zenlafen.fragment.FragmentNeed;
import com.zenlafen.fragment.FragmentNews;
import com.zenlafen.fragment.FragmentSettings;
import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.LanguageUtils;
import com.zenlafen.utils.Utils;
import com.zenlafen.view.RotateImageView;
import com.telvivio.main.R;

import java.util.Locale;

/**
 * @ClassName: MainActivity
 * @Description: 主文件，点击Action Bar会滑出左边选项卡
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class MainActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener, CommendRebootDao, ConnectInterface {
    // Message codes for Handler.what; within this class, mHandler acts only on
    // MESSAGE_SHOWREBOOT_DIALOG.
    public static final int MESSAGE_TOAST = 451;
    public static final int MESSAGE_READ = 452;
    public static final int MESSAGE_DEVICE_NAME = 453;
    public static final int MESSAGE_WRIHE = 454;
    public static final int MESSAGE_SHOWREBOOT_DIALOG = 455;
    public static final int MESSAGE_REFRESH_GAMEPAD = 456;

    public static final String TOAST = "Toast";
    public static final String DEVICE_NAME = "DeviceName";
    public static int mcecounter = 0;
    private BTSPPServer btsppServer = null;

    // Minimum gap in milliseconds between two accepted key-down events in onKeyDown. It is static,
    // so every instance shares it, and onCreate sets it to 10 on a pad and 50 otherwise.
    public static int TIME_INTERVAL = 50;//按键间隔时间

    // onCreate overwrites this with each created activity, so once an activity exists, getInstance
    // returns the most recently created one.
    private static MainActivity mainActivity = null;

    public static MainActivity getInstance() {
        if (mainActivity == null) {
            mainActivity = new MainActivity();
        }
        return mainActivity;
    }

    Locale curLocale;
    private boolean isFirstUse;
    private String tag;

    private DrawerLayout mDrawerLayout = null;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView menuListView = null;
    private CharSequence mDrawerTitle = "L.Y.N.X.3";
    private CharSequence mTitle;

    private MenuAdapter menuAdapter = null;
    // Position of the page now shown, or -1 before the first selection. It picks the options menu,
    // the fragment that refresh reloads, and where gamepad events go.
    private int index = -1;
    private RelativeLayout loadLayout, noNetLayout;//加载页面
    private RotateImageView loadImg;
    // Set only while its page is selected; fragmentSelected closes or stops these and nulls them
    // when another position is chosen.
    private FragmentGamepad fragmentGamepad = null;
    private FragmentAxis fragmentAxis = null;

    // Created in a field initializer when the activity is constructed, so it handles messages on
    // the thread that built the activity. Posting through it moves dialog creation onto that
    // thread.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOWREBOOT_DIALOG:
                    showMyDialog();
                    break;
            }
        }
    };

    // Set by onDestroy; fragmentSelected treats it as a reason to run a full fragment transaction
    // even when the position has not changed, then clears it.
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        // Stored before initUI because initUI passes mainActivity to LanguageUtils and
        // showMyDialog builds its dialog on it.
        mainActivity = this;
        if (Utils.isPad(this)) {
            MainActivity.TIME_INTERVAL = 10;
        } else {
            MainActivity.TIME_INTERVAL = 50;
        }

        initUI();
    }

    /**
     * @Title: initUI
     * @Description: 初始化UI
     */
    private void initUI() {
        // Reapplies the stored language; onResume does the same so a language changed elsewhere
        // takes effect on return.
        LanguageUtils.getIntance(mainActivity).switchLanguage(mainActivity,
                LanguageUtils.getIntance(mainActivity).getLanguage());

        System.out.println("语言为======  "
                + LanguageUtils.getIntance(mainActivity).getLanguage());

        menuListView = (ListView) findViewById(R.id.main_menu_listview);
        menuAdapter = new MenuAdapter(this);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.drawable.madcatz_icon);
        getActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.madcatz_top_bar));
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // The toggle shows mDrawerTitle while the drawer is open and restores mTitle when it
        // closes. Invalidating the menu makes onCreateOptionsMenu rebuild it for the current
        // index.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Registers this activity as the reboot callback, so SendComManager reaches rebootGamePad.
        SendComManager.setCommendRebootDao(this);

        loadLayout = (RelativeLayout) findViewById(R.id.Loading_layout);
        loadImg = (RotateImageView) findViewById(R.id.Loading_lmg_bg);
        noNetLayout = (RelativeLayout) findViewById(R.id.Loading_layout_Not_Net);

        // The loading and no-network overlays start hidden and stay hidden until a caller asks for
        // them.
        hideLoadingLayout();

        // Created only once per activity instance, with a fresh Handler and this activity as the
        // listener argument.
        if (btsppServer == null) {
            btsppServer = new BTSPPServer(this, new Handler(), this);
        }
    }

    // At most one of the two overlays is visible at a time, and the spinner rotates only while the
    // loading overlay is shown.
    public void showLoadingLayout() {
        noNetLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        loadImg.startRotate();
    }

    public void showNoNetLoadingLayout() {
        noNetLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        loadImg.stopRotate();
    }

    public void hideLoadingLayout() {
        noNetLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
        loadImg.stopRotate();
    }

    // Resets isJump so a later back-press exit tears down the process again. It then reselects the
    // current page: -1 becomes page 0, page 2 is left as is, and any other index reloads through
    // the reselect path. Example: returning with index 5 calls fragmentSelected(5), which runs
    // FragmentSettings.reload() and, because isStop is false, only updates the checked item and
    // title.
    protected void onResume() {
        LanguageUtils.getIntance(mainActivity).switchLanguage(mainActivity,
                LanguageUtils.getIntance(mainActivity).getLanguage());

        isJump = false;
        super.onResume();
        if (index != 2) {
            if (index == -1) {
                fragmentSelected(0);
            } else {
                fragmentSelected(index);
            }
        }
    }

    //ActionBar UI
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Pages 6, 7 and 8 get menu_layout, and pages 0, 1 and 2 get menu_layout_one. Pages 3, 4,
        // 5 and the start value -1 return false, so no options menu is shown.
        boolean retValue = true;
        if ((index == 7) | (index == 6) | (index == 8)) {
            getMenuInflater().inflate(R.menu.menu_layout, menu);
        } else if ((index == 1) | (index == 0) | (index == 2)) {
            getMenuInflater().inflate(R.menu.menu_layout_one, menu);
        } else {
            retValue = false;
        }
        return retValue;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both refresh items reload the fragment tagged with the current index. Each cast matches
        // the class that fragmentSelected creates for that position.
        if (item.getItemId() == R.id.menu_refresh
                || item.getItemId() == R.id.root_directory) {
            Fragment fragment = this
                    .getSupportFragmentManager()
                    .findFragmentByTag(
                            String.valueOf(index));
            if (fragment != null) {
                switch (index) {
                    case 0:
                        ((FragmentHome) fragment).reload();
                        break;
                    case 1:
                        ((FragmentGetting) fragment).reload();
                        break;
                    case 2:
                        ((FragmentFeatured) fragment).reload();
                        break;
                    case 3:
                        ((FragmentGamepad) fragment).reload();
                        break;
                    case 4:
                        ((FragmentAxis) fragment).reload();
                        break;
                    case 5:
                        ((FragmentSettings) fragment).reload();
                        break;
                    case 6:
                        ((FragmentNews) fragment).reload();
                        break;
                    case 7:
                        ((FragmentGamesmart) fragment).reload();
                        break;
                    case 8:
                        ((FragmentNeed) fragment).reload();
                        break;
                }
            }
            return true;
        } else if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator after state restore so it matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        BaseAxis.init();
        // Marks the activity as stopped so the next fragmentSelected forces a transaction.
        isStop = true;
        if (mHandler != null) {
            // With the handler nulled, rebootGamePad stops posting the dialog after destruction.
            mHandler = null;
        }

        if (fragmentGamepad != null) {
            // Stops the gamepad page's worker thread so it does not outlive the activity.
            fragmentGamepad.stopThread();
        }
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragmentSelected(position);
    }

    // The single path for page changes. Selecting the current page reloads it. Selecting a new
    // page, or any page after onDestroy, replaces the content fragment, releases the gamepad or
    // axis page being left, and records the new index.
    public void fragmentSelected(int position) {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(
                String.valueOf(position));
        // Reselect: reload the existing fragment found by its position tag, casting it to that
        // position's class.
        if (index == position) {
            System.out.println("oooooooooindex== " + index);
            switch (position) {
                case 0:
                    ((FragmentHome) fragment).reload();
                    break;
                case 1:
                    ((FragmentGetting) fragment).reload();
                    break;
                case 2:
                    ((FragmentFeatured) fragment).reload();
                    break;
                case 3:
                    ((FragmentGamepad) fragment).reload();
                    break;
                case 4:
                    ((FragmentAxis) fragment).reload();
                    break;
                case 5:
                    ((FragmentSettings) fragment).reload();
                    break;
                case 6:
                    ((FragmentNews) fragment).reload();
                    break;
                case 7:
                    ((FragmentGamesmart) fragment).reload();
                    break;
                case 8:
                    ((FragmentNeed) fragment).reload();
                    break;
            }
        }
        // A full switch happens only when the position changed or the activity was destroyed;
        // otherwise only the menu state and title are refreshed.
        if (isStop || index != position) {
            isStop = false;
            hideLoadingLayout();
            menuAdapter.selectPosition(position);

            fragmentTransaction = this.getSupportFragmentManager()
                    .beginTransaction();
            // index still holds the previous position here. It is overwritten a few lines below.
            // Leaving the axis or gamepad page closes it.
            if (position != 4) {
                if (fragmentAxis != null) {
                    fragmentAxis.close();
                    fragmentAxis = null;
                }
            }
            if (position != 3) {
                if (fragmentGamepad != null) {
                    fragmentGamepad.stopThread();
                    fragmentGamepad = null;
                }
            }

            // From here index names the new page, which the state and reference checks below
            // depend on.
            index = position;
            // Reuses a fragment still held by the manager under this tag; otherwise creates the
            // class for the position. Positions outside 0 to 8 leave it null and skip the
            // transaction.
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new FragmentHome();
                        break;
                    case 1:
                        fragment = new FragmentGetting();
                        break;
                    case 2:
                        fragment = new FragmentFeatured();
                        break;
                    case 3:
                        fragment = new FragmentGamepad();
                        break;
                    case 4:
                        fragment = new FragmentAxis();
                        break;
                    case 5:
                        fragment = new FragmentSettings();
                        break;
                    case 6:
                        fragment = new FragmentNews();
                        break;
                    case 7:
                        fragment = new FragmentGamesmart();
                        break;
                    case 8:
                        fragment = new FragmentNeed();
                        break;
                }
            }
            if (fragment != null) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_left_enter,
                        R.anim.slide_left_exit, R.anim.slide_right_enter,
                        R.anim.slide_right_exit);
                // Tagging with the position string is what lets
                // findFragmentByTag(String.valueOf(index)) find this fragment on reselect and
                // refresh.
                fragmentTransaction.replace(R.id.content_frame, fragment,
                        String.valueOf(position));
                fragmentTransaction.addToBackStack(fragment.getTag());
                fragmentTransaction.commit();

                // Pages 0, 4 and 5 set BTSPPServer fragment state 1; every other page sets 0.
                if (index != 4 && index != 5 && index != 0) {
                    BTSPPServer.setFragmentState(0);
                } else {
                    BTSPPServer.setFragmentState(1);
                }

                if (index == 4) {
                    fragmentAxis = (FragmentAxis) fragment;
                }
                // Stopping before starting leaves a single running thread on the gamepad page,
                // even when the fragment was reused.
                if (index == 3) {
                    fragmentGamepad = (FragmentGamepad) fragment;
                    fragmentGamepad.stopThread();
                    fragmentGamepad.startThread();
                }
            }
            menuListView.setItemChecked(position, true);
            setTitle(menuAdapter.getSelectedName().toUpperCase());
            mDrawerLayout.closeDrawer(menuListView);
            System.gc();
        } else {
            menuListView.setItemChecked(position, true);
            setTitle(menuAdapter.getSelectedName().toUpperCase());
            mDrawerLayout.closeDrawer(menuListView);
        }
    }

    // Stores the title so onDrawerClosed can restore it after the drawer title was shown.
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    FragmentTransaction fragmentTransaction = null;

    //手柄按键
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        float x_axis, y_axis, z_axis, rz_axis;
        // While the gamepad page is shown, hat values -1 and 1 press one of two key codes on each
        // hat axis, and any other value releases both. Sticks are forwarded only when both values
        // are at most 1.1, with no lower bound: x=0.5, y=-0.3 passes, while x=1.5 drops the whole
        // pair. Triggers are always forwarded, with 0 as the first coordinate.
        if (fragmentGamepad != null && index == 3) {
            if (ev.getAxisValue(MotionEvent.AXIS_HAT_X) == -1) {
                fragmentGamepad.onMyKeyDown(103);
            } else if (ev.getAxisValue(MotionEvent.AXIS_HAT_X) == 1) {
                fragmentGamepad.onMyKeyDown(105);
            } else {
                fragmentGamepad.onMyKeyUP(103);
                fragmentGamepad.onMyKeyUP(105);
            }
            if (ev.getAxisValue(MotionEvent.AXIS_HAT_Y) == -1) {
                fragmentGamepad.onMyKeyDown(102);
            } else if (ev.getAxisValue(MotionEvent.AXIS_HAT_Y) == 1) {
                fragmentGamepad.onMyKeyDown(104);
            } else {
                fragmentGamepad.onMyKeyUP(102);
                fragmentGamepad.onMyKeyUP(104);
            }

            x_axis = ev.getAxisValue(MotionEvent.AXIS_X);
            y_axis = ev.getAxisValue(MotionEvent.AXIS_Y);
            if (x_axis <= 1.1 && y_axis <= 1.1) {
                fragmentGamepad.onMyMove(114,
                        x_axis, y_axis);
            }

            z_axis = ev.getAxisValue(MotionEvent.AXIS_Z);
            rz_axis = ev.getAxisValue(MotionEvent.AXIS_RZ);

            if (z_axis <= 1.1 && rz_axis <= 1.1) {
                fragmentGamepad.onMyMove(115,
                        z_axis, rz_axis);
            }

            fragmentGamepad.onMyMove(113, 0, ev.getAxisValue(MotionEvent.AXIS_GAS));
            fragmentGamepad.onMyMove(112, 0, ev.getAxisValue(MotionEvent.AXIS_BRAKE));

            return true;
        } else if (fragmentAxis != null && index == 4) {
            switch (fragmentAxis.getSelectId()) {
                case 0:
                    x_axis = ev.getAxisValue(MotionEvent.AXIS_X);
                    y_axis = ev.getAxisValue(MotionEvent.AXIS_Y);

                    if (x_axis <= 1.1 && y_axis <= 1.1) {
                        fragmentAxis.onMyMove(x_axis, y_axis);
                    }
                    break;
                case 1:
                    z_axis = ev.getAxisValue(MotionEvent.AXIS_Z);
                    rz_axis = ev.getAxisValue(MotionEvent.AXIS_RZ);

                    if (z_axis <= 1.1 && rz_axis <= 1.1) {
                        fragmentAxis.onMyMove(z_axis, rz_axis);
                    }
                    break;
                case 2:
                    fragmentAxis.onMyMove(ev.getAxisValue(MotionEvent.AXIS_BRAKE),
                            ev.getAxisValue(MotionEvent.AXIS_GAS));
                    break;
            }

            return true;
        }

        return super.dispatchGenericMotionEvent(ev);

    }

    // Sends a zero position for the four move codes that dispatchGenericMotionEvent uses, only
    // while the gamepad page is shown.
    private void initGamePadView() {
        if (fragmentGamepad != null && index == 3) {
            fragmentGamepad.onMyMove(115, 0, 0);

            fragmentGamepad.onMyMove(114, 0, 0);
            fragmentGamepad.onMyMove(112, 0, 0);
            fragmentGamepad.onMyMove(113, 0, 0);
        }
    }

    //手柄按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Debounce: a key-down less than TIME_INTERVAL ms after the last accepted one is consumed
        // and dropped, and downTime moves only on acceptance. With 50 ms: accepted at 1000,
        // dropped at 1030, accepted at 1060.
        if (System.currentTimeMillis() - downTime < TIME_INTERVAL) {
            return true;
        }
        downTime = System.currentTimeMillis();

        // Forwards the eight face, shoulder and thumb buttons whenever fragmentGamepad is set,
        // which fragmentSelected allows only while page 3 is shown. Other keys return false so the
        // framework handles them.
        if (fragmentGamepad != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    fragmentGamepad.onMyKeyDown(108);
                    break;
                case KeyEvent.KEYCODE_BUTTON_B:
                    fragmentGamepad.onMyKeyDown(109);
                    break;
                case KeyEvent.KEYCODE_BUTTON_X:
                    fragmentGamepad.onMyKeyDown(110);
                    break;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    fragmentGamepad.onMyKeyDown(111);
                    break;

                case KeyEvent.KEYCODE_BUTTON_L1:
                    fragmentGamepad.onMyKeyDown(100);
                    break;
                case KeyEvent.KEYCODE_BUTTON_R1:
                    fragmentGamepad.onMyKeyDown(106);
                    break;

                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                    fragmentGamepad.onMyKeyDown(101);
                    break;
                case KeyEvent.KEYCODE_BUTTON_THUMBR:
                    fragmentGamepad.onMyKeyDown(107);
                    break;

                default:
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Two back releases within 2000 ms exit. Otherwise a toast is shown and the time is
        // recorded, so back at 0 and again at 1500 exits, while back at 0 and again at 2500 only
        // shows the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - time < 2000) {
                isJump = false;
                exit();
            }
            Toast.makeText(this, "Press again to exit !", Toast.LENGTH_SHORT)
                    .show();
            time = System.currentTimeMillis();
        } else {
            // Releases use the same codes as onKeyDown, so each button gets a matching down and
            // up. Key-up events are not debounced.
            if (fragmentGamepad != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BUTTON_A:
                        fragmentGamepad
                                .onMyKeyUP(108);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        fragmentGamepad
                                .onMyKeyUP(109);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_X:
                        fragmentGamepad
                                .onMyKeyUP(110);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_Y:
                        fragmentGamepad
                                .onMyKeyUP(111);
                        break;

                    case KeyEvent.KEYCODE_BUTTON_L1:
                        fragmentGamepad
                                .onMyKeyUP(100);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_R1:
                        fragmentGamepad
                                .onMyKeyUP(106);
                        break;

                    case KeyEvent.KEYCODE_BUTTON_THUMBL:
                        fragmentGamepad
                                .onMyKeyUP(101);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_THUMBR:
                        fragmentGamepad
                                .onMyKeyUP(107);
                        break;

                    default:
                        return super.onKeyUp(keyCode, event);
                }
            } else {
                return super.onKeyUp(keyCode, event);
            }

        }

        return true;
    }

    private long time = 0;
    // Static flag checked by exit(): the process is torn down only when it is false. onResume and
    // both exit paths set it to false before calling exit.
    public static boolean isJump = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Finishes the activity, then, unless isJump is set, closes the server held by MainApplication
    // and kills the process.
    private void exit() {
        this.finish();
        if (!isJump) {
            ((MainApplication) getApplication()).closeServer();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // Hands the bytes to MainApplication, which owns the connection.
    public void sendDate(byte[] buffer) {
        ((MainApplication) getApplication()).sendDate(buffer);
    }

    // Returns the country code of the current locale, not its language code.
    public String getConfigurationLanguage(Context con) {
        String language = con.getResources().getConfiguration().locale
                .getCountry();
        return language;
    }

    private long dispatchTime = 0;
    // Time of the last key-down that passed the TIME_INTERVAL check.
    private long downTime = 0;//点击间隔时间

    // Can be reached from SendComManager on any thread; it posts to mHandler instead of touching
    // views, and does nothing once onDestroy has nulled the handler.
    @Override
    public void rebootGamePad() {
        System.out.println("rebootGamePad");
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MESSAGE_SHOWREBOOT_DIALOG);
        }
    }

    /**
     * @Title: showMyDialog
     * @Description: 弹窗
     */
    private void showMyDialog() {
        // Built on the stored activity with ContantsUtils.TOAST_REBOOT as text. Its single OK
        // button dismisses it and exits the app.
        AlertDialog ad = new AlertDialog.Builder(mainActivity)
                .setMessage(ContantsUtils.TOAST_REBOOT)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                isJump = false;
                                exit();
                            }
                        }
                )
                .create();
        // Consuming the back key means the dialog cannot be dismissed without pressing OK.
        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        ad.show();
    }

    // Connection callbacks only log here; no state changes on connect.
    @Override
    public void onConnect(BluetoothDevice mDevice) {
        Log.e("MainActivity", "-----mDevice----");
    }

    @Override
    public void onConnected(Boolean is) {
        Log.e("MainActivity", "-----is----");
    }

}
