/*
 * A LinearLayout holding a title and two expandable lists: departments and custom groups, each
 * expanding to its members. A host inflates it and then calls initModule or initNoTitleModule to
 * find the children. It then calls initConstacts to fill both lists and setOnChildClickListener to
 * receive taps on members. The list fields stay null until initModule runs, so every other method
 * must come after it.
 */
package io.jchat.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.DepartExpandableAdapter;
import com.calderel.meeting.bean.Depart;
import com.calderel.meeting.bean.Group;

import java.util.ArrayList;

/**
 * The address book: departments and custom groups, each an expandable list of its members.
 */
public class ContactsView extends LinearLayout {
    private TextView mTitle;
    private ExpandableListView contact_apart_list_view;
    private ExpandableListView contact_group_list_view;

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the children up by id, so it must run once the layout's children exist; if it runs
     * earlier, findViewById finds nothing and the fields stay null.
     */
    public void initModule() {
        mTitle = (TextView) findViewById(R.id.contacts_title);
        contact_apart_list_view = (ExpandableListView) findViewById(R.id.contact_apart_list_view);
        contact_group_list_view = (ExpandableListView) findViewById(R.id.contact_group_list_view);
    }

    /** As initModule, for a host that shows its own title. */
    public void initNoTitleModule() {
        initModule();
        mTitle.setVisibility(GONE);
    }

    /**
     * One listener serves both lists; it can tell them apart by the ExpandableListView that
     * onChildClick passes in.
     */
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        contact_apart_list_view.setOnChildClickListener(listener);
        contact_group_list_view.setOnChildClickListener(listener);
    }

    public ExpandableListView getContact_apart_list_view() {
        return contact_apart_list_view;
    }

    public ExpandableListView getContact_group_list_view() {
        return contact_group_list_view;
    }

    /**
     * Each call builds new adapters; GroupAdapter keeps the list it is given and reads from it on
     * every call rather than holding its own copy.
     */
    public void initConstacts(ArrayList<Depart> departs, ArrayList<Group> groups) {
        contact_apart_list_view.setAdapter(new DepartExpandableAdapter(getContext(), departs));
        contact_group_list_view.setAdapter(new GroupAdapter(getContext(), groups));
    }

    /** Groups and their members, in the rows of the department list. */
    private static class GroupAdapter extends BaseExpandableListAdapter {
        private final ArrayList<Group> groups;
        private final LayoutInflater inflater;

        GroupAdapter(Context context, ArrayList<Group> groups) {
            this.groups = groups;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).Person.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).Person.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, so group ids are unique across groups, while child ids are unique
            // only within one group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows and member rows share one row layout; group rows differ by dark grey
            // text, and member rows by a 15 sp size.
            View v = inflater.inflate(R.layout.list_view_contact_item, parent, false);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setTextColor(Color.DKGRAY);
            name.setText(groups.get(groupPosition).GroupName);
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.list_view_contact_item, parent, false);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setTextSize(15);
            name.setText(groups.get(groupPosition).Person.get(childPosition).MIPersonName);
            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Members must be selectable, or the listener set through setOnChildClickListener
            // would not receive their taps.
            return true;
        }
    }
}
