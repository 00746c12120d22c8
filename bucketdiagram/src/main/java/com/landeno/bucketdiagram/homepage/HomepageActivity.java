/*
 * Runs the main screen, which stacks four tab fragments in one container and shows one at a time,
 * chosen by the four bottom buttons. Each button's selected state marks the current tab. Tapping
 * an unselected button shows its fragment and hides the other three, while tapping the already
 * selected one replaces its fragment with a new instance. At startup the screen also asks the
 * server for a floating ad under mark 1521, and onNext shows it in a popup above the collect
 * button when the reply allows. The collect tab is refreshed on resume and on switching to it
 * whenever MyConstant.needRefreshNativeEmojis is set.
 */
package com.landeno.bucketdiagram.homepage;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.baseutil.DensityUtils;
import com.landeno.basemodule.http.entity.BaseRequest;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.collect.view.CollectFragment;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.bucketdiagram.diy.view.DiyFragment;
import com.landeno.bucketdiagram.floatview.FloatADInfoApi;
import com.landeno.bucketdiagram.floatview.FloatADResult;
import com.landeno.bucketdiagram.floatview.FloatADWebViewActivity;
import com.landeno.bucketdiagram.floatview.FloatButtonItem;
import com.landeno.bucketdiagram.list.view.ListFragment;
import com.landeno.bucketdiagram.search.SearchActivity;
import com.landeno.bucketdiagram.square.view.SquareControllerFragment;
import com.landeno.bucketdiagram.widget.HomepageBottomButton;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.landeno.thirdpatrymodule.glide.GlideApp;

public class HomepageActivity extends BaseActivity implements View.OnClickListener, ResponseOnNextListener {

    public LinearLayout bottom_layout;
    public HomepageBottomButton square_button;

    public HomepageBottomButton diy_button;

    public HomepageBottomButton list_button;

    public HomepageBottomButton collect_button;

    private SquareControllerFragment squareFragment;

    private ListFragment listFragment;

    private CollectFragment collectFragment;

    private DiyFragment diyFragment;

