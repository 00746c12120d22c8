/*
 * Connects a UserFragment to the views of its inflated layout. The constructor looks up each view
 * by its resource id inside the given root view and stores it in a matching field of the fragment.
 * unbind later clears those same fields. The two must happen in that order, and unbind only once,
 * because a second unbind throws.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is non-null from construction until unbind, which
     * sets it to null to mark the bindings as cleared.
     */
    private UserFragment target;

    /**
     * source must be a root that contains all 22 ids; a missing id, or a view of another class,
     * makes the lookup throw, so layout changes must keep each id and its view type.
     */
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // The field name can differ from the id, as here with rvChangyonggongneng; the quoted text
        // names the field, so a lookup error points to the field rather than the id.
        target.changyongList = Utils.findRequiredViewAsType(source, R.id.rvChangyonggongneng, "field 'changyongList'", RecyclerView.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'userHead'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'userName'", TextView.class);
        target.Register = Utils.findRequiredViewAsType(source, R.id.imgRegister, "field 'Register'", ImageView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'userId'", TextView.class);
        target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
        // This is bound as a RelativeLayout although the name starts with ll, so the llLogined
        // element in the layout has to stay a RelativeLayout for the cast to pass.
        target.llLogined = Utils.findRequiredViewAsType(source, R.id.llLogined, "field 'llLogined'", RelativeLayout.class);
        target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
        target.llUnLogined = Utils.findRequiredViewAsType(source, R.id.llUnLogined, "field 'llUnLogined'", LinearLayout.class);
        target.tvJinrishouyi = Utils.findRequiredViewAsType(source, R.id.tvJinrishouyi, "field 'tvJinrishouyi'", TextView.class);
        target.llJinrishouyi = Utils.findRequiredViewAsType(source, R.id.llJinrishouyi, "field 'llJinrishouyi'", LinearLayout.class);
        target.tvLeijishouyi = Utils.findRequiredViewAsType(source, R.id.tvLeijishouyi, "field 'tvLeijishouyi'", TextView.class);
        target.llLeijishouyi = Utils.findRequiredViewAsType(source, R.id.llLeijishouyi, "field 'llLeijishouyi'", LinearLayout.class);
        target.tvKetixian = Utils.findRequiredViewAsType(source, R.id.tvKetixian, "field 'tvKetixian'", TextView.class);
        target.llKetixian = Utils.findRequiredViewAsType(source, R.id.llKetixian, "field 'llKetixian'", LinearLayout.class);
        target.btnMoney = Utils.findRequiredViewAsType(source, R.id.btnMoney, "field 'btnMoney'", Button.class);
        target.getMoney = Utils.findRequiredViewAsType(source, R.id.get_money, "field 'getMoney'", LinearLayout.class);
        target.llJinbi = Utils.findRequiredViewAsType(source, R.id.llJinbi, "field 'llJinbi'", LinearLayout.class);
        target.adList = Utils.findRequiredViewAsType(source, R.id.rvActive, "field 'adList'", RecyclerView.class);
        target.fuwuList = Utils.findRequiredViewAsType(source, R.id.rvGengduofuwu, "field 'fuwuList'", RecyclerView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
        target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", TextView.class);
    }

    /**
     * Releases the fragment's references to its views; after this every bound field is null, so
     * fragment code must not use them.
     */
    @Override
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind finds target already null and fails here rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 22 fields the constructor set, one for one.
        target.changyongList = null;
        target.userHead = null;
        target.userName = null;
        target.Register = null;
        target.userId = null;
        target.imgPhone = null;
        target.llLogined = null;
        target.tvToLogin = null;
        target.llUnLogined = null;
        target.tvJinrishouyi = null;
        target.llJinrishouyi = null;
        target.tvLeijishouyi = null;
        target.llLeijishouyi = null;
        target.tvKetixian = null;
        target.llKetixian = null;
        target.btnMoney = null;
        target.getMoney = null;
        target.llJinbi = null;
        target.adList = null;
        target.fuwuList = null;
        target.llMore = null;
        target.newMessage = null;
    }
}
