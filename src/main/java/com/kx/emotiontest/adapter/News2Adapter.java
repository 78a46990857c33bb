/*
 * Binds DataEntity items into the activity_news_item row, filling the icon, name and description.
 * The vip badge is chosen by item id, and the wwc icon by the adapter's type field together with
 * each item's isOk flag.
 */
package com.kx.emotiontest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.entity.DataEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;

import java.util.List;

public class News2Adapter extends CommonRecyclerAdapter<DataEntity> {

    /**
     * Display mode that convert reads for every row. With 1, the default, wwc is always hidden.
     * With any other value, wwc shows only for items whose isOk is false.
     */
    public int type = 1;

    public News2Adapter(Context context, List<DataEntity> data) {
        super(context, data, R.layout.activity_news_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataEntity bean, int position) {
        ImageView icon = holder.getView(R.id.iv_news_item_icon);
        TextView name = holder.getView(R.id.tv_news_item_name);
        TextView desc= holder.getView(R.id.tv_news_item_desc);
        ImageView wwc = holder.getView(R.id.iv_news_item_wwc);
        ImageView vip = holder.getView(R.id.iv_news_item_vip);
        // Items with id 1995 or 1994 hide the vip badge, and all others show it. bean.id must be
        // non-null, or equals throws a NullPointerException.
        if(bean.id.equals("1995")||bean.id.equals("1994")){
            vip.setVisibility(View.GONE);
        }else {
            vip.setVisibility(View.VISIBLE);
        }
        GlideUtil.filletPhoto(bean.photo,icon,5);
        name.setText(bean.name);
        desc.setText( bean.desc);
        // Changing type takes effect only for rows bound after the change.
        if(type==1){
            wwc.setVisibility(View.GONE);
        }else{
            if(!bean.isOk){
                wwc.setVisibility(View.VISIBLE);
            }else{
                wwc.setVisibility(View.GONE);
            }
        }

    }
}