    /**
     * Set only by onNext from the ad reply. The popup image's click handler reads its open URL,
     * and the popup is shown only after this field has been set.
     */
    private FloatButtonItem floatButtonItem;
    private PopupWindow float_pop;
    /**
     * Popup size in pixels, converted once in initview from 48 by 89 dp and applied in
     * showFloatPop.
     */
    private int floatPopDisplayWidth;
    private int floatPopDisplayHeight;
    private ImageView ivFloatDisplaPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        requestPermissions();
        // Must run before the transaction below, because it creates the four fragment instances
        // being added. A screen recreated from saved state takes the four it restored instead.
        initview();
        // A fresh start adds all four fragments to the same container; which one is visible is
        // settled by the onSquareClicked call inside initlistener.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, squareFragment)
                    .add(R.id.fragment_layout, diyFragment)
                    .add(R.id.fragment_layout, listFragment)
                    .add(R.id.fragment_layout, collectFragment)
                    .commitAllowingStateLoss();
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SquareControllerFragment) {
                    squareFragment = (SquareControllerFragment) fragment;
                } else if (fragment instanceof DiyFragment) {
                    diyFragment = (DiyFragment) fragment;
                } else if (fragment instanceof ListFragment) {
                    listFragment = (ListFragment) fragment;
                } else if (fragment instanceof CollectFragment) {
                    collectFragment = (CollectFragment) fragment;
                }
            }
        }
        // Must run after the fragment fields are settled for this creation, because it ends by
        // calling onSquareClicked, which shows and hides those instances.
        initlistener();
        request4FloatAD();
    }

    private void initlistener() {
        square_button.setOnClickListener(this);
        diy_button.setOnClickListener(this);
        list_button.setOnClickListener(this);
        collect_button.setOnClickListener(this);
        // A second, separate storage permission request with request code 1 on API 23 and up,
        // alongside the list requested with code 123 at the start of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Every creation, fresh or restored, starts on the square tab.
        onSquareClicked();
    }

    private void initview() {
        // The search bar shares onClick with the four tab buttons; its id routes it to
        // SearchActivity.
        findViewById(R.id.serach_layout).setOnClickListener(this);
        square_button = (HomepageBottomButton) findViewById(R.id.square_button);
        diy_button = (HomepageBottomButton) findViewById(R.id.diy_button);
        list_button = (HomepageBottomButton) findViewById(R.id.list_button);
        collect_button = (HomepageBottomButton) findViewById(R.id.collect_button);

        squareFragment = new SquareControllerFragment();
        listFragment = new ListFragment();
        collectFragment = new CollectFragment();
        diyFragment = new DiyFragment();

        //float_button stuff

        View floatView = View.inflate(this, R.layout.popup_float, null);
        ImageView ivclose = (ImageView) floatView.findViewById(R.id.iv_float_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFloatPop();
            }
        });
        // Tapping the ad image opens FloatADWebViewActivity with the ad's target URL under the
        // "openUrl" extra.
        ivFloatDisplaPic = (ImageView) floatView.findViewById(R.id.iv_float_pic);
        ivFloatDisplaPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), FloatADWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("openUrl", floatButtonItem.getIconOpenUrl());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Built without a size, so showFloatPop sets the width and height before each show.
        float_pop = new PopupWindow(floatView);
        float_pop.setOutsideTouchable(false);
        float_pop.setTouchable(true);

        floatPopDisplayWidth = DensityUtils.dip2px(getApplicationContext(), 48);
        floatPopDisplayHeight = DensityUtils.dip2px(getApplicationContext(), 89);
    }

    /**
     * Dismisses only while the popup is showing, so repeated taps on the close icon do nothing.
     */
    private void dismissFloatPop() {
        if (float_pop.isShowing()) {
            float_pop.dismiss();
        }
    }

    private void showFloatPop() {
        float_pop.setWidth(floatPopDisplayWidth);
        float_pop.setHeight(floatPopDisplayHeight);
        // The popup is placed relative to the collect button: the x offset lines up its right edge
        // with the button's right edge, and the y offset lifts it from below the button to just
        // above it. Example: a 270 by 150 px button and a 144 by 267 px popup give offsets 126 and
        // -417, so the popup's top lands 267 px above the button's top and its bottom meets the
        // button.
        float_pop.showAsDropDown(collect_button, collect_button.getWidth() - floatPopDisplayWidth, -(collect_button.getHeight() + floatPopDisplayHeight));

        String iconUrl = floatButtonItem.getIconUrl();
        // An empty icon URL leaves the popup showing with no image loaded. The memory cache is
        // skipped for this load, and an OutOfMemoryError thrown by the load call is printed
        // instead of ending the screen.
        if (!TextUtils.isEmpty(iconUrl)) {
            try {
                GlideApp.with(getApplicationContext())
                        .load(iconUrl)
                        .placeholder(R.mipmap.launcher_loading)
                        .skipMemoryCache(true)
                        .into(ivFloatDisplaPic);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    private void request4FloatAD() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.a = "set";
        baseRequest.c = "sys";

        // Mark 1521 comes back as the mark argument of onNext, which is how this reply is told
        // apart from others delivered to the same listener.
        FloatADInfoApi api = new FloatADInfoApi(this, 1521, baseRequest);
        api.setProgressCancelable(true);
        new HttpManager().getHttpResult(api, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to the screen, so the collect tab refreshes whenever the flag is
        // set at resume time.
        forceUpdate();
    }

    public void forceUpdate() {
        // Does nothing unless the global flag is set. This method does not reset the flag, and any
        // exception thrown by forceRefresh is printed and ignored.
        if (MyConstant.needRefreshNativeEmojis) {
            try {
                if (collectFragment != null) {
                    collectFragment.forceRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestPermissions() {
        // On API 23 and up, asks for the whole list in one call with request code 123; on older
        // versions nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(this,
                    mPermissionList,
                    123);
        }
    }

    /**
     * Selects the square button, then shows the square fragment and hides the other three in one
     * transaction. commitAllowingStateLoss lets this run even after the state has been saved,
     * where commit would throw. Only the fragment being shown is null-checked.
     */
    public void onSquareClicked() {
        setSelected(square_button);
        if (squareFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(squareFragment)
                    .hide(diyFragment)
                    .hide(listFragment)
                    .hide(collectFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Same pattern as onSquareClicked, but with the DIY fragment shown.
     */
    public void onDiyClicked() {
        setSelected(diy_button);
        if (diyFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(diyFragment)
                    .hide(squareFragment)
                    .hide(listFragment)
                    .hide(collectFragment)
                    .commitAllowingStateLoss();

        }
    }

    /**
     * Rebuilds the square tab on reselection: the old instance is removed, a new one is added to
     * the container, and onSquareClicked then hides the other three. The three transactions are
     * committed in that order, and setSelected changes nothing because the button is already
     * selected.
     */
    private void onSquareClickedIfSelected() {
        getSupportFragmentManager().beginTransaction().remove(squareFragment).commitAllowingStateLoss();
        squareFragment = new SquareControllerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, squareFragment).commitAllowingStateLoss();
        onSquareClicked();
    }

    /**
     * Rebuilds the DIY tab in the same way when its selected button is tapped again.
     */
    private void onDiyIfSelected() {
        getSupportFragmentManager().beginTransaction().remove(diyFragment).commitAllowingStateLoss();
        diyFragment = new DiyFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, diyFragment).commitAllowingStateLoss();
        onDiyClicked();
    }

    /**
     * Rebuilds the collect tab; onCollectClicked then also runs forceUpdate on the new instance.
     */
    private void onCollectClickedIfSelected() {
        getSupportFragmentManager().beginTransaction().remove(collectFragment).commitAllowingStateLoss();
        collectFragment = new CollectFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, collectFragment).commitAllowingStateLoss();
        onCollectClicked();
    }

    public void onListClicked() {
        setSelected(list_button);
        if (listFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(listFragment)
                    .hide(squareFragment)
                    .hide(diyFragment)
                    .hide(collectFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Rebuilds the list tab in the same way as the other reselection handlers.
     */
    private void goListFragmentIfSelected() {
        getSupportFragmentManager().beginTransaction().remove(listFragment).commitAllowingStateLoss();
        listFragment = new ListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, listFragment).commitAllowingStateLoss();
        onListClicked();
    }

    public void onCollectClicked() {
        setSelected(collect_button);
        if (collectFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(collectFragment)
                    .hide(squareFragment)
                    .hide(diyFragment)
                    .hide(listFragment)
                    .commitAllowingStateLoss();
            // Switching to the collect tab also refreshes it when the global flag is set.
            forceUpdate();
        }
    }

    /**
     * Keeps exactly one button selected: if v already is, nothing changes; otherwise all four are
     * cleared and only v is set. Example: going from square to list leaves square unselected and
     * list selected.
     */
    private void setSelected(View v) {
        if (!v.isSelected()) {
            square_button.setSelected(false);
            diy_button.setSelected(false);
            list_button.setSelected(false);
            collect_button.setSelected(false);
            v.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the button of the tab already shown rebuilds that tab, while tapping another
        // tab's button switches to it.
        switch (id) {
            case R.id.serach_layout:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.square_button:
                if (square_button.isSelected()) {
                    onSquareClickedIfSelected();
                } else {
                    onSquareClicked();
                }
                break;
            case R.id.diy_button:
                if (diy_button.isSelected()) {
                    onDiyIfSelected();
                } else {
                    onDiyClicked();
                }
                break;
            case R.id.list_button:
                if (list_button.isSelected()) {
                    goListFragmentIfSelected();
                } else {
                    onListClicked();
                }
                break;
            case R.id.collect_button:
                if (collect_button.isSelected()) {
                    onCollectClickedIfSelected();
                } else {
                    onCollectClicked();
                }
                break;
            // Any other view id shows a placeholder toast.
            default:
                Toast.makeText(this, "我还没做呐！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNext(Object result, int mark) {
        // The result is cast according to mark, so mark 1521 must only carry a FloatADResult. The
        // popup appears only when the code equals "E00000000", data is present and the float
        // button's isShow is 1; any other reply leaves it hidden.
        if (result != null) {
            switch (mark) {
                case 1521: {
                    FloatADResult floatADResult = (FloatADResult) result;
                    if (floatADResult.code.equals("E00000000")) {
                        if (floatADResult.data != null) {
                            floatButtonItem = floatADResult.data.getFloatButton();
                            if (floatButtonItem.isShow == 1) {
                                showFloatPop();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
