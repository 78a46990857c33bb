/*
 * Shows the tests from HttpData.psyList in a two-column grid and opens TestOneActivity with the
 * tapped test as the "DataEntity" extra. The list is fetched each time the view is created. A
 * success replaces mData's contents and refreshes the adapter, and an error leaves the grid as it
 * was.
 */
package com.kx.emotiontest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.adapter.Popular2Adapter;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.http.HttpData;
import com.kx.emotiontest.ui.TestOneActivity;
import com.yc.basis.http.BaseHttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests in a two-column grid; a tap opens the test's intro.
 */
public class OneFragment extends Fragment {
    private final List<DataEntity> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rlv = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        Popular2Adapter adapter = new Popular2Adapter(getContext(), mData);
        // The position is looked up in mData when the tap happens, so it matches the list the last
        // success loaded.
        adapter.setRecyclerOnIntemClickListener((view, position) ->
                startActivity(new Intent(getContext(), TestOneActivity.class).putExtra("DataEntity", mData.get(position))));
        rlv.setAdapter(adapter);
        HttpData.psyList(new BaseHttpListener() {
            @Override
            public void success(Object o) {
                // mData is a field that outlives the view, so a recreated view fetches into the
                // same list; clearing first keeps it from holding two copies.
                mData.clear();
                mData.addAll((List<DataEntity>) o);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
            }
        });
        return rlv;
    }
}
