/*
 * Shows two visitor fragments in one frame and switches between them as the checked radio button
 * changes. The fragment list is filled before the radio group is wired. The visible index is
 * shared by setup, which restores it after recreation, and by the switch step, which moves it.
 * Fragments are hidden and shown rather than replaced, so each keeps its views.
 */
package com.calderel.meeting.activity.visitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calderel.meeting.R;
import com.calderel.meeting.fragment.visitor.VMessageFragment;
import com.calderel.meeting.fragment.visitor.VPersonFragment;

import java.util.ArrayList;

public class VisitorActivity extends AppCompatActivity {
    private RadioGroup radioGroup;
    private RadioButton[] radioButtons;
    /**
     * Index 0 holds the message fragment and index 1 the person fragment; a radio button's
     * position in the group selects the entry at the same index.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Index of the fragment now visible; starts at 0 because only the first fragment is added on
     * create, and is 1 when a recreation finds the second one showing.
     */
    private int currentIndex=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);

        initFragments();
        initRadioGroup();

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // After recreation the manager already holds the restored instances; reuse them.
        Fragment message = getSupportFragmentManager().findFragmentByTag(VMessageFragment.TAG);
        Fragment person = getSupportFragmentManager().findFragmentByTag(VPersonFragment.TAG);
        fragments.add(message != null ? message : new VMessageFragment());
        fragments.add(person != null ? person : new VPersonFragment());
        // A found message fragment means the activity is being recreated and the manager already
        // holds it, so it is not added again; only the visible index is restored.
        if (message != null) {
            if (person != null && !person.isHidden()) {
                currentIndex = 1;
            }
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.Frame, fragments.get(0), VMessageFragment.TAG).commit();
    }

    private void initRadioGroup() {
        //进行RadioGroup的初始化
        radioGroup = (RadioGroup) findViewById(R.id.rg_group);
        // Sized from the child count and filled by cast, so every child of the group must be a
        // RadioButton.
        radioButtons = new RadioButton[radioGroup.getChildCount()];

        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioButtons[i] = (RadioButton)radioGroup.getChildAt(i);
        }

        //设置RadioGroup选择变化的监听器
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioButtons[i].getId() == checkedId)  //获取到选中的RadioButton , 然后进行操作
                    {
                        switchFragment(i);
                    }
                }
            }
        });
    }

    //切换Fragment
    private void switchFragment(int index) {

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment from = fragments.get(currentIndex);
        Fragment to = fragments.get(index);

        // A fragment not yet added, such as the person fragment on its first selection after a
        // fresh start, is added under its class's simple name; later switches only hide and show.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.Frame,to, to.getClass().getSimpleName());
        } else {
            transaction.hide(from).show(to);
        }
        currentIndex = index; //为下一次切换作准备
        transaction.commit();
    }

}
