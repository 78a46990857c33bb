/*
 * Shows a paged list of articles from HttpData.answerList. The first page loads when the view is
 * created, and each scroll that reaches the bottom asks for the next page, whose items are
 * appended to mData. The loading flag keeps at most one request in flight, and end stops all
 * requests once a page comes back empty.
 */
package com.kx.emotiontest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.adapter.Emotion2Adapter;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.http.HttpData;
import com.yc.basis.http.BaseHttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Emotion Q&A articles, one page at a time; the next page is appended at the end of the list.
 */
public class EmotionFragment extends Fragment {
    private final List<DataEntity> mData = new ArrayList<>();
    private Emotion2Adapter adapter;
    private int page = 1;
    private boolean loading, end;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rlv = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Emotion2Adapter(getContext(), mData);
        rlv.setAdapter(adapter);
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, so every scroll event there calls
                // loadData; the guard in loadData drops the repeats.
                if (!recyclerView.canScrollVertically(1)) loadData();
            }
        });
        loadData();
        return rlv;
    }

    private void loadData() {
        if (loading || end) return;
        loading = true;
        HttpData.answerList(page, new BaseHttpListener() {
            @Override
            public void success(Object o) {
                List<DataEntity> list = (List<DataEntity>) o;
                // An empty page sets end, so no later call sends a request; page still advances
                // and the empty list adds nothing.
                end = list.isEmpty();
                page++;
                mData.addAll(list);
                adapter.notifyDataSetChanged();
                loading = false;
            }

            @Override
            public void error(String error) {
                // Page is not advanced on error, so the next scroll to the bottom asks for the
                // same page again.
                loading = false;
            }
        });
    }
}
