/*
 * Binds ClientBM notices to rows that show a publish date and a title. getConvertView inflates
 * item_notice and keeps its two text views in a ViewHolder set as the row's tag. setView reads
 * that holder back and writes the item's PublishDate and Title as given, with no formatting.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.dy.entity.ClientBM;
import com.example.demotrade.R;

import java.util.ArrayList;

public class NoticeAdapter extends TradeBaseAdapter<ClientBM> {

    public NoticeAdapter(ArrayList<ClientBM> mArrayList) {
        super(mArrayList);
    }

    @Override
    protected View getConvertView(ViewGroup parent) {
        View v = layoutInflater(R.layout.item_notice);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.time = (TextView) findViewById(v, R.id.item_notice_time);
        viewHolder.context = (TextView) findViewById(v, R.id.item_notice_context);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent) {
        ClientBM body = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.time.setText(body.PublishDate);
        holder.context.setText(body.Title);
    }

    private static class ViewHolder {
        TextView time;
        TextView context;
    }
}
