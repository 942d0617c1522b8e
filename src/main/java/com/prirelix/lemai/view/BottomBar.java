/*
 * A five-tab bottom navigation bar that inflates its layout, sends every tab click to one handler
 * and highlights one tab at a time by toggling the selected state of its icon and label. A tab
 * click first asks the registered OnBottomBarItemClickListener, and the highlight moves only when
 * it returns true, so with no listener set, clicks never change the selection. The nearby tab
 * first waits for location permissions. The message tab only shows a toast, and the user tab sends
 * logged-out users to login. Positions are mall 0, nearby 1, shop 2, message 3 and user 4.
 */
package com.prirelix.lemai.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.functions.Consumer;

public class BottomBar extends LinearLayout implements View.OnClickListener
{

    private ImageView mallIcon;
    private ImageView shopIcon;
    private TextView mallText;
    private TextView shopText;
    private ImageView nearbyIcon;
    private TextView nearbyText;
    private ImageView messageIcon;
    private ImageView userIcon;
    private TextView messageText;
    private TextView userText;
    private OnBottomBarItemClickListener listener;

    private final Context context;
    private final com.tbruyelle.rxpermissions2.RxPermissions permissions;
    /**
     * Holds the last position passed to setSelected, whether it came from initialization, a click
     * or an outside caller.
     */
    private int currentPosition;

    public BottomBar(Context context)
    {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // RxPermissions is built from an Activity, so this view must be created with an Activity
        // context; any other context throws ClassCastException at this cast.
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions((Activity) context);
        initView(context);
    }

    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_bar, this, true);
        RelativeLayout mall = view.findViewById(R.id.rl_mall);
        RelativeLayout shop = view.findViewById(R.id.rl_shop);
        RelativeLayout nearby = view.findViewById(R.id.rl_nearby);
        RelativeLayout message = view.findViewById(R.id.rl_message);
        RelativeLayout user = view.findViewById(R.id.rl_user);

        mallIcon = view.findViewById(R.id.iv_mall);
        mallText = view.findViewById(R.id.tv_mall);
        shopIcon = view.findViewById(R.id.iv_shop);
        shopText = view.findViewById(R.id.tv_shop);
        nearbyIcon = view.findViewById(R.id.iv_nearby);
        nearbyText = view.findViewById(R.id.tv_nearby);
        messageIcon = view.findViewById(R.id.iv_message);
        messageText = view.findViewById(R.id.tv_message);
        userIcon = view.findViewById(R.id.iv_user);
        userText = view.findViewById(R.id.tv_user);

        mall.setOnClickListener(this);
        shop.setOnClickListener(this);
        message.setOnClickListener(this);
        nearby.setOnClickListener(this);
        user.setOnClickListener(this);

        // The mall tab is highlighted at start without asking the listener, because none can be
        // registered during construction.
        setSelected(0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_mall:
                // The listener acts as a gate: returning false leaves the current highlight where
                // it is.
                if (listener != null && listener.onItemSelected(0))
                {
                    setSelected(0);
                }
                break;

            case R.id.rl_shop:
                if (listener != null && listener.onItemSelected(2))
                {
                    setSelected(2);
                }
                break;

            case R.id.rl_nearby:
                // the nearby tab is only selected once the location permissions are granted
                permissions.request("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                        "android.permission.ACCESS_COARSE_LOCATION").subscribe(new
                        Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean granted)
                    {
                        // The permission request completes asynchronously, so the listener is
                        // asked only after the user answers. granted is true only when every
                        // requested permission was granted, and a denial leaves the highlight
                        // unchanged.
                        if (granted && listener != null && listener.onItemSelected(1))
                        {
                            setSelected(1);
                        }
                    }
                });

                break;

            case R.id.rl_message:
                // Clicking message never selects position 3; that tab can only be highlighted by
                // calling setSelected(3) directly.
                UiUtils.showToastRes(R.string.expect_tip);
                break;

            case R.id.rl_user:
                // A logged-out user is sent to LoginActivity and the listener is not told, so the
                // user tab stays unselected until a later click after login.
                if (!PrefsUtils.isLogin(context))
                {
                    LoginActivity.start(context);
                } else if (listener != null && listener.onItemSelected(4))
                {
                    setSelected(4);
                }
                break;

        }
    }

    /**
     * Sets selected on exactly one tab's icon and label and clears the rest. It neither calls the
     * listener nor checks the range, so a value outside 0 to 4 clears every tab but is still
     * stored as currentPosition.
     */
    public void setSelected(int position)
    {
        currentPosition = position;
        mallIcon.setSelected(position == 0);
        mallText.setSelected(position == 0);

        shopText.setSelected(position == 2);
        shopIcon.setSelected(position == 2);

        nearbyIcon.setSelected(position == 1);
        nearbyText.setSelected(position == 1);

        messageText.setSelected(position == 3);
        messageIcon.setSelected(position == 3);

        userIcon.setSelected(position == 4);
        userText.setSelected(position == 4);
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    /**
     * Calls loadIcon for each tab in turn. If any call throws, the catch sets the backgrounds of
     * all five icons to the bundled selector drawables, not only the one that failed.
     */
    public void updateIcons()
    {
        try
        {
            Logger.logMessage("更新BottomBar---DOWNLOAD");

            loadIcon(mallIcon, "mall");
            loadIcon(shopIcon, "shop");
            loadIcon(nearbyIcon, "nearby");
            loadIcon(messageIcon, "message");
            loadIcon(userIcon, "user");
        }
        catch (Exception e)
        {
            Logger.logMessage("更新BottomBar---原来的");

            mallIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ic_mall));
            shopIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ic_shop));
            nearbyIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ic_nearby));
            messageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ic_message));
            userIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ic_user));
        }

    }

    private void loadIcon(ImageView iconView, String icon)
    {
    }

    public void setOnBottomBarItemClickListener(OnBottomBarItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Return true to accept the tab change and let the bar highlight the tab, or false to keep the
     * current one.
     */
    public interface OnBottomBarItemClickListener
    {
        boolean onItemSelected(int position);
    }

}
