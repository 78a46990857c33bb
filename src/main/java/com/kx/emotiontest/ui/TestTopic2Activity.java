/*
 * Question-by-question runner for one test. psyDetail loads the questions into allData, and update
 * copies the current question's answers into mData, which the adapter draws. Picking an answer
 * records its position in that question's index field, adjusts the running score resultCount and
 * moves on after 100 ms. Save is accepted only on the answered last question and opens
 * TestOneActivity in mode 2 with the score. Back, from the title bar or the system, asks for
 * confirmation before leaving.
 */
package com.kx.emotiontest.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.emotiontest.R;
import com.kx.emotiontest.entity.AnswerEntity;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.entity.TopicEntity;
import com.kx.emotiontest.http.HttpData;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SpannableUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class TestTopic2Activity extends BasisBaseActivity {
    private RecyclerView rlv;
    private CommonRecyclerAdapter adapter;
    /**
     * Every question in order; each entry's index field holds the chosen answer position, or -1
     * while unanswered.
     */
    private List<TopicEntity> allData = new ArrayList<>();
    /**
     * The answers of the current question only; the adapter holds this same list, so update
     * refills it in place rather than replacing it.
     */
    private List<AnswerEntity> mData = new ArrayList<>();
    private ImageView bg;
    private TextView bt, tm, count,save;
    /**
     * index is the cursor into allData; resultCount is the sum of the fraction of every chosen
     * answer.
     */
    private int index = 0, resultCount = 0;/// 游标
    private DataEntity dataEntity;//数据源
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_test_topic);
        dialog=new CommonDialog(this);
        dialog.setDesc("测试还未完成，确定退出么?");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                finish();
            }
        });
        setTextBlack(false);
        dataEntity = (DataEntity) getIntent().getSerializableExtra("DataEntity");
        bg = findViewById(R.id.iv_test_topic_bg);
        bt = findViewById(R.id.tv_test_topic_title);
        tm = findViewById(R.id.tv_test_topic_tm);
        count = findViewById(R.id.tv_test_topic_count);
        save = findViewById(R.id.tv_test_topic_save);
        setViews();
    }

    @Override
    protected void initData() {
        setTitleText("测试");
        backLayout.setOnClickListener(v->dialog.myShow());
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // When a question is answered again, the old answer's fraction is swapped for the new
            // one. For example, with a score of 10, old fraction 3 and new 5, the score goes 10 to
            // 7 to 12.
            if (allData.get(index).index >= 0) {
                //减去之前的选择分数
                resultCount = resultCount - mData.get(allData.get(index).index).fraction;
            }
            allData.get(index).index = position;//选择答案的索引
            resultCount = resultCount + mData.get(position).fraction;//加上现在选择的分数
            adapter.notifyDataSetChanged();
            // The short delay lets the new selection be drawn before the next question replaces
            // it; next does nothing on the last question.
            bt.postDelayed(this::next,100);
        });
        loadData();
    }

    /**
     * 获取测试问题数据
     */
    private void loadData() {
        showLoadLayout();
        HttpData.psyDetail(dataEntity.id, new BaseHttpListener() {
            @Override
            public void success(Object o) {
                // A reload restarts at the first question with a zero score. update reads
                // allData.get(0), so the list must not be empty.
                allData.clear();
                allData.addAll((List<TopicEntity>)o);
                index=0;
                update();
                adapter.notifyDataSetChanged();
                resultCount=0;
                removeLoadLayout();
            }

            @Override
            public void error(String error) {
                removeLoadLayout();
            }
        });
    }

    private void setViews() {
        rlv = findViewById(R.id.rlv_test_topic);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerAdapter<AnswerEntity>(this, mData, R.layout.activity_test_topic_item) {
            @Override
            public void convert(RecyclerViewHolder holder, AnswerEntity model, int position) {
                ImageView iv=holder.getView(R.id.iv_test_topic_item_select);
                TextView name=holder.getView(R.id.tv_test_topic_item_name);
                // Row position is compared with the stored choice of the current question, so
                // exactly the chosen answer is shown selected.
                iv.setSelected(allData.get(index).index == position);
                name.setText(model.desc);
            }
        };
        rlv.setAdapter(adapter);
        save.setOnClickListener(this);
        //加载图片
        GlideUtil.loadImage(dataEntity.photo, bg);
        bt.setText(dataEntity.name);
    }

    @Override
    public void onBackPressed() {
        dialog.myShow();
    }

    private void up() {
        if (index <= 0) return;
        index--;
        update();
    }

    private void next() {
        // On the last question moving forward is a no-op, and the result is reached through save
        // instead.
        if (index >= allData.size() - 1) {
            return;
        }
        // Forward moves need an answer on the current question; up has no such check because
        // earlier questions were answered to get past them.
        if (allData.get(index).index == -1) {
            Toaster.toast("请先选择答案");
            return;
        }
        index++;
        update();
    }

    private void update() {
        mData.clear();
        // The number prefix is coloured apart from the title, for example "3." when index is 2.
        SpannableUtils spannableUtils=new SpannableUtils((index + 1) + "." + allData.get(index).title);
        spannableUtils.setTextColor(getResources().getColor(R.color.main_color),(index + 1) + "." );
        tm.setText(spannableUtils.getSpannableString());
        // Shows progress one-based, for example "3/10".
        count.setText((index + 1)+"/"+allData.size());
        mData.addAll(allData.get(index).topics);
        adapter.notifyDataSetChanged();
        if (index + 1 == allData.size()) {
            Toaster.toast("已经完成答题，请提交查看结果。");
        }
    }


    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test_topic_up:
                up();
                break;
            case R.id.tv_test_topic_next:
                next();
                break;
            case R.id.tv_test_topic_save:
                // Because next refuses to leave an unanswered question, being on the answered last
                // question means every earlier one has an answer too.
                if(index!=allData.size()-1||allData.get(index).index==-1){
                    Toaster.toast("请先做完全部题目");
                    return;
                }
                //保存并查看结果
                Intent intent = new Intent(getApplicationContext(), TestOneActivity.class);
                intent.putExtra("resultCount", resultCount);
                intent.putExtra("DataEntity", dataEntity);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
                break;
        }
    }
}
