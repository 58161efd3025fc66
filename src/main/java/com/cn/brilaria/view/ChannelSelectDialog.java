/*
 * Shows a list of server lines in a dialog so the user can pick one. setList copies the given
 * entries into a list that the adapter shares, and marks the entry that matches the current choice
 * as selected. The adapter rates each row either by load or by ping time. A tap on a row that
 * passes the load check hands the entry to the registered ChannelItemClickInterface and closes the
 * dialog. The left button only closes the dialog.
 */
package com.cn.brilaria.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.cn.dy.entity.AppSvrStatus;
import com.example.demotrade.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Compared with getPingTime for servertype 0 entries; at or above this value the row is rated
     * 良 instead of 优.
     */
    public static final long TIME_OUT = 1000;
    private AdaptHeightListView mListView;
    /**
     * The adapter holds this same list object, so setList fills it in place and never replaces it.
     */
    private List<AppSvrStatus> mList = new ArrayList<AppSvrStatus>();

    private Button leftButton;
    private Button rightButton;

    private ChannelItemClickInterface mChannelItemClickInterface;
    /**
     * Field initializers run after super(context), so getContext() already returns the dialog's
     * context here.
     */
    private ChannelAdapter mChannelAdapter = new ChannelAdapter(getContext(), mList);

    public ChannelSelectDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_channel_select_dialog);

        mListView = (AdaptHeightListView) this.findViewById(R.id.dialog_channel_listview);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();

        // The cap is half of the default display height; for example, a height of 1920 gives 960.
        mListView.setMaxHeight(height / 2);

        mListView.setOnItemClickListener(this);

        leftButton = (Button) this.findViewById(R.id.button_laout_left);
        rightButton = (Button) this.findViewById(R.id.button_laout_right);

        // Only the left button is used, and it acts as a close button.
        rightButton.setVisibility(View.GONE);

        leftButton.setOnClickListener(this);

        mListView.setAdapter(mChannelAdapter);

    }

    /**
     * Replaces the contents with list. When selectChannelStatus is given, each entry's select flag
     * becomes true only if its visit IP, visit port and name all match. With a null
     * selectChannelStatus the flags already on the entries are left as they are. The adapter is
     * then notified so the rows redraw.
     */
    public void setList(List<AppSvrStatus> list, AppSvrStatus selectChannelStatus) {

        if (this.mList.size() > 0) {
            this.mList.clear();
        }

        mList.addAll(list);

        if (selectChannelStatus != null) {

            for (AppSvrStatus appSvrStatus : list) {

                String ip = selectChannelStatus.getVisitIp();

                int port = selectChannelStatus.getVisitPort();

                String test = selectChannelStatus.getName();

                // The entries are the caller's own objects, so this flag also changes on the list
                // that was passed in.
                appSvrStatus.setSelect(ip.equals(appSvrStatus.getVisitIp()) && port == appSvrStatus.getVisitPort() && test.equals(appSvrStatus.getName()));
            }
        }

        if (mChannelAdapter != null) {
            mChannelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        AppSvrStatus appSvrStatus = mList.get(position);

        // For servertype 1, a line whose connections are at or above maxconns counts as full. A
        // toast is shown and the dialog stays open; for example, maxconns 300 with 300 connections
        // blocks the pick.
        if (1 == appSvrStatus.getServertype()) {
            if (appSvrStatus.getMaxconns() <= appSvrStatus.getConnections()) {
                LogUtil.showInstanceToast("当前该线路在线人数过多，请选择其他线路，造成不便，敬请原谅。", getContext());
                return;
            }
        }

        if (mChannelItemClickInterface != null) {
            // This dialog always passes 0 as the type argument.
            mChannelItemClickInterface.onItemClick(mList.get(position), 0);
        }
        this.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == leftButton.getId()) {
            this.cancel();
        }
    }

    public class ChannelAdapter extends BaseAdapter {

        private Context context;
        private List<AppSvrStatus> mList;

        public ChannelAdapter(Context context, List<AppSvrStatus> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Rows are recycled through the Holder tag, so every branch below sets the quality
            // text and all three line images; any value left unset would keep the previous row's
            // state.
            Holder holder;
            if (v == null) {
                holder = new Holder();
                v = LayoutInflater.from(context).inflate(R.layout.view_channel_select_dialog_item, null);
                holder.message = (TextView) v.findViewById(R.id.select_channel_item_text);
                holder.quality = (TextView) v.findViewById(R.id.select_channel_item_quality);
                holder.check = (ImageView) v.findViewById(R.id.select_channel_item_check);

                holder.imgLineRed = (ImageView) v.findViewById(R.id.select_channel_item_line_red);
                holder.imgLineGreen = (ImageView) v.findViewById(R.id.select_channel_item_line_green);
                holder.imgLineYellow = (ImageView) v.findViewById(R.id.select_channel_item_line_yellow);

                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }

            AppSvrStatus appStatus = mList.get(position);
            holder.message.setText(appStatus.getName());

            if (1 == mList.get(position).getServertype()) {
                // Integer division sets the bands. With maxconns 300, up to 100 connections is 优,
                // up to 200 is 良 and anything above is 差. With maxconns 10 the limits are 3 and 6.
                if (appStatus.getConnections() <= appStatus.getMaxconns() / 3) {
                    holder.quality.setText("优");
                    holder.quality.setTextColor(context.getResources().getColor(R.color.comm_green));

                    holder.imgLineGreen.setVisibility(View.VISIBLE);
                    holder.imgLineRed.setVisibility(View.GONE);
                    holder.imgLineYellow.setVisibility(View.GONE);
                } else if (appStatus.getConnections() <= (appStatus.getMaxconns() / 3) * 2) {
                    holder.quality.setText("良");
                    holder.quality.setTextColor(context.getResources().getColor(R.color.comm_yellow));

                    holder.imgLineYellow.setVisibility(View.VISIBLE);
                    holder.imgLineRed.setVisibility(View.GONE);
                    holder.imgLineGreen.setVisibility(View.GONE);
                } else {
                    holder.quality.setText("差");
                    holder.quality.setTextColor(context.getResources().getColor(R.color.comm_red));

                    holder.imgLineRed.setVisibility(View.VISIBLE);
                    holder.imgLineYellow.setVisibility(View.GONE);
                    holder.imgLineGreen.setVisibility(View.GONE);
                }

            } else if (appStatus.getServertype() == 0) {
                // Servertype 0 is rated by ping only and never shows "差". Other types show no
                // quality text or line image.
                if (appStatus.getPingTime() >= TIME_OUT) {
                    holder.quality.setText("良");
                    holder.quality.setTextColor(context.getResources().getColor(R.color.comm_yellow));

                    holder.imgLineYellow.setVisibility(View.VISIBLE);
                    holder.imgLineRed.setVisibility(View.GONE);
                    holder.imgLineGreen.setVisibility(View.GONE);
                } else {
                    holder.quality.setText("优");
                    holder.quality.setTextColor(context.getResources().getColor(R.color.comm_green));

                    holder.imgLineGreen.setVisibility(View.VISIBLE);
                    holder.imgLineRed.setVisibility(View.GONE);
                    holder.imgLineYellow.setVisibility(View.GONE);
                }
            } else {
                holder.quality.setText("");
                holder.imgLineGreen.setVisibility(View.GONE);
                holder.imgLineRed.setVisibility(View.GONE);
                holder.imgLineYellow.setVisibility(View.GONE);
            }

            // The check image follows the select flag that setList sets.
            if (appStatus.isSelect()) {
                holder.check.setImageResource(R.drawable.check_s);
            } else {
                holder.check.setImageResource(R.drawable.check_n);
            }

            return v;
        }

        public class Holder {
            public TextView message;
            public TextView quality;
            public ImageView check;
            public ImageView imgLineGreen;
            public ImageView imgLineYellow;
            public ImageView imgLineRed;
        }
    }

    /**
     * The listener receives the picked entry only after the load check in onItemClick passes.
     */
    public void setChannelItemClickInterface(ChannelItemClickInterface mChannelItemClickInterface) {
        this.mChannelItemClickInterface = mChannelItemClickInterface;
    }

    public interface ChannelItemClickInterface {
        void onItemClick(AppSvrStatus mAppSvrStatus, int type);
    }
}
