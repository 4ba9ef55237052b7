/*
 * First-run guide screen. It pages through up to five pictures in a ViewPager, with a row of
 * indicator dots, and can show a start button on the last page. A tap on a dot moves the pager.
 * The pager's page-selected callback then updates the dot and the button, so picIdList, dots, and
 * currentIndex must stay in step. The start button saves a "loaded" flag and opens the activity
 * named in AppConstants.AFTER_GUIDE_ACTIVITY.
 */
package com.fenretor.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretor.AppConstants;
import com.fenretor.AppSharePref;
import com.fenretor.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private GuideAdapter vpAdapter;
    private List<View> views;
    /**
     * Holds only the drawables that exist, in order. Its size sets the page count, the dot count,
     * and the last-page test.
     */
    private List<Integer> picIdList = new ArrayList<Integer>();

    //底部小点图片
    private ImageView[] dots;

    //记录当前选中位置
    private int currentIndex;

    private Button startBtn = null;

    private GuideActivity me = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // "lb_guide" is used unless the launching intent passes a layout name under
        // "guideLayoutName".
        String layoutName = "lb_guide";
        if(null!=intent){
            String extraLayoutName = intent.getStringExtra("guideLayoutName");
            if(null!=extraLayoutName) layoutName=extraLayoutName;
        }
        setContentView(ResUtil.getLayout(getApplication(), layoutName));


        int guideId;
        guideId =  ResUtil.getDrawable(getApplication(), "guide_1");
        // ResUtil returns 0 for a missing resource, so missing names are skipped. For example, if
        // only guide_1 and guide_3 exist, the list has two entries and the pager shows two pages.
        if(0!=guideId){
            picIdList.add(guideId);
        }
        guideId =  ResUtil.getDrawable(getApplication(), "guide_2");
        if(0!=guideId){
            picIdList.add(guideId);
        }
        guideId =  ResUtil.getDrawable(getApplication(), "guide_3");
        if(0!=guideId){
            picIdList.add(guideId);
        }
        guideId =  ResUtil.getDrawable(getApplication(), "guide_4");
        if(0!=guideId){
            picIdList.add(guideId);
        }
        guideId =  ResUtil.getDrawable(getApplication(), "guide_5");
        if(0!=guideId){
            picIdList.add(guideId);
        }


        AppConstants.APP_ACTIVITY = me;

        int guideStartId = ResUtil.getId(getApplication(), "guide_start");
        // The button is optional; when the layout has no "guide_start" id, startBtn stays null and
        // setStartButton does nothing.
        if(0!=guideStartId) {
            startBtn = (Button) findViewById(guideStartId);
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before the class lookup, so it stays set even if the next
                    // activity cannot be found.
                    AppSharePref.getInstance().save("loaded", true);
                    try {
                        // The target activity is loaded by its class name. On
                        // ClassNotFoundException the trace is printed and the guide stays open.
                        Class clz = Class.forName(AppConstants.AFTER_GUIDE_ACTIVITY);
                        Intent intent = new Intent(me, clz);
                        startActivity(intent);
                        me.finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        views = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        //初始化引导图片列表
        for (int i = 0; i < picIdList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(picIdList.get(i));
            // views keeps the same order as picIdList, so page i shows picture i.
            views.add(iv);
        }
        vp = (ViewPager) findViewById(ResUtil.getId(getApplication(), "viewpager"));
        //初始化Adapter
        vpAdapter = new GuideAdapter(views);
        vp.setAdapter(vpAdapter);
        //绑定回调
        vp.setOnPageChangeListener(this);
        initDots();

    }


    /**
     * 初始化底部小点
     */
    private void initDots() {
        // The "ll" layout must hold at least as many ImageView children as there are pictures,
        // with child i serving as the dot for page i.
        LinearLayout ll = (LinearLayout) findViewById(ResUtil.getId(getApplication(), "ll"));

        dots = new ImageView[ picIdList.size()];

        //循环取得小点图片
        for (int i = 0; i <  picIdList.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            // Inverted state: enabled means not selected, and the current dot is the one disabled.
            dots[i].setEnabled(true);//都设为未选中
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }

        currentIndex = 0;
        // Requires at least one picture; page 0 starts as the selected dot.
        dots[currentIndex].setEnabled(false);//选中状态
    }

    /**
     * 设置当前view
     *
     * @param position
     */
    private void setCurView(int position) {
        // Out-of-range tags are ignored. An in-range move makes the ViewPager report
        // onPageSelected, and the dot and button are updated there, not here.
        if (position < 0 || position >=  picIdList.size()) {
            return;
        }

        vp.setCurrentItem(position);
    }

    /**
     * 设置当前指示点
     *
     * @param position
     */
    private void setCurDot(int position) {
        if (position < 0 || position > picIdList.size() - 1
                || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        // Example: moving from page 0 to 2 disables dots[2], re-enables dots[0], and sets
        // currentIndex to 2.
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    //当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //当前页面被滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
        setStartButton(position);
    }

    @Override
    public void onClick(View v) {
        // Tags set in initDots hold the page index as an Integer, so the cast gives the dot's
        // position.
        int position = (Integer) v.getTag();
        setCurView(position);
    }

    private void setStartButton(int position) {
        // 布局中可能没有开始按钮
        if (startBtn == null) {
            return;
        }
        // Visible only on the last page; with three pictures, that is position 2. The button keeps
        // its layout visibility until the first page change, because this runs only from
        // onPageSelected.
        if (position == picIdList.size() - 1) {
            startBtn.setVisibility(View.VISIBLE);
        } else {
            startBtn.setVisibility(View.INVISIBLE);
        }
    }
}
