/*
 * Fills the pager setup inherited from BasisMainVpActivity with three fragments, three tab text
 * views, two drawable lists and two colors.
 */
package com.kx.emotiontest.ui

import android.view.View
import com.kx.emotiontest.R
import com.kx.emotiontest.ui.fragment.EmotionFragment
import com.kx.emotiontest.ui.fragment.OneFragment
import com.kx.emotiontest.ui.fragment.ThreeFragment
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.ViewPagerFixed

class MainActivity : BasisMainVpActivity() {

    override fun initView() {
        setContentView(R.layout.activity_main)
        // Runs after setContentView, because findViewById can only find vp_main once the
        // activity_main layout is inflated.
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        mData.add(EmotionFragment())
        mData.add(OneFragment())
        mData.add(ThreeFragment())

        // Text views are added in the same order as the fragments, so index 0 matches
        // EmotionFragment and index 2 matches ThreeFragment.
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_three))

        // drawablesY takes the _s resources, drawablesN the plain ones, both in that same index
        // order.
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.aiqing_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wodeceshi_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))

        drawablesN.add(DrawableUtil.getDrawable(R.drawable.aiqing))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wodeceshi))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))

        colorN = resources.getColor(R.color.color_CCCCCC)
        colorY = resources.getColor(R.color.main_color)

    }

    override fun baseClick(v: View) {

    }
}
