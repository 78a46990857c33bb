/*
 * Lists the tests stored by SpDataUtils, newest first. A tapped test opens TestOneActivity with
 * type 3 when it is finished and type 1 when it is not. The list is reloaded from storage in every
 * onResume, so a test saved or finished on another screen appears on return.
 */
package com.kx.emotiontest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.adapter.News2Adapter;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.ui.TestOneActivity;
import com.kx.emotiontest.utils.SpDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My tests: a finished one opens its saved result, an unfinished one its intro.
 */
public class TwoFragment extends Fragment {
    private final List<DataEntity> mData = new ArrayList<>();
    private News2Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rlv = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new News2Adapter(getContext(), mData);
        adapter.type = 2;
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            DataEntity item = mData.get(position);
            startActivity(new Intent(getContext(), TestOneActivity.class).putExtra("DataEntity", item).putExtra("type", item.isOk ? 3 : 1));
        });
        rlv.setAdapter(adapter);
        return rlv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before adding keeps each resume from appending a second copy of the stored
        // list.
        mData.clear();
        mData.addAll(SpDataUtils.getList());
        adapter.notifyDataSetChanged();
    }
}
