/*
 * Hosts the app's four-tab bottom screen and keeps the device's session and update check going
 * around it. On creation it builds the tab fragments and fetches or reuses the cached common base
 * data to decide on an update dialog. It also shows a user dialog on the first launch and starts a
 * one-thread schedule whose ticks go to a main-thread Handler that runs VisitorLogin. VisitorLogin
 * asks for a token when none is saved, then Login trades a saved token for an account id when that
 * id is missing, so both are refilled as their cached lifetimes run out. Shared state lives in
 * MyApplication's saved values and its isFristLogin flag, which gates the update dialog.
 */
package com.syvodor.chaojibiaoqing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvodor.chaojibiaoqing.activity.FlowActivity;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.fragment.BillboardFragment;
import com.syvodor.chaojibiaoqing.fragment.CollectionFragment;
import com.syvodor.chaojibiaoqing.fragment.MakeFragment;
import com.syvodor.chaojibiaoqing.fragment.SquareFragment;
import com.syvodor.chaojibiaoqing.model.CommonBase;
import com.syvodor.chaojibiaoqing.model.CommonBaseBean;
import com.syvodor.chaojibiaoqing.model.EnumPlatform;
import com.syvodor.chaojibiaoqing.model.Login;
import com.syvodor.chaojibiaoqing.model.LoginResultBean;
import com.syvodor.chaojibiaoqing.model.NewLoginInfo;
import com.syvodor.chaojibiaoqing.model.VisitorLogin;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.Constant;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.util.SystemUtil;
import com.syvodor.chaojibiaoqing.util.ToastUtil;
import com.syvodor.chaojibiaoqing.view.AlertUpdateDialog;
import com.syvodor.chaojibiaoqing.view.AlertUserPassDialog;
import com.syvodor.jslibrary.base.BaseBottomTabActivity;
import com.syvodor.jslibrary.interfaces.OnBottomDragListener;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.Log;
import com.umeng.message.PushAgent;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainTabActivity extends BaseBottomTabActivity implements OnBottomDragListener {

    private static final String    TAG = "MainTabActivity";
    private              SquareFragment squareFragment;
    private              MakeFragment   makeFragment;
    private              BillboardFragment   billboardFragment;
    private RelativeLayout rlBottomTabTopbar;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press after launch always shows the toast.
     */
    private                              long               exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        PushAgent.getInstance(this).onAppStart();
        initView();
        initData();
        initEvent();
        showDialog();
        // retry the visitor login every 10 s, starting after 20 s
        pool.scheduleAtFixedRate(task, 20 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        // the retries end with the screen
        pool.shutdownNow();
        super.onDestroy();
    }

    /**
     * Shows the user dialog only when no device model is saved. Saving the model first, with
     * Integer.MAX_VALUE as its lifetime argument, lets later launches find it and skip the dialog.
     */
    private void showDialog() {
        if (MyApplication.getInstance().getCurrentDeviceModel() == null) {
            MyApplication.getInstance().saveCurrentUserDeviceModel(SystemUtil.getSystemModel(), Integer.MAX_VALUE);
            AlertUserPassDialog alertUserPassDialog = new AlertUserPassDialog.Builder(this).create();
            alertUserPassDialog.show();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainTabActivity.class);
    }

    /**
     * Runs on each scheduled tick. A visitor token is requested only while none is saved, so once
     * a token is stored a tick only goes on to Login.
     */
    private void VisitorLogin() {
        if (MyApplication.getInstance().getCurrentUserToken() == null)
        {
            // The UMENG_CHANNEL manifest metadata is sent as the package name, not the platform
            // constant that CommonBase uses.
            String     packageName   = SystemUtil.getAppMetaData(this, "UMENG_CHANNEL");
            String     brand         = SystemUtil.getDeviceBrand();
            final VisitorLogin visitorLogin = new VisitorLogin();
            visitorLogin.setBrand(brand);
            visitorLogin.setDeviceModel(SystemUtil.getSystemModel());
            visitorLogin.setPackageName(packageName);
            visitorLogin.setVersion(SystemUtil.getAppVersion(this, SystemUtil.getAppProcessName(this)));
            HttpRequest.login(visitorLogin, 0, new OnHttpResponseListener() {
                @Override
                public void onHttpResponse(int requestCode, String resultJson, Exception e) {

                    // A null result, as on a failed request, is dropped without retry here; the
                    // next tick tries again because the token is still missing.
                    if (resultJson != null) {
                        try {

                            LoginResultBean loginResultBean = JsonUtil.fromJson(resultJson, LoginResultBean.class);
                            // Comparing with RETURN_CODE_OK.equals also treats a null return code as a
                            // failure.
                            if (loginResultBean != null && Constant.RETURN_CODE_OK.equals(loginResultBean.getReturnCode())) {


                                // The account id is saved with a lifetime of 2*60*60 = 7,200 and
                                // the token with 24*60*60*30*24 = 62,208,000, which is 720 ×
                                // 86,400. The id lapses long before the token, and Login refills
                                // it from the token without a new visitor login.
                                MyApplication.getInstance().saveCurrentUserAccountId(loginResultBean.getResult().getAccountId(), 2 * 60 * 60);
                                MyApplication.getInstance().saveCurrentUserToken(loginResultBean.getResult().getToken(), 24 * 60 * 60 * 30 * 24);
                            }
                        } catch (Exception e1) {
                            Log.d(TAG, e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }

// Called whether or not a token request was just sent. Login checks the saved values itself, so a
// token from the request above is used on a later tick if it is not yet saved when this line runs.
Login();
    }

    /**
     * Acts only in the state where a token is saved but the account id has lapsed or was never
     * stored; in every other combination it sends nothing.
     */
    private void Login() {
        if (MyApplication.getInstance().getCurrentUserAccountId() == null&& MyApplication.getInstance().getCurrentUserToken() != null)
        {
            final Login login = new Login();
            String     packageName   = SystemUtil.getAppMetaData(this, "UMENG_CHANNEL");
            login.setDeviceModel(SystemUtil.getSystemModel());
            login.setPackageName(packageName);
            login.setVersion(SystemUtil.getAppVersion(this, SystemUtil.getAppProcessName(this)));
            // The saved token is the only credential sent; no brand is set, unlike the visitor
            // request.
            login.setToken(MyApplication.getInstance().getCurrentUserToken());
            HttpRequest.getNewLoginInfo(login, 0, new OnHttpResponseListener() {
                @Override
                public void onHttpResponse(int requestCode, String resultJson, Exception e) {

                    if (resultJson != null) {
                        try {

                            NewLoginInfo newLoginInfo = JsonUtil.fromJson(resultJson, NewLoginInfo.class);
                            if (newLoginInfo != null && Constant.RETURN_CODE_OK.equals(newLoginInfo.getReturnCode())) {

                                // Here getResult is the account id itself, while the visitor
                                // response nests it inside a result object; it gets the same 7,200
                                // lifetime.
                                MyApplication.getInstance().saveCurrentUserAccountId(newLoginInfo.getResult(), 2 * 60 * 60);
                            }
                        } catch (Exception e1) {

                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }
        /**
         * Decides whether to offer an app update. It uses freshly fetched data when no one-day
         * cache exists and the cached version info otherwise; both paths apply the same checks and
         * the same isFristLogin gating.
         */
        private void CommonBase() {
            if (MyApplication.getInstance().getCurrentOneDayBase() == null) {
                 CommonBaseBean commonBaseBean = new CommonBaseBean();
                commonBaseBean.setDeviceModel(SystemUtil.getSystemModel());
                // The package name is fixed to the MKHW platform value instead of the channel
                // metadata.
                commonBaseBean.setPackageName(EnumPlatform.MKHW.getPlatform());
                commonBaseBean.setVersion(SystemUtil.getAppVersion(this, SystemUtil.getAppProcessName(this)));
                HttpRequest.getCommonBase(commonBaseBean, 0, new OnHttpResponseListener() {
                    @Override
                    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                        if (resultJson != null) {
                            try {

                                CommonBase commonBase = JsonUtil.fromJson(resultJson, CommonBase.class);
                                if (commonBase != null && Constant.RETURN_CODE_OK.equals(commonBase.getReturnCode())) {

                                    // Both values are saved with a lifetime of 24*60*60*1 =
                                    // 86,400. While the version info is still saved, later calls
                                    // take the else branch and make no request.
                                    MyApplication.getInstance().saveCurrentIsOneDayBase(commonBase.getResult().getVersionInfoVo(), 24 * 60 * 60 * 1);
                                    MyApplication.getInstance().saveCurrentCommonBase(commonBase, 24 * 60 * 60);


                                    String version = SystemUtil.getAppVersion(MainTabActivity.this, SystemUtil.getAppProcessName(MainTabActivity.this));
                                    // The dialog needs the version, for comparison, and the link,
                                    // for the download; version info missing either one shows
                                    // nothing.
                                    if (commonBase.getResult().getVersionInfoVo() != null&&commonBase.getResult().getVersionInfoVo().getVersion()!= null&&commonBase.getResult().getVersionInfoVo().getLinkUrl() != null) {
                                        // On a forced update isFristLogin is left true. The dialog
                                        // can appear again each time this check runs, until the
                                        // app is updated.
                                        if (commonBase.getResult().getVersionInfoVo().isForceUp() ) {
                                            if (MyApplication.getInstance().isFristLogin) {
                                                if (updateApp(version,commonBase.getResult().getVersionInfoVo().getVersion())){
                                                    AlertUpdateDialog alertUpdateDialog =
                                                            new AlertUpdateDialog.Builder(MainTabActivity.this).
                                                                    setText(commonBase.getResult().getVersionInfoVo().getVersion(), commonBase.getResult().getVersionInfoVo().getContent(), commonBase.getResult().getVersionInfoVo().isForceUp(), commonBase.getResult().getVersionInfoVo().getLinkUrl()).create();

                                                    alertUpdateDialog.show();
                                                }

                                            }
                                        
                                        } else {
                                            if (MyApplication.getInstance().isFristLogin) {
                                               if (updateApp(version,commonBase.getResult().getVersionInfoVo().getVersion())){
                                                   AlertUpdateDialog alertUpdateDialog = new AlertUpdateDialog.Builder(MainTabActivity.this).
                                                           setText(commonBase.getResult().getVersionInfoVo().getVersion(), commonBase.getResult().getVersionInfoVo().getContent(), commonBase.getResult().getVersionInfoVo().isForceUp(), commonBase.getResult().getVersionInfoVo().getLinkUrl()).create();
                                                   alertUpdateDialog.show();
                                               }


                                                // On a non-forced update the flag is cleared whether
                                                // or not a newer version was found, so the optional
                                                // dialog is offered at most once while the flag
                                                // stays false.
                                                MyApplication.getInstance().isFristLogin = false;
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Without isFristLogin the cached path does nothing. After a non-forced check has
                // cleared the flag, the cache is not even parsed.
                if (MyApplication.getInstance().isFristLogin) {
                    String versionInfo = MyApplication.getInstance().getCurrentOneDayBase();
                    CommonBase.ResultBean.VersionInfoVoBean         versionInfoVoBean;
                    try {

                        // The saved version info is read back as JSON. A parse failure is caught
                        // below and shows no dialog.
                        versionInfoVoBean = JsonUtil.fromJson(versionInfo, CommonBase.ResultBean.VersionInfoVoBean.class);

                        String version = SystemUtil.getAppVersion(this, SystemUtil.getAppProcessName(this));
                        if (versionInfoVoBean != null && versionInfoVoBean.getLinkUrl() != null&&versionInfoVoBean.getVersion()!= null) {
                            if (versionInfoVoBean.isForceUp()) {
                                if (MyApplication.getInstance().isFristLogin) {
                                  if (updateApp(version,versionInfoVoBean.getVersion())) {
                                    AlertUpdateDialog alertUpdateDialog =
                                            new AlertUpdateDialog.Builder(MainTabActivity.this).
                                                    setText(versionInfoVoBean.getVersion(), versionInfoVoBean.getContent(), versionInfoVoBean.isForceUp(), versionInfoVoBean.getLinkUrl()).create();
                                    alertUpdateDialog.show();
                                }

                                }

                            } else {
                                if (MyApplication.getInstance().isFristLogin) {

                                    if (updateApp(version, versionInfoVoBean.getVersion())) {
                                        AlertUpdateDialog alertUpdateDialog = new AlertUpdateDialog.Builder(MainTabActivity.this).
                                                setText(versionInfoVoBean.getVersion(), versionInfoVoBean.getContent(), versionInfoVoBean.isForceUp(), versionInfoVoBean.getLinkUrl()).create();
                                        alertUpdateDialog.show();
                                    }
                                    MyApplication.getInstance().isFristLogin = false;
                                }

                            }
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }


            }
        }
        /**
         * Returns true only when newVersion is numerically greater, comparing dot-separated parts
         * left to right. Both arguments must be non-null because the splits run before the try.
         * For example, "1.9" against "1.10" compares 9 with 10 as numbers and returns true, where
         * a string comparison would not.
         */
        public boolean updateApp(String localVersion , String newVersion){


            String[] localVersionArray = localVersion.split("\\.");
            String[] newVersionArray = newVersion.split("\\.");
            // Padding makes index i valid in both arrays for the loop below. For example, local
            // "1.2" against new "1.2.1" becomes "1.2.0", and the third part 1 > 0 gives true.
            if (localVersionArray.length < newVersionArray.length) {

               // pad the local version with ".0" parts to the new version's length
               int padCount= newVersionArray.length - localVersionArray.length;
                for (int i=0;i<padCount;i++){
                    localVersion= localVersion+ ".0";
                }
                localVersionArray = localVersion.split("\\.");
            }

            try {
                // Only as many parts as newVersion has are compared. Extra local parts are
                // ignored, so local "1.2.1" against new "1.2" ends equal and returns false.
                for (int i = 0; i < newVersionArray.length; i++) {

                    int newPart = Integer.parseInt(newVersionArray[i]);
                    int localPart = Integer.parseInt(localVersionArray[i]);
                    if (newPart > localPart)
                        return true;
                    if (newPart < localPart)
                        return false;

                }
            }catch (Exception e){
                // A part that is not an integer, such as "1.2-beta", throws NumberFormatException
                // here and the method falls through to false.
                e.printStackTrace();
            }

                // Also reached when all compared parts are equal, so an equal version never
                // triggers the update dialog.
                return false;

        }

    /**
     * One thread is enough because it only posts a message per tick. onDestroy shuts it down so
     * ticks stop with the activity.
     */
    ScheduledExecutorService pool = Executors.newScheduledThreadPool(1);
    /**
     * Used only as a Runnable by scheduleAtFixedRate and runs on the pool thread. It posts to the
     * handler so that VisitorLogin runs on the main thread.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Created during field initialisation while the activity is constructed on the main thread, so
     * the no-argument constructor binds it to the main Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The only message the task sends is what = 1; any other value is ignored.
                case 1:
                    VisitorLogin();
                    break;
            }
        }
    };
    @Override
    public void initData() {
        super.initData();
        // CommonBase runs before initEvent and showDialog, so its cached path can show an update
        // dialog before the user dialog is created.
        CommonBase();
    }

    @Override
    public void initView() {
        super.initView();

        // exitAnim is set on the base class before any screen close uses it.
        exitAnim = R.anim.bottom_push_out;

        rlBottomTabTopbar = (RelativeLayout) findViewById(R.id.rlBottomTabTopbar);

        // These three fragments are created once and the same instances are returned by
        // getFragment on every tab switch.
        squareFragment = SquareFragment.createInstance();
        makeFragment = MakeFragment.createInstance();
        billboardFragment=BillboardFragment.createInstance();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        rlBottomTabTopbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top bar opens FlowActivity on top of this screen without finishing
                // it.
                MainTabActivity.this.startActivity(FlowActivity.createIntent(MainTabActivity.this));
            }
        });
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {

    }

    @Override
    protected int[] getTabClickIds() {
        // Four tabs, positions 0 to 3, matching the cases in getFragment.
        return new int[]{
                R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2, R.id.llBottomTabTab3
        };
    }

    @Override
    protected int[][] getTabSelectIds() {
        // Row 0 holds the tab icons and row 1 the tab labels, each in the same position order as
        // the click ids.
        return new int[][]{
                {
                        R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab2, R.id.ivBottomTabTab3
                },
                {
                        R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2, R.id.tvBottomTabTab3
                }
        };
    }

    @Override
    public int getFragmentContainerResId() {
        return R.id.flMainTabFragmentContainer;
    }

    @Override
    protected Fragment getFragment(int position) {
        Fragment fragment = null;

        // Any position outside 0 to 3 falls to the default and shows the square fragment.
        switch (position) {
            case 0:
            default:
                fragment = squareFragment;
                break;
            case 1:
                fragment = makeFragment;
                break;
            case 2:
                fragment =billboardFragment;
                break;
            case 3:
                // Unlike the other three tabs, this one gets a new CollectionFragment on every
                // call.
                fragment =  CollectionFragment.createInstance();
                break;
        }

        return fragment;
    }

    @Override
    protected void selectTab(int position) {
    }


    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2,000 ms. A press at 10,000 ms shows the toast and stores
        // 10,000; a second press at 11,500 ms gives a gap of 1,500, which is not over 2,000, so
        // the screen closes.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


}
