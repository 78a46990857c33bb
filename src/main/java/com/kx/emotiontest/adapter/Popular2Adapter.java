/*
 * Binds DataEntity items into the activity_popular_item layout, showing a rounded icon, the name
 * and a vip badge; no description is shown.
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

public class Popular2Adapter extends CommonRecyclerAdapter<DataEntity> {

    public Popular2Adapter(Context context, List<DataEntity> data) {
        super(context, data, R.layout.activity_popular_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataEntity bean, int position) {
        ImageView icon = holder.getView(R.id.iv_popular_item_icon);
        TextView name = holder.getView(R.id.tv_popular_item_name);
        // The badge is found by the iv_news_item_vip id, the same id that the news row layout
        // uses.
        ImageView vip = holder.getView(R.id.iv_news_item_vip);
        // Uses the same rule as News2Adapter: ids 1995 and 1994 hide the badge, all others show
        // it, and a null id throws.
        if(bean.id.equals("1995")||bean.id.equals("1994")){
            vip.setVisibility(View.GONE);
        }else {
            vip.setVisibility(View.VISIBLE);
        }
        GlideUtil.filletPhoto(bean.photo,icon,5);
        name.setText(bean.name);
    }

}
