/*
 * Binds BankInOut fund transfer records to rows showing time, amount, status and a direction
 * label. getConvertView caches the four text views in a ViewHolder tag. setView formats one record
 * into them, choosing the label wording and color from OutInType.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.dy.entity.BankInOut;
import com.example.demotrade.R;

import java.util.ArrayList;

public class MoneyOutInAdapter extends TradeBaseAdapter<BankInOut> {

    public MoneyOutInAdapter(ArrayList<BankInOut> mArrayList) {
        super(mArrayList);
    }

    @Override
    protected View getConvertView(ViewGroup parent) {
        View v = layoutInflater(R.layout.item_money_manager_main);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.time = (TextView) findViewById(v, R.id.money_time);
        viewHolder.type = (TextView) findViewById(v, R.id.money_oper_type);
        viewHolder.money = (TextView) findViewById(v, R.id.money_money);
        viewHolder.state = (TextView) findViewById(v, R.id.money_check_state);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent) {
        BankInOut body = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A date and time joined by "T" are shown with a space between them; every "T" in the
        // string is replaced.
        holder.time.setText(body.ApplicationDate.replace("T", " "));
        holder.money.setText(body.Amount.toString());
        holder.state.setText(BankInOut.getState(body.Status));

        int color = R.color.comm_text_base;

        // A null bank name becomes empty so the labels below never print "null".
        String type = body.CusBankName == null ? "" : body.CusBankName;
        // Type 2 builds "从 <bank> 入金" in item_blue_2, and type 6 builds "出金到 <bank>" in
        // item_org_2. Any other type shows the bare bank name in comm_text_base.
        switch (body.OutInType) {
            case 2:
                color = R.color.item_blue_2;
                type = "从  " + type + "  入金";
                break;
            case 6:
                type = "出金到  " + type;
                color = R.color.item_org_2;
                break;
            default:

                break;
        }

        holder.type.setText(type);
        // color holds a resource id, so it is resolved to an actual color through the view's
        // Resources.
        holder.type.setTextColor(holder.type.getContext().getResources().getColor(color));

    }

    private static class ViewHolder {
        TextView time;
        TextView type;
        TextView money;
        TextView state;
    }

}
