/*
 * Binds DataEntity items into the activity_news_item row through CommonRecyclerAdapter, filling
 * only the rounded icon and the name. The vip badge depends on position alone, and the description
 * and wwc views are hidden on every row.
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

public class Emotion2Adapter extends CommonRecyclerAdapter<DataEntity> {

    public Emotion2Adapter(Context context, List<DataEntity> data) {
        super(context, data, R.layout.activity_news_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataEntity bean, int position) {
        ImageView icon = holder.getView(R.id.iv_news_item_icon);
        TextView name = holder.getView(R.id.tv_news_item_name);
        TextView desc= holder.getView(R.id.tv_news_item_desc);
        ImageView wwc = holder.getView(R.id.iv_news_item_wwc);
        ImageView vip = holder.getView(R.id.iv_news_item_vip);
        // Only position 0 hides the vip badge and every other row shows it. Both branches set
        // visibility, so a reused row view never keeps the previous row's state.
        if(position==0){
            vip.setVisibility(View.GONE);
        }else {
            vip.setVisibility(View.VISIBLE);
        }
        GlideUtil.filletPhoto(bean.photo,icon,5);
        name.setText(bean.name);
        // The name may use up to three lines, since desc and wwc are always hidden in this
        // adapter.
        name.setMaxLines(3);
        desc.setVisibility(View.GONE);
        wwc.setVisibility(View.GONE);
    }

}
